/*
 * Reads, saves and lists delivery addresses for the AddressView given at construction.
 * getProjectAddress fetches one address for a project, and getStoreAddressList fetches the list of
 * addresses for a store. saveAddress copies the fields of a MyAddressEntity into request
 * parameters and sends them. Each call is independent and reports back only through the view.
 * saveAddress passes the entity from the server's response to onAddressSaved, not the one it was
 * given.
 */
package com.rallevel.homeplus.address.presenter;

import android.content.Context;

import com.rallevel.homeplus.address.view.AddressView;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.entity.mine.MyAddressEntity;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;
import com.rallevel.homepluslib.http.basebean.BaseResponse;
import com.rallevel.homepluslib.http.basebean.ListResponse;
import com.rallevel.homepluslib.utils.StringUtils2;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MyAddressRequest {

    AddressView view;

    public MyAddressRequest(AddressView addressView) {
        view = addressView;
    }

    //获取当前地址
    public void getProjectAddress(Context context, String projectId) {
        HashMap<String,Object> map = new HashMap<>();
        map.put("projectId",projectId);
        // Uses the same selAddressUrl endpoint as GiftAttrRequest.getDefaultAddress, but here with
        // a projectId parameter; the result goes to showAddress and errors to showUpdateError.
        HttpClient.request(ApiUrls.getAppHost()+ApiUrls.selAddressUrl, context, map, new HttpCallback<BaseResponse<MyAddressEntity>>() {
            @Override
            public void onSuccess(BaseResponse<MyAddressEntity> baseResponse, Call call, Response response) {
                MyAddressEntity entity = baseResponse.data;
                view.showAddress(entity);
            }
            @Override
            public void onError(String code, String message) {
                super.onError(code, message);
                view.showUpdateError(code,message);
            }
        });
    }

    //保存当前地址
    public void saveAddress(Context context, MyAddressEntity addressEntity) {
        // Copies the entity's fields one by one under the server's field names. addressEntity must
        // be non-null. A getter that returns null puts a null value into the map, which HashMap
        // accepts.
        HashMap<String,Object> map = new HashMap<>();
        map.put("addressDetail",addressEntity.getAddressDetail());
        map.put("cityId",addressEntity.getCityId());
        map.put("cityName",addressEntity.getCityName());
        map.put("countyId",addressEntity.getCountyId());
        map.put("countyName",addressEntity.getCountyName());
        map.put("mobile",addressEntity.getMobile());
        map.put("name",addressEntity.getName());
        if(StringUtils2.isEmpty(addressEntity.getProjectId())){
            map.put("projectId",addressEntity.getProjectId());
        }else{
            map.put("projectId",addressEntity.getProjectId());
        }
        map.put("projectName",addressEntity.getProjectName());
        map.put("provinceId",addressEntity.getProvinceId());
        map.put("provinceName",addressEntity.getProvinceName());
        map.put("projectAlias",addressEntity.getProjectAlias());
        map.put("regionId",addressEntity.getRegionId());
        map.put("regionName",addressEntity.getRegionName());

        // On success the view receives the entity from the response, which may differ from
        // addressEntity; on error the base handling runs first and then showAddError.
        HttpClient.request(ApiUrls.getAppHost()+ApiUrls.addAddressUrl, context, map, new HttpCallback<BaseResponse<MyAddressEntity>>() {
            @Override
            public void onSuccess(BaseResponse<MyAddressEntity> baseResponse, Call call, Response response) {
                MyAddressEntity entity = baseResponse.data;
                view.onAddressSaved(entity);
            }
            @Override
            public void onError(String code, String message) {
                super.onError(code, message);
                view.showAddError(code,message);
            }
        });
    }

    //项目列表地址
    public void getStoreAddressList(Context context, String projectId,String storeId) {
        HashMap<String,Object> map = new HashMap<>();
        map.put("storeId",storeId);
        HttpClient.request(ApiUrls.getAppHost()+ApiUrls.selDisProjectUrl, context, map, new HttpCallback<ListResponse<MyAddressEntity>>() {
            @Override
            public void onSuccess(ListResponse<MyAddressEntity> baseResponse, Call call, Response response) {
                // The whole list from data goes to showAddressList as received.
                List<MyAddressEntity> entityArrayList = baseResponse.data;
                view.showAddressList(entityArrayList);
            }
            @Override
            public void onError(String code, String message) {
                view.showListError(code,message);
            }
        });
    }
}
