/*
 * Requests a repayment plan for a loan amount and period and passes the result to the view. Both
 * inputs travel as the strings the caller gave. Each reply, good or bad, goes to exactly one view
 * callback.
 */
package com.rallevel.homeplus.presenter;

import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.entity.service.InstallmentInstroduceEntity;
import com.rallevel.homeplus.view.InstallmentIntroView;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;
import com.rallevel.homepluslib.http.basebean.BaseResponse;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class InstallmentIntroducePresenter{
    private InstallmentIntroView view;
    /**
     * Holds the plan from the most recent successful request; it stays null until one arrives and
     * is not cleared by a failure.
     */
    private InstallmentInstroduceEntity introduce;

    public InstallmentIntroducePresenter(InstallmentIntroView view) {
        this.view = view;
    }

    public void requestIntroduce(String tag, String months, String amount) {
        Map<String, Object> params = new HashMap<>();
        params.put("loanAmount", amount);
        params.put("period", months);

        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.repRepaymentPlanUrl, tag, params, new HttpCallback<BaseResponse<InstallmentInstroduceEntity>>() {
            @Override
            public void onSuccess(BaseResponse<InstallmentInstroduceEntity> response, Call call, Response response2) {
                introduce = response.data;
                view.showIntroduction(introduce);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // Errors are forwarded unchanged, so the view decides how to show them.
                view.onError(errorCode, errorMessage);
            }
        });
    }
}
