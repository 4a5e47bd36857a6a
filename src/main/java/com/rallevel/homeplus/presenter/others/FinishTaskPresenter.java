/*
 * Reports a completed user task to the server. finishTask maps the enum to an event key and posts
 * it to the finish-task URL. It then hands the server's result back to the TaskFinishView,
 * together with the original type and the caller's showSuccess flag.
 */
package com.rallevel.homeplus.presenter.others;

import android.text.TextUtils;

import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.entity.others.TaskFinishEntity;
import com.rallevel.homeplus.view.others.TaskFinishView;
import com.rallevel.homepluslib.http.basebean.BaseResponse;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class FinishTaskPresenter {

    public enum EVENT_KEY {
        REGISTER, USE_APP, PAY_BILL, H5_REGISTER
    }

    private TaskFinishView view;

    public FinishTaskPresenter(TaskFinishView view) {
        this.view = view;
    }

    public void finishTask(Object tag, EVENT_KEY type, final boolean showSuccess) {
        String event = "";

        // REGISTER and H5_REGISTER both send "register", so the request body is the same for
        // either. Only an empty key from the default branch skips the request.
        switch (type) {
            case REGISTER:
            case H5_REGISTER: {
                event = "register";
                break;
            }
            case USE_APP: {
                event = "useapp";
                break;
            }
            case PAY_BILL: {
                event = "paybill";
                break;
            }
            default: {
                event = "";
                break;
            }
        }

        if (TextUtils.isEmpty(event)) return;

        HashMap<String, Object> params = new HashMap<>();
        params.put("eventKey", event);
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.finishTaskUrl, tag, params, new HttpCallback<BaseResponse<TaskFinishEntity>>() {
            @Override
            public void onSuccess(BaseResponse<TaskFinishEntity> response, Call call, Response originResponse) {
                // A missing payload is replaced by an empty TaskFinishEntity, so showTaskFinish
                // never receives null data.
                if (response.data == null) {
                    response.data = new TaskFinishEntity();
                }
                view.showTaskFinish(type, response.data, showSuccess);
            }

            @Override
            public void onError(String code, String message) {
                // On failure showTaskFinish is not called; the view only gets the code and
                // message.
                view.onError(code, message);
            }
        });
    }

}
