package com.rallevel.homeplus.address.view;

import com.rallevel.homeplus.entity.gift.SureOrderIDEntity;

/**
 * 生成订单接口
 */
public interface SureOrderView {


    /**
     * 订单id
     * @param bean 数据
     */
    void showOrderId(SureOrderIDEntity bean);

    /**
     * 获取订单id错误
     * @param errorCode 错误代码
     * @param toast Toast提示
     */
    void showOrderError(String errorCode, String toast);
}
