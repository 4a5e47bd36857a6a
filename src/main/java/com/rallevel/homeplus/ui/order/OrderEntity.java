/*
 * Holds one row of the order-list response as public String fields, amounts included, for
 * OrderPresenter to hand to the list view.
 */
package com.rallevel.homeplus.ui.order;

/**
 * One order of the order list.
 */
public class OrderEntity {
    public String orderId;
    public String orderNo;
    public String status;
    public String type;
    public String productType;
    public String storeName;
    public String storeLogoUrl;
    public String title;
    public String subtitle;
    public String totalAmount;
    public String saleAmount;
    public String payAmount;
}
