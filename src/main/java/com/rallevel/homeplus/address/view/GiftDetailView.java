package com.rallevel.homeplus.address.view;

import com.rallevel.homeplus.entity.gift.GiftDetailDiscountEntity;
import com.rallevel.homeplus.entity.gift.GiftDetailEntity;
import com.rallevel.homeplus.entity.gift.HotelStockEntity;

import java.util.List;

/**
 * 商品详情接口
 */
public interface GiftDetailView {

    /**
     * 商品详情
     * @param bean 数据
     */
    void showGiftDetail(GiftDetailEntity bean);

    /**
     * 获取详情错误
     * @param errorCode 错误代码
     * @param toast Toast提示
     */
    void showDetailError(String errorCode, String toast);

    /**
     * 优惠券列表
     * @param safeGiftDetailDiscountList 数据
     */
    void showDiscounts(List<GiftDetailDiscountEntity> safeGiftDetailDiscountList);
    /**
     * 优惠券列表错误
     * @param errorCode 错误代码
     * @param toast Toast提示
     */
    void showDiscountError(String errorCode, String toast);

    /**
     * 商品库存
     */
    void showHotelStock(List<HotelStockEntity> stockLists);
    /**
     * 商品库存错误
     * @param errorCode 错误代码
     * @param toast Toast提示
     */
    void showStockError(String errorCode, String toast);

}
