/*
 * Validates an ID card number and mobile number and sends them with the current user's id to the
 * user-validation endpoint, handing the returned CheckInEntity to the CheckInView.
 */
package com.rallevel.homeplus.presenter;

import com.rallevel.homeplus.AppApplication;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.entity.service.CheckInEntity;
import com.rallevel.homeplus.view.CheckInView;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;
import com.rallevel.homepluslib.http.basebean.BaseResponse;
import com.rallevel.homepluslib.utils.PhoneValidator;
import com.rallevel.homepluslib.utils.StringUtils2;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class CheckInRequest {
    private CheckInView view;

    public CheckInRequest(CheckInView view) {
        this.view = view;
    }

    /**
     * Checks stop at the first failure, in the order ID card present, phone present, phone
     * accepted by PhoneValidator.isMobile; each failure goes to view.onError with code "0000" and
     * no request is sent.
     */
    public void checkIn(String tag, String idCard, String phone, String userName, Date signDate, String contractNo) {
        if (StringUtils2.isEmpty(idCard)) {
            view.onError("0000", "\u8bf7\u8f93\u5165\u8bc1\u4ef6\u53f7\u7801\uff01");
            return;
        }

        if (StringUtils2.isEmpty(phone)) {
            view.onError("0000", "\u8bf7\u8f93\u5165\u624b\u673a\u53f7\u7801\uff01");
            return;
        }

        if (!PhoneValidator.isMobile(phone)) {
            view.onError("0000", "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7\u7801");
            return;
        }

        Map<String, String> params = new HashMap<>();
        // The ID card value is only checked for emptiness, not for format.
        params.put("idCard", String.valueOf(idCard));
        params.put("mobile", String.valueOf(phone));
        // The same tag that labels the HTTP request is also sent to the server as gotoPage.
        params.put("gotoPage", tag);
        // Assumes AppApplication.userData is set before this is called.
        params.put("id", AppApplication.userData.getId());

        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.validateUserUrl, tag, params, new HttpCallback<BaseResponse<CheckInEntity>>() {
            @Override
            public void onSuccess(BaseResponse<CheckInEntity> result, Call call, Response response) {
                // A missing data object is replaced by an empty CheckInEntity so showCheckIn never
                // receives null.
                if (result.data == null) {
                    result.data = new CheckInEntity();
                }
                view.showCheckIn(result.data);
            }

            @Override
            public void onError(String code, String msg) {
                view.onError(code, msg);
            }
        });

    }

}
