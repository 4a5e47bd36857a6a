package com.rallevel.homeplus.ammeter.recharge;

import com.rallevel.homeplus.entity.mine.OrderDetailEntity;
import com.rallevel.homeplus.view.base.BaseView;

public interface OrderDetailView extends BaseView {
    /**
     * onNotice, onWarning and onMessage all take one String, so a misrouted call still compiles.
     */
    void showOrderDetail(OrderDetailEntity orderDetail);
    void onNotice(String message);
    void onWarning(String message);
    void onMessage(String message);
}
