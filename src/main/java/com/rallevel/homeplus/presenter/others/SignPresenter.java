/*
 * Drives the sign-in screen. loadSignHistory fetches the sign records between two timestamps, and
 * signIn reports a sign-in as a finished task with event key "signin". Both reply asynchronously
 * and reach the view only if it is still attached, since BasePresenter clears it on detach.
 */
package com.rallevel.homeplus.presenter.others;

import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.entity.others.SignHistoryEntity;
import com.rallevel.homeplus.entity.others.TaskFinishEntity;
import com.rallevel.homeplus.presenter.base.BasePresenter;
import com.rallevel.homeplus.view.others.SignInView;
import com.rallevel.homepluslib.http.basebean.BaseResponse;
import com.rallevel.homepluslib.http.basebean.ListResponse;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class SignPresenter extends BasePresenter<SignInView> {


    /**
     * The two longs are sent unchanged as startTime and endTime. The list in response.data is
     * passed on as it is, even if null.
     */
    public void loadSignHistory(long beginDate, long endDate) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("startTime", beginDate);
        params.put("endTime", endDate);
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.signInHistoryUrl, this, params, new HttpCallback<ListResponse<SignHistoryEntity>>() {
            @Override
            public void onSuccess(ListResponse<SignHistoryEntity> response, Call call, Response originResponse) {
                if (getView() != null) getView().showSignHistory(response.data);
            }

            @Override
            public void onError(Call call, Response originResponse, Exception e) {
                if (getView() != null) {
                    getView().onMessage(e.getMessage());
                }
            }
        });
    }

    /**
     * Uses the same finish-task URL as FinishTaskPresenter but with its own event key. Failures go
     * to onWarning, whereas the history call sends them to onMessage.
     */
    public void signIn() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("eventKey", "signin");
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.finishTaskUrl, this, params, new HttpCallback<BaseResponse<TaskFinishEntity>>() {
            @Override
            public void onSuccess(BaseResponse<TaskFinishEntity> response, Call call, Response originResponse) {
                if (getView() != null) {
                    getView().showSignResult(response.data);
                }
            }

            @Override
            public void onError(Call call, Response originResponse, Exception e) {
                if (getView() != null) {
                    getView().onWarning(e.getMessage());
                }
            }
        });
    }

}
