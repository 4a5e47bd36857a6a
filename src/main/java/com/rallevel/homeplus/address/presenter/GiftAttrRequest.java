/*
 * Fetches the spec attribute list for a gift and the user's default address, and reports each
 * result or error to the GiftAttrView given at construction. Each public method builds a parameter
 * map and sends it with HttpClient.request to ApiUrls.getAppHost() plus an endpoint path. Neither
 * method returns anything, so results reach the caller only through the view's show and error
 * methods.
 */
package com.rallevel.homeplus.address.presenter;

import android.content.Context;

import com.rallevel.homeplus.address.view.GiftAttrView;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.entity.gift.GiftDetailAttrListEntity;
import com.rallevel.homeplus.entity.mine.MyAddressEntity;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;
import com.rallevel.homepluslib.http.basebean.BaseResponse;
import com.rallevel.homepluslib.http.basebean.ListResponse;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class GiftAttrRequest {
    /**
     * Receives every success and error callback; set once in the constructor and never checked, so
     * a null view throws NullPointerException as soon as a callback runs.
     */
    GiftAttrView view;

    public GiftAttrRequest(GiftAttrView giftAttrView) {
        view = giftAttrView;
    }

    //请求规格属性列表
    public void getGiftAttrList(Context context,String id,String goodsId,String storeId) {
        HashMap<String,Object> map = new HashMap<>();
        map.put("id",id);
        map.put("goodsId",goodsId);
        map.put("storeId",storeId);
        // The callback is typed as ListResponse, so data is read as a list. onError runs the base
        // HttpCallback handling first and then hands code and message to the view.
        HttpClient.request(ApiUrls.getAppHost()+ApiUrls.attrListUrl, context, map, new HttpCallback<ListResponse<GiftDetailAttrListEntity>>() {
            @Override
            public void onSuccess(ListResponse<GiftDetailAttrListEntity> baseResponse, Call call, Response response) {
                List<GiftDetailAttrListEntity> list = baseResponse.data;
                view.showAttrList(list);
            }
            @Override
            public void onError(String code, String message) {
                super.onError(code, message);
                view.showAttrError(code,message);
            }
        });
    }

    public void getDefaultAddress(Context context) {
        HashMap<String,Object> map = new HashMap<>();
        // Sends an empty map, unlike MyAddressRequest.getProjectAddress, which calls the same
        // selAddressUrl endpoint with a projectId.
        HttpClient.request(ApiUrls.getAppHost()+ApiUrls.selAddressUrl, context, map, new HttpCallback<BaseResponse<MyAddressEntity>>() {
            @Override
            public void onSuccess(BaseResponse<MyAddressEntity> baseResponse, Call call, Response response) {
                MyAddressEntity entity = baseResponse.data;
                view.showAddressDetail(entity);
            }
            @Override
            public void onError(String code, String message) {
                super.onError(code, message);
                view.showAddressError(code,message);
            }
        });
    }
}
