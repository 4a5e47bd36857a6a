/*
 * Loads and cancels bill installments by id through three requests. The details and the cancel
 * result are stored in fields before they are shown, while the plain cancel request only asks the
 * view to refresh. Each request reports errors through its own view method.
 */
package com.rallevel.homeplus.presenter;

import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.entity.service.CancleInstallmentEntity;
import com.rallevel.homeplus.entity.service.InstallmentDetailsEntity;
import com.rallevel.homeplus.view.InstallmentDetailView;
import com.rallevel.homepluslib.http.basebean.BaseResponse;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 分期的处理
 */

public class InstallmentDetailsPresenter {


    /**
     * Replaced by each successful details response; may be null.
     */
    private InstallmentDetailsEntity installmentDetails;
    private CancleInstallmentEntity cancelResult;
    private InstallmentDetailView view;

    public InstallmentDetailsPresenter(InstallmentDetailView view) {
        this.view = view;
    }

    /**
     * Uses the plain cancel endpoint, whose response has no data, so success only triggers a
     * refresh and failures go to onWarning.
     */
    public void cancelInstallment(String tag, long installmentId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", installmentId);
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.billInstallmentCancelUrl, tag, params, new HttpCallback<BaseResponse<Void>>() {
            @Override
            public void onSuccess(BaseResponse<Void> result, Call call, Response response) {
                view.refresh();
            }

            @Override
            public void onError(String code, String message) {
                view.onWarning(code, message);
            }
        });
    }

    /**
     * Fetches the installment by id; the data, possibly null, is stored and then shown, and
     * failures go to onError.
     */
    public void requestInstallmentDetails(String tag, long installmentId) {
        HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put("id", installmentId);
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.billInstallmentByKeyUrl, tag, requestParams, new HttpCallback<BaseResponse<InstallmentDetailsEntity>>() {
            @Override
            public void onSuccess(BaseResponse<InstallmentDetailsEntity> result, Call call, Response response) {
                installmentDetails = result.data;
                view.showInstallmentDetails(installmentDetails);
            }

            @Override
            public void onError(String code, String message) {
                view.onError(code, message);
            }
        });
    }

    /**
     * Calls a different cancellation endpoint that returns a result entity, which is stored and
     * shown; failures go to onFailure.
     */
    public void requestCancelInstallment(String tag, long recordId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", recordId);
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.terminationOfStagingUrl, tag, params, new HttpCallback<BaseResponse<CancleInstallmentEntity>>() {
            @Override
            public void onSuccess(BaseResponse<CancleInstallmentEntity> result, Call call, Response response) {
                cancelResult = result.data;
                view.showCancelResult(cancelResult);
            }

            @Override
            public void onError(String code, String message) {
                view.onFailure(code, message);
            }
        });
    }
}
