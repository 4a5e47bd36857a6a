package com.rallevel.homeplus.address.view;

import com.rallevel.homeplus.entity.gift.GiftDetailAttrListEntity;
import com.rallevel.homeplus.entity.mine.MyAddressEntity;

import java.util.List;

/**
 * 完善收货信息接口
 */
public interface GiftAttrView {

    /**
     * 商品的所有属性
     * @param attrList 数据
     */
    void showAttrList(List<GiftDetailAttrListEntity> attrList);

    /**
     * 获取商品属性错误
     * @param errorCode 错误代码
     * @param toast Toast提示
     */
    void showAttrError(String errorCode, String toast);

    /**
     * 用户默认地址
     */
    void showAddressDetail(MyAddressEntity address);

    /**
     * 获取用户默认地址
     * @param errorCode 错误代码
     * @param toast Toast提示
     */
    void showAddressError(String errorCode, String toast);
}
