/*
 * Sends three contract requests keyed by contract id: one fetches the details, one emails the
 * contract to an address, and one checks whether a request already exists. Only the details are
 * kept, in a field that the getter exposes, and each request reports failures through a different
 * view method.
 */
package com.rallevel.homeplus.presenter;

import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.entity.mine.CheckRequestIsExistEntity;
import com.rallevel.homeplus.entity.service.ContractDetailsEntity;
import com.rallevel.homeplus.view.ContractView;
import com.rallevel.homepluslib.http.basebean.BaseResponse;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 合同详情相关的请求
 */
public class ContractPresenter {


    private ContractView view;
    /**
     * Set by each successful details response, and may be null if the response carried no data.
     */
    private ContractDetailsEntity contractDetails;

    public ContractPresenter(ContractView view) {
        this.view = view;
    }

    /**
     * Success passes result.data to the view as is, which may be null. Errors go to onError.
     */
    public void requestContractDetails(String tag, long contractId) {
        HashMap<String, Object> params = new HashMap<>();
        // The id is placed in the parameters as a long, not converted to a string.
        params.put("id", contractId);
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.contractDetailUrl, tag, params, new HttpCallback<BaseResponse<ContractDetailsEntity>>() {
            @Override
            public void onSuccess(BaseResponse<ContractDetailsEntity> result, Call call, Response response) {
                contractDetails = result.data;
                view.showContractDetails(contractDetails);
            }

            @Override
            public void onError(String code, String message) {
                view.onError(code, message);
            }
        });
    }

    /**
     * Returns a new empty entity while no details are stored, so callers never get null.
     */
    public ContractDetailsEntity getContractDetails() {
        return contractDetails == null ? new ContractDetailsEntity() : contractDetails;
    }

    /**
     * On success, echoes the target address back to the view with a fixed message; failures go to
     * onNotice.
     */
    public void sendContractEmail(String tag, long contractId, String email) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", contractId);
        params.put("email", email);
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.sendEmailUrl, tag, params, new HttpCallback<BaseResponse<Void>>() {
            @Override
            public void onSuccess(BaseResponse<Void> result, Call call, Response response) {
                view.showEmailSent("发送邮件成功", email);
            }

            @Override
            public void onError(String code, String message) {
                view.onNotice(code, message);
            }
        });
    }

    /**
     * Passes the response data straight to showRequestExists, possibly null, and reports errors
     * through onFailure.
     */
    public void checkRequestExists(String tag, long contarctId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("contractId", contarctId);
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.checkRequestIsExistUrl, tag, params, new HttpCallback<BaseResponse<CheckRequestIsExistEntity>>() {
            @Override
            public void onSuccess(BaseResponse<CheckRequestIsExistEntity> result, Call call, Response response) {
                view.showRequestExists(result.data);
            }

            @Override
            public void onError(String code, String message) {
                view.onFailure(code, message);
            }
        });
    }
}
