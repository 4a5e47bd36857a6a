/*
 * Delivers the list of usable card coupons, or an error given as a code and message.
 */
package com.rallevel.homeplus.view;

import com.rallevel.homeplus.entity.service.CanUseCardCouponsEntity;

import java.util.List;

public interface CouponListView {
    void onError(String code, String message);
    void showCanUseCoupons(List<CanUseCardCouponsEntity> canUseCardCoupons);
}
