package com.rallevel.homeplus.ammeter.recharge;

import com.rallevel.homeplus.entity.mine.OrderDetailEntity;
import com.rallevel.homeplus.view.base.BaseView;

public interface OrderDetailView extends BaseView {
    /**
     * onDetailError, onActionDone and onActionError all take one String, so a misrouted call still
     * compiles.
     */
    void showOrderDetail(OrderDetailEntity orderDetail);
    void onDetailError(String message);
    void onActionDone(String url);
    void onActionError(String message);
}
