/*
 * Validates a contract renewal's number and new lease period, then sends them to the relet
 * endpoint and asks the ServiceActionView to refresh on success.
 */
package com.rallevel.homeplus.presenter;

import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.view.ServiceActionView;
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

public class RenewContractRequest {
    private ServiceActionView view;

    public RenewContractRequest(ServiceActionView view) {
        this.view = view;
    }

    /**
     * Checks stop at the first failure in the order contract number, start date, end date, end
     * after start; each is reported through view.onError with code "0000" and no request is sent.
     */
    public void renewContract(String tag, long contractId, String contractNumber, String remark, Date leaseStart, Date leaseEnd) {
        if (StringUtils2.isEmpty(contractNumber)) {
            view.onError("0000", "\u5408\u540c\u7f16\u53f7\u4e3a\u7a7a\uff01");
            return;
        }

        if (leaseStart == null) {
            view.onError("0000", "\u8bf7\u9009\u62e9\u79df\u7ea6\u5f00\u59cb\u65f6\u95f4\uff01");
            return;
        }

        if (leaseEnd == null) {
            view.onError("0000", "\u8bf7\u9009\u62e9\u79df\u7ea6\u7ed3\u675f\u65f6\u95f4\uff01");
            return;
        }

        // The comparison is on millisecond timestamps and is strict, so an end equal to the start
        // is rejected.
        if (leaseEnd.getTime() <= leaseStart.getTime()) {
            view.onError("0000", "\u79df\u7ea6\u7ed3\u675f\u65f6\u95f4\u5fc5\u987b\u5927\u4e8e\u79df\u7ea6\u5f00\u59cb\u65f6\u95f4\uff01");
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("contractCode", String.valueOf(contractNumber));
        params.put("contractId", String.valueOf(contractId));
        // A null remark is sent as an empty string.
        params.put("fdescribe", remark == null ? "" : remark);
        // Both dates go out as "yyyy-MM-dd" text, dropping their time of day.
        params.put("newStartDate", DateUtils.formatDate(leaseStart, "yyyy-MM-dd"));
        params.put("newEndDate", DateUtils.formatDate(leaseEnd, "yyyy-MM-dd"));

        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.reletLeaseUrl, tag, params, new HttpCallback<BaseResponse<Void>>() {
            @Override
            public void onSuccess(BaseResponse<Void> result, Call call, Response response) {
                // Success carries no data here; the view is only told to refresh.
                view.refresh();
            }

            @Override
            public void onError(String code, String msg) {
                view.onError(code, msg);
            }
        });

    }

}
