/*
 * Loads one order's detail by id and runs one-step actions on the same order, each a post carrying
 * only the id. doOrderAction takes the action's URL path, appends it to the app host, and on
 * success returns that same path to onActionDone. One view callback therefore serves every action,
 * and the path distinguishes them. Detail failures and action failures go to separate view methods
 * with only the message. All callbacks do nothing when getView() returns null.
 */
package com.rallevel.homeplus.presenter.mine;

import com.rallevel.homeplus.ammeter.recharge.OrderDetailView;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.entity.mine.OrderDetailEntity;
import com.rallevel.homeplus.presenter.base.BasePresenter;
import com.rallevel.homepluslib.http.basebean.BaseResponse;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/** Loads one order and runs the cancel, confirm-receipt and delete actions on it. */
public class OrderDetailPresenter extends BasePresenter<OrderDetailView> {

    public void loadDetail(String orderId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", orderId);
        // orderId is sent under the key "id", which is the same key the action requests use.
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.orderDetailUrl, this, params, new HttpCallback<BaseResponse<OrderDetailEntity>>() {
            @Override
            public void onSuccess(BaseResponse<OrderDetailEntity> response, Call call, Response response2) {
                if (getView() != null) getView().showOrderDetail(response.data);
            }

            @Override
            public void onError(String code, String message) {
                if (getView() != null) getView().onDetailError(message);
            }
        });
    }

    /**
     * url is one of ApiUrls.cancelOrderUrl, affirmOrderUrl and delOrderUrl; onActionDone gets it
     * back.
     */
    public void doOrderAction(final String url, String orderId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", orderId);
        // url is a path, not a full address, because it is appended to ApiUrls.getAppHost(). It is
        // final so the success callback can return it.
        HttpClient.request(ApiUrls.getAppHost() + url, this, params, new HttpCallback<BaseResponse<Object>>() {
            @Override
            public void onSuccess(BaseResponse<Object> response, Call call, Response response2) {
                if (getView() != null) getView().onActionDone(url);
            }

            @Override
            public void onError(String code, String message) {
                // Action errors pass only the message and not the url, so the failure does not say
                // which action failed.
                if (getView() != null) getView().onActionError(message);
            }
        });
    }
}
