/*
 * Checks a complaint and submits it, together with its house, contract and contact details and its
 * attachments, in one request; the view is refreshed on success or given the error code and
 * message on failure.
 */
package com.rallevel.homeplus.presenter;

import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.entity.service.UpdatePictureEntity;
import com.rallevel.homeplus.view.ServiceResetView;
import com.rallevel.homepluslib.http.basebean.BaseResponse;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;
import com.rallevel.homepluslib.utils.StringUtils2;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ComplaintPresenter {


    private ServiceResetView view;

    public ComplaintPresenter(ServiceResetView view) {
        this.view = view;
    }

    /**
     * Rejects empty content locally with code "0000" before any request is made; scalar fields are
     * sent as strings, while the attachments list is placed in the parameters as a list object.
     */
    public void submitComplaint(String tag, long leaseId, long houseIndex, String houseFullName, long roomId, long houseEntrustId, long projectId, String type, String personName, String mobileNum, String content, List<UpdatePictureEntity> attachments) {
        if (StringUtils2.isEmpty(content)) {
            view.onError("0000", "投诉内容必须填！");
            return;
        }
        HashMap<String, Object> myParams = new HashMap<>();
        myParams.put("leaseContractId", String.valueOf(leaseId));
        myParams.put("houseIndex", String.valueOf(houseIndex));
        myParams.put("houseFullName", String.valueOf(houseFullName));
        myParams.put("roomId", String.valueOf(roomId));
        myParams.put("houseEntrustId", String.valueOf(houseEntrustId));
        myParams.put("projectId", String.valueOf(projectId));
        myParams.put("type", String.valueOf(type));
        myParams.put("personName", String.valueOf(personName));
        myParams.put("mobileNum", String.valueOf(mobileNum));
        myParams.put("content", String.valueOf(content));
        myParams.put("pictures", attachments);
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.complaintSubmitUrl, tag, myParams, new HttpCallback<BaseResponse<Void>>() {
            @Override
            public void onSuccess(BaseResponse<Void> result, Call call, Response response) {
                // The response body carries no data, so success only triggers a refresh.
                view.refresh();
            }

            @Override
            public void onError(String code, String message) {
                view.onError(code, message);
            }
        });
    }
}
