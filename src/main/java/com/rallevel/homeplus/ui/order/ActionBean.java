package com.rallevel.homeplus.ui.order;

/**
 * Posted on RxBus by an order row's button. actionType: 11 cancel, 12 remind delivery, 13 confirm
 * receipt, 14 pay.
 */
public class ActionBean {
    public int actionType;
    public int position;
    public String orderId;
    public String orderNo;
    public String orderName;
    public String orderDesc;
    public String extra;
    public String productType;
    public String title;
    public String subtitle;
    public String totalAmount;
    public String saleAmount;
    public String payAmount;
}
