/*
 * Delivers a coupon-card-number entity, or an error given as a code and message.
 */
package com.rallevel.homeplus.ammeter.recharge;

import com.rallevel.homeplus.entity.mine.CouponCardNumEntity;

public interface CouponCardNumView {
    void showCouponCardNum(CouponCardNumEntity couponCardNum);
    void onError(String code, String message);
}
