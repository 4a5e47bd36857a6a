/*
 * Checks the inputs for ending a lease contract and, when they pass, sends them to the off-lease
 * endpoint, reporting the result to the ServiceStatusView given at construction.
 */
package com.rallevel.homeplus.presenter;

import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.view.ServiceStatusView;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;
import com.rallevel.homepluslib.http.basebean.BaseResponse;
import com.rallevel.homepluslib.utils.DateUtils;
import com.rallevel.homepluslib.utils.StringUtils2;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class CancelContractRequest {
    private ServiceStatusView view;

    public CancelContractRequest(ServiceStatusView view) {
        this.view = view;
    }

    /**
     * Checks run in the order contract number, off-lease date, reason; the first failure goes to
     * view.onFailure with code "0000" and no request is made, while contractId and remark are not
     * checked.
     */
    public void cancelContract(String tag, long contractId, String contractNumber, Date offLeaseDate, String reason, String remark) {
        if (StringUtils2.isEmpty(contractNumber)) {
            view.onFailure("0000", "\u5408\u540c\u7f16\u53f7\u4e0d\u80fd\u4e3a\u7a7a\uff01");
            return;
        }

        if (offLeaseDate == null) {
            view.onFailure("0000", "\u89e3\u7ea6\u65e5\u671f\u4e0d\u80fd\u4e3a\u7a7a\uff01");
            return;
        }

        if (StringUtils2.isEmpty(reason)) {
            view.onFailure("0000", "\u89e3\u7ea6\u539f\u56e0\u4e0d\u80fd\u4e3a\u7a7a\uff01");
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("contractId", String.valueOf(contractId));
        params.put("contractCode", String.valueOf(contractNumber));
        // The date is sent as text in the "yyyy-MM-dd" pattern, so any time of day in offLeaseDate
        // is dropped.
        params.put("cancelDate", DateUtils.formatDate(offLeaseDate, "yyyy-MM-dd"));
        params.put("reason", String.valueOf(reason));
        // A null remark is sent as an empty string.
        params.put("fdescribe", remark == null ? "" : remark);

        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.offLeaseUrl, tag, params, new HttpCallback<BaseResponse<Void>>() {
            @Override
            public void onSuccess(BaseResponse<Void> result, Call call, Response response) {
                // The response body is not read; any success is reported only as onCancelSuccess.
                view.onCancelSuccess();
            }

            @Override
            public void onError(String code, String msg) {
                view.onFailure(code, msg);
            }
        });
    }

}
