/*
 * Fetches one complaint's details by id and passes them, or an empty entity when the server
 * returns no data, to the ComplaintDetailView; errors go to its onError.
 */
package com.rallevel.homeplus.presenter;

import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.entity.service.ComplaintOrderDetialsEntity;
import com.rallevel.homeplus.view.ComplaintDetailView;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;
import com.rallevel.homepluslib.http.basebean.BaseResponse;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class ComplaintDetailRequest {
    private ComplaintDetailView view;

    public ComplaintDetailRequest(ComplaintDetailView view) {
        this.view = view;
    }

    public void loadComplaintDetail(String tag, long id) {
        HashMap<String, String> params = new HashMap<>();
        // The numeric id is sent as decimal text and is the only parameter of the request.
        params.put("id", String.valueOf(id));
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.complaintDetailsUrl, tag, params, new HttpCallback<BaseResponse<ComplaintOrderDetialsEntity>>() {
            @Override
            public void onSuccess(BaseResponse<ComplaintOrderDetialsEntity> result, Call call, Response response) {
                // Replacing a null data object with an empty ComplaintOrderDetialsEntity means
                // showComplaintDetail is never handed null.
                if (result.data == null) {
                    result.data = new ComplaintOrderDetialsEntity();
                }
                view.showComplaintDetail(result.data);
            }

            @Override
            public void onError(String code, String msg) {
                view.onError(code, msg);
            }
        });
    }

}
