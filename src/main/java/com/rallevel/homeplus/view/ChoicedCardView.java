/*
 * Delivers a usable coupon count, a card description or the chosen card itself, or reports a
 * failure, warning or error with a code.
 */
package com.rallevel.homeplus.view;

import com.google.gson.JsonObject;
import com.rallevel.homeplus.entity.service.CanUseCardCouponsNumberEntity;
import com.rallevel.homeplus.entity.service.ChoicedCardDescEntity;

public interface ChoicedCardView {
    void onFailure(String code, String message);
    void onWarning(String code, String message);
    void onError(String code, String message);
    void showCouponNumber(CanUseCardCouponsNumberEntity couponNumber);
    void showCardDescription(ChoicedCardDescEntity cardDesc);
    /**
     * The card arrives as an untyped Gson JsonObject, with a separate type string.
     */
    void showChoicedCard(JsonObject choicedCard, String type);
}
