/*
 * Read-only order record whose number, amount and datetime are all Strings, so the amount must be
 * parsed before any arithmetic.
 */
package com.rallevel.homeplus.entity.service;

public class ConfirmPaymentDataEntity {
    private String orderNo;
    private String orderAmount;
    private String orderDatetime;

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getOrderDatetime() {
        return orderDatetime;
    }
}
