/*
 * Submits a gift order built from a GiftDetailaAddOrderEntity together with the coupons this
 * object currently holds, and reports the new order id or the error to the SureOrderView. Apart
 * from the view, the coupon list is the only state: setCoupons replaces it and getCoupons exposes
 * the same list object. submitOrder reads the list at submit time and joins the coupon ids into
 * one comma-separated string. Coupons must therefore be set before submitOrder is called if they
 * are to be sent.
 */
package com.rallevel.homeplus.address.presenter;

import android.content.Context;

import com.rallevel.homeplus.address.view.SureOrderView;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.entity.gift.GiftDetailaAddOrderEntity;
import com.rallevel.homeplus.entity.gift.SureOrderIDEntity;
import com.rallevel.homeplus.entity.service.CanUseCardCouponsEntity;
import com.rallevel.homeplus.ui.fragment.gift.GiftFragment;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;
import com.rallevel.homepluslib.http.basebean.BaseResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class OrderRequest {
    SureOrderView view;
    /**
     * Never null after construction: the constructor starts it empty, and setCoupons replaces a
     * null argument with a new empty list.
     */
    private ArrayList<CanUseCardCouponsEntity> coupons;

    public OrderRequest(SureOrderView sureOrderView) {
        view = sureOrderView;
        coupons = new ArrayList<>();
    }

    /**
     * Joins ids with commas, with no trailing comma. Ids 3, 7 and 9 give "3,7,9", a single id 5
     * gives "5", and a null or empty list gives an empty string. A null element throws when getId
     * is called on it.
     */
    private String joinCouponIds(List<CanUseCardCouponsEntity> coupons) {
        if(coupons==null){
            return "";
        }
        String ids = "";
        for (int i = 0; i < coupons.size(); i++) {
            if(i!=0){
                ids += ",";
            }
            ids += coupons.get(i).getId();
        }
        return ids;
    }

    private String getCouponIds() {
        String ids = "";
        ids+=joinCouponIds(coupons);
        return ids;
    }

    //获取优惠券集合
    public ArrayList<CanUseCardCouponsEntity> getCoupons() {
        // Returns the stored list itself, not a copy, so adding to or removing from the result
        // changes which coupons submitOrder sends.
        if(coupons == null) return new ArrayList<>();
        else return coupons;
    }

    public void setCoupons(ArrayList<CanUseCardCouponsEntity> canUseCardCouponsEntities) {
        // Keeps a reference to the caller's list, so any later change the caller makes to it also
        // shows up at submit time.
        if(canUseCardCouponsEntities == null) coupons = new ArrayList<>();
        else coupons = canUseCardCouponsEntities;
    }


    //提交订单
    public void submitOrder(Context context, GiftDetailaAddOrderEntity sureOrderEntity) {
        // sureOrderEntity must be non-null. Its values are copied as they are, with no checks
        // here, and null fields go into the map as null values.
        HashMap<String,Object> map = new HashMap<>();
        map.put("storeGoodsId",sureOrderEntity.getStoreGoodsId());
        map.put("count",sureOrderEntity.getCount());
        map.put("detail",sureOrderEntity.getDetail());
            map.put("doorTimeStart",sureOrderEntity.getDoorTimeStart());
            map.put("doorTimeEnd",sureOrderEntity.getDoorTimeEnd());
        map.put("deliveryCount",sureOrderEntity.getDeliveryCount());
        map.put("homeProjectId",sureOrderEntity.getHomeProjectId());
        map.put("addressDetail",sureOrderEntity.getAddressDetail());
        map.put("mobile",sureOrderEntity.getMobile());
        map.put("cityId",sureOrderEntity.getCityId());
        map.put("cityName",sureOrderEntity.getCityName());
        map.put("countyId",sureOrderEntity.getCountyId());
        map.put("countyName",sureOrderEntity.getCountyName());
        map.put("regionId",sureOrderEntity.getRegionId());
        map.put("regionName",sureOrderEntity.getRegionName());
        map.put("projectId",sureOrderEntity.getProjectId());
        map.put("projectName",sureOrderEntity.getProjectName());
        map.put("name",sureOrderEntity.getName());
        map.put("provinceId",sureOrderEntity.getProvinceId());
        map.put("provinceName",sureOrderEntity.getProvinceName());
        map.put("projectAlias",sureOrderEntity.getProjectAlias());
        map.put("activityId",sureOrderEntity.getActivityId());
        map.put("totalAmount",sureOrderEntity.totalAmount);
        map.put("saleAmount",sureOrderEntity.saleAmount);
        map.put("saleActivityAmount",sureOrderEntity.saleActivityAmount);
        map.put("saleCardAmount",sureOrderEntity.saleCardAmount);
        map.put("payAmount",sureOrderEntity.payAmount);
        map.put("checkInDate",sureOrderEntity.checkInDate);
        map.put("checkOutDate",sureOrderEntity.checkOutDate);
        map.put("contactName",sureOrderEntity.contactName);
        map.put("contactMobile",sureOrderEntity.contactMobile);
        //礼品所属城市id
        map.put("homeCityId", GiftFragment.belongCityId);

        // Becomes an empty string when no coupons are held, because joinCouponIds returns "" for
        // an empty list.
        map.put("couponIds",getCouponIds());

        // The new order's id entity goes to showOrderId; on error the base handling runs first and
        // then showOrderError.
        HttpClient.request(ApiUrls.getAppHost()+ApiUrls.addOrderUrl, context, map, new HttpCallback<BaseResponse<SureOrderIDEntity>>() {
            @Override
            public void onSuccess(BaseResponse<SureOrderIDEntity> baseResponse, Call call, Response response) {
                SureOrderIDEntity orderId = baseResponse.data;
                view.showOrderId(orderId);
            }
            @Override
            public void onError(String code, String message) {
                super.onError(code, message);
                view.showOrderError(code,message);
            }
        });
    }


}
