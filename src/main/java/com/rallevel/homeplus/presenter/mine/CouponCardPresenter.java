/*
 * Fetches the counts shown on the coupon and stored-value card tabs with an empty parameter map,
 * using the tag the caller passes on each call. It hands the returned count entity, or the error
 * code and message, to the view given in the constructor. The view is called directly, with no
 * null check.
 */
package com.rallevel.homeplus.presenter.mine;

import com.rallevel.homeplus.ammeter.recharge.CouponCardNumView;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.entity.mine.CouponCardNumEntity;
import com.rallevel.homepluslib.http.basebean.BaseResponse;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/** Loads the counts shown on the coupon and stored-value card tabs. */
public class CouponCardPresenter {
    private final CouponCardNumView view;

    public CouponCardPresenter(CouponCardNumView view) {
        this.view = view;
    }

    public void loadCouponCardNum(String tag) {
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.cardNumUrl, tag, new HashMap<String, Object>(), new HttpCallback<BaseResponse<CouponCardNumEntity>>() {
            @Override
            public void onSuccess(BaseResponse<CouponCardNumEntity> response, Call call, Response response2) {
                // response.data reaches the view exactly as received, null included.
                view.showCouponCardNum(response.data);
            }

            @Override
            public void onError(String code, String message) {
                view.onError(code, message);
            }
        });
    }
}
