/*
 * Presenter for a channel data screen that loads an activity's detail, checks its attended state
 * and reports finished share tasks. Each public method builds a parameter map, sends it to a URL
 * made from the app host plus an ApiUrls path, and handles the reply in an anonymous HttpCallback.
 * Results and errors go to the attached ChannelDataView. The task reply is shown through a
 * countdown dialog or a toast, with no view involved.
 */
package com.rallevel.homeplus.presenter.engagement;

import android.content.Context;

import com.blankj.utilcode.util.ToastUtils;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.entity.others.TaskFinishEntity;
import com.rallevel.homeplus.entity.service.ChannelDataEntity;
import com.rallevel.homeplus.presenter.base.BasePresenter;
import com.rallevel.homeplus.channel.ChannelDataView;
import com.rallevel.homeplus.weiget.CountdownDialog;
import com.rallevel.homepluslib.http.basebean.BaseResponse;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityPresenter extends BasePresenter<ChannelDataView>{

    /**
     * Loads activity detail by numeric id. The key "id" carries a long, so the map is typed
     * Object. It uses the same endpoint and callbacks as loadActivity.
     */
    public void loadActivityById(long id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.contDetailUrl, this, params,
                new HttpCallback<BaseResponse<ChannelDataEntity.ChannelDataBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<ChannelDataEntity.ChannelDataBean> beanBaseResponse, Call call, Response response) {
                        // The view can be null by the time the reply arrives, so each view call
                        // here is guarded.
                        if (getView() != null) {
                            getView().showChannelData(beanBaseResponse.data);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        if (getView() != null) {
                            getView().showError(e.getMessage());
                        }
                    }
                });

    }

    /**
     * Calls the same detail endpoint, keyed by the string activityId instead. Replies are handled
     * exactly as in loadActivityById.
     */
    public void loadActivity(String activityId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("activityId", activityId);
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.contDetailUrl, this, params,
                new HttpCallback<BaseResponse<ChannelDataEntity.ChannelDataBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<ChannelDataEntity.ChannelDataBean> beanBaseResponse, Call call, Response response) {
                        if (getView() != null) {
                            getView().showChannelData(beanBaseResponse.data);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        if (getView() != null) {
                            getView().showError(e.getMessage());
                        }
                    }
                });
    }

    /**
     * Asks whether the activity is already attended. The refresh flag decides which view setter
     * receives the boolean: refresh true calls setRefreshing(data), and false calls
     * setLoading(data).
     */
    public void checkSubscribed(final String activityId, final boolean refresh) {
        HashMap<String, String> params = new HashMap<>();
        params.put("activityId", activityId);
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.isAttendActivityUrl, this, params,
                new HttpCallback<BaseResponse<Boolean>>() {
                    @Override
                    public void onSuccess(BaseResponse<Boolean> booleanBaseResponse, Call call, Response response) {
                        if (refresh) {
                            if (getView() != null) {
                                getView().setRefreshing(booleanBaseResponse.data);
                            }
                        } else {
                            if (getView() != null) {
                                getView().setLoading(booleanBaseResponse.data);
                            }
                        }
                    }

                    // This callback overload receives the server's error code and message. They
                    // are shown only for a non-refresh check, so a failed refresh stays silent.
                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        if (!refresh) {
                            if (getView() != null) {
                                getView().showMessage(errorCode, errorMsg);
                            }
                        }
                    }
                });
    }

    /**
     * Reports a finished task identified by eventKey. The context is kept because the countdown
     * dialog is built from it rather than from the view.
     */
    public void completeShareTask(final String eventKey, final Context context) {
        HashMap<String, String> params = new HashMap<>();
        params.put("eventKey", eventKey);
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.finishTaskUrl, this, params,
                new HttpCallback<BaseResponse<TaskFinishEntity>>() {
                    @Override
                    public void onSuccess(BaseResponse<TaskFinishEntity> baseResponse, Call call, Response response) {
                        // Only the shareshow key with positive points opens the countdown dialog.
                        // For example, shareshow with 5 points shows a countdown of 5. Zero
                        // points, or any other key, shows retMsg as a short toast.
                        if ("shareshow".equals(eventKey)
                                && baseResponse.data.points > 0) {
                            CountdownDialog.create(context).showCountdown(baseResponse.data.points);
                        } else {
                            ToastUtils.showShort(baseResponse.data.retMsg);
                        }
                    }

                    // A failed request shows nothing to the user.
                    @Override
                    public void onError(Call call, Response response, Exception e) {

                    }
                });
    }

}
