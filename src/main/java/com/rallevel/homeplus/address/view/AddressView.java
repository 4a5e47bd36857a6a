package com.rallevel.homeplus.address.view;

import com.rallevel.homeplus.entity.mine.MyAddressEntity;

import java.util.List;

/**
 * 收货地址
 */
public interface AddressView {

    /**
     * 收货地址
     */
    void showAddress(MyAddressEntity address);

    /**
     * 添加地址
     */
    void onAddressSaved(MyAddressEntity address);

    /**
     * 收货列表
     * @param addressList 数据
     */
    void showAddressList(List<MyAddressEntity> addressList);

    /**
     * 获取地址列表错误
     * @param errorCode 错误代码
     * @param toast Toast提示
     */
    void showListError(String errorCode, String toast);

    /**
     * 添加地址错误
     * @param errorCode 错误代码
     * @param toast Toast提示
     */
    void showAddError(String errorCode, String toast);

    /**
     * 修改地址错误
     * @param errorCode 错误代码
     * @param toast Toast提示
     */
    void showUpdateError(String errorCode, String toast);

}
