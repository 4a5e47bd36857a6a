/*
 * Runs the installment application flow for one bill through four requests: loading the amount
 * data, loading the base information, updating the manager person code and submitting the
 * application. Each success stores the response data, where it is kept, and hands it to the view.
 * Each request sends its failures to a different view method, so the caller can tell which step
 * failed.
 */
package com.rallevel.homeplus.presenter;

import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.entity.service.ApplySubmitEntity;
import com.rallevel.homeplus.entity.service.BaseInfoEntity;
import com.rallevel.homeplus.entity.service.InstallmentApplyEntity;
import com.rallevel.homeplus.entity.service.InstallmentSubmitBackEntity;
import com.rallevel.homeplus.view.InstallmentApplyView;
import com.rallevel.homepluslib.http.basebean.BaseResponse;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 分期申请的处理
 */

public class InstallmentApplyPresenter {


    /**
     * Holds the last amount response; it may be null when the response carried no data.
     */
    private InstallmentApplyEntity installmentApply;
    /**
     * Holds the last base information response, which may also be null.
     */
    private BaseInfoEntity baseInfo;
    /**
     * Holds the last submission response, stored before showSubmitResult is called.
     */
    private InstallmentSubmitBackEntity submitResult;
    /**
     * Receives every result; errors arrive at onNotice, onError, onFailure or onWarning depending
     * on the request.
     */
    private InstallmentApplyView view;

    public InstallmentApplyPresenter(InstallmentApplyView view) {
        this.view = view;
    }

    /**
     * Fetches the installment amount data for the bill; failures go to onNotice.
     */
    public void requestInstallmentApply(String tag, long billId) {
        HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put("billId", billId);
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.getInstallmentPayAmountUrl, tag, requestParams, new HttpCallback<BaseResponse<InstallmentApplyEntity>>() {
            @Override
            public void onSuccess(BaseResponse<InstallmentApplyEntity> result, Call call, Response response) {
                installmentApply = result.data;
                view.showApplyResult(installmentApply);
            }

            @Override
            public void onError(String code, String message) {
                view.onNotice(code, message);
            }
        });
    }

    /**
     * Fetches the base information for the bill; failures go to onError.
     */
    public void requestBaseInfo(String tag, long billId) {
        HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put("billId", billId);
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.doInstallmentValideUrl, tag, requestParams, new HttpCallback<BaseResponse<BaseInfoEntity>>() {
            @Override
            public void onSuccess(BaseResponse<BaseInfoEntity> result, Call call, Response response) {
                baseInfo = result.data;
                view.showBaseInfo(baseInfo);
            }

            @Override
            public void onError(String code, String message) {
                view.onError(code, message);
            }
        });
    }

    /**
     * 提交账单的managerPersonCode
     *
     * @param billId            账单的ID
     * @param managerPersonCode managerPersonCode
     */
    public void updateManagerPerson(String tag, long billId, String managerPersonCode) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("billId", billId);
        params.put("managerPersonCode", managerPersonCode);
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.doInstallmentPayAmountValidUrl, tag, params, new HttpCallback<BaseResponse<Void>>() {
            @Override
            public void onSuccess(BaseResponse<Void> result, Call call, Response response) {
                view.refresh();
            }

            @Override
            public void onError(String code, String message) {
                view.onFailure(code, message);
            }
        });
    }

    /**
     * dataModel must not be null. Industry, job and manager codes are added only when they are
     * non-null and non-empty, so an empty industry code leaves the "industry" key out entirely
     * instead of sending "".
     */
    public void submitInstallment(String tag, long billId, ApplySubmitEntity dataModel) {
        HashMap<String, Object> applyRequest = new HashMap<>();
        applyRequest.put("billId", billId);
        if (dataModel.getIndustryCode() != null && !dataModel.getIndustryCode().isEmpty()) {
            applyRequest.put("industry", dataModel.getIndustryCode());
        }
        if (dataModel.getWorkCode() != null && !dataModel.getWorkCode().isEmpty()) {
            applyRequest.put("workJob", dataModel.getWorkCode());
        }
        if (dataModel.getManagerCode() != null && !dataModel.getManagerCode().isEmpty()) {
            applyRequest.put("managerPersonCode", dataModel.getManagerCode());
        }
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.doInstallmentPayAmountUrl, tag, applyRequest, new HttpCallback<BaseResponse<InstallmentSubmitBackEntity>>() {
            @Override
            public void onSuccess(BaseResponse<InstallmentSubmitBackEntity> result, Call call, Response response) {
                submitResult = result.data;
                view.showSubmitResult(submitResult);
            }

            @Override
            public void onError(String code, String message) {
                // Submission failures are reported through onWarning, and submitResult keeps its
                // previous value.
                view.onWarning(code, message);
            }
        });
    }
}
