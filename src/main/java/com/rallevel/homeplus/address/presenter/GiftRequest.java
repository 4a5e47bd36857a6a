/*
 * Loads what a gift detail screen needs: the gift detail for a date range, its discount activities
 * and hotel stock for a range of days. Each result or error goes to the GiftDetailView supplied in
 * the constructor. The three requests are independent, and the view reference is the only state
 * they share. Each one builds its own parameter map, calls HttpClient.request with a URL from
 * ApiUrls and, in its callback, unpacks data from a BaseResponse or ListResponse. Nothing is
 * returned to the caller.
 */
package com.rallevel.homeplus.address.presenter;

import android.content.Context;
import android.util.Log;

import com.rallevel.homeplus.address.view.GiftDetailView;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.entity.gift.GiftDetailDiscountEntity;
import com.rallevel.homeplus.entity.gift.GiftDetailEntity;
import com.rallevel.homeplus.entity.gift.HotelStockEntity;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;
import com.rallevel.homepluslib.http.basebean.BaseResponse;
import com.rallevel.homepluslib.http.basebean.ListResponse;
import com.rallevel.homepluslib.utils.DateUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class GiftRequest {

    GiftDetailView view;

    public GiftRequest(GiftDetailView giftDetailView) {
        view = giftDetailView;
    }

    //请求礼品详情
    public void getGiftDetail(Context context,String id,String goodsId,String storeId,String cityId,String projectId,
                              Calendar startCalendar,Calendar endCalendar) {
        HashMap<String,Object> map = new HashMap<>();

        map.put("id",id);
        map.put("goodsId",goodsId);
        map.put("storeId",storeId);
        map.put("cityId",cityId);
        map.put("projectId",projectId);
        map.put("cityId",cityId);
        map.put("projectId",projectId);

        // Each Calendar is turned into text through its millisecond time using the pattern
        // yyyy-MM-dd. Both Calendars must be non-null, or getTimeInMillis throws before any
        // request is sent.
        map.put("startDate", DateUtils.formatDate(startCalendar.getTimeInMillis(),"yyyy-MM-dd"));
        map.put("endDate", DateUtils.formatDate(endCalendar.getTimeInMillis(),"yyyy-MM-dd"));
        // The detail arrives as a single object in BaseResponse.data and is passed unchanged to
        // showGiftDetail; on error the base handling runs before the view is told.
        HttpClient.request(ApiUrls.getAppHost()+ApiUrls.goodsDetailsUrl, context, map, new HttpCallback<BaseResponse<GiftDetailEntity>>() {
            @Override
            public void onSuccess(BaseResponse<GiftDetailEntity> baseResponse, Call call, Response response) {
                GiftDetailEntity entity = baseResponse.data;
                view.showGiftDetail(entity);
            }
            @Override
            public void onError(String code, String message) {
                super.onError(code, message);
                view.showStockError(code,message);
            }
        });
    }

    //请求优惠信息
    public void getDiscountList(Context context, String id, String projectId) {
        HashMap<String,Object> map = new HashMap<>();
        Log.e("getDiscountData", "id==>" + id);
        Log.e("getDiscountData", "storeId==>" + projectId);
        // The projectId argument is sent under the key storeId, next to the gift id.
        map.put("id",id);
        map.put("storeId",projectId);
        HttpClient.request(ApiUrls.getAppHost()+ApiUrls.activityListUrl, context, map, new HttpCallback<ListResponse<GiftDetailDiscountEntity>>() {
            @Override
            public void onSuccess(ListResponse<GiftDetailDiscountEntity> baseResponse, Call call, Response response) {
                List<GiftDetailDiscountEntity> entityArrayList = baseResponse.data;
                view.showDiscounts(entityArrayList);
            }
            @Override
            public void onError(String code, String message) {
                super.onError(code, message);
                view.showDetailError(code,message);
            }
        });
    }

    //获取酒店库存
    public void getStockList(Context context, String id,String startTimeStr, String endTimeStr) {
        // Unlike getGiftDetail, the dates arrive here as ready-made strings and are sent
        // unchanged, so the caller must format them itself. The id goes under
        // storeGoodsRelationId.
        HashMap<String,Object> map = new HashMap<>();
        map.put("storeGoodsRelationId",id);
        map.put("startDate",startTimeStr);
        map.put("endDate",endTimeStr);
        HttpClient.request(ApiUrls.getAppHost()+ApiUrls.hotelStockUrl, context, map, new HttpCallback<ListResponse<HotelStockEntity>>() {
            @Override
            public void onSuccess(ListResponse<HotelStockEntity> baseResponse, Call call, Response response) {
                // The list from data is handed to showHotelStock whole, with no filtering or
                // sorting here.
                List<HotelStockEntity> list = baseResponse.data;
                view.showHotelStock(list);
            }
            @Override
            public void onError(String code, String message) {
                super.onError(code, message);
                view.showDiscountError(code,message);
            }
        });
    }
}
