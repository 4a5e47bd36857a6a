/*
 * Read-only pair of int counts, couponNum and cardNum, each 0 when unset.
 */
package com.rallevel.homeplus.entity.service;

public class CanUseCardCouponsNumberEntity {
    private int couponNum;
    private int cardNum;

    public int getCouponNum() {
        return couponNum;
    }

    public int getCardNum() {
        return cardNum;
    }
}
