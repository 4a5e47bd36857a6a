/*
 * Presenter for a channel comment screen: it loads the activity detail, pages through its
 * comments, adds and likes comments, and reports finished tasks. Each method sends a parameter map
 * to an app-host URL and routes the reply to the attached ChannelCommentView when one is present.
 * Loading comments and liking one identify the caller by user id or, with no logged-in user, by
 * the signer's device id. Adding a comment reads the logged-in user's fields directly. Load
 * failures go to showError or showMessage, and write failures go to showActionError.
 */
package com.rallevel.homeplus.presenter.engagement;

import android.content.Context;

import com.blankj.utilcode.util.ToastUtils;
import com.rallevel.homeplus.AppApplication;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.entity.others.TaskFinishEntity;
import com.rallevel.homeplus.entity.service.ChannelDataEntity;
import com.rallevel.homeplus.entity.show.CommentEntity;
import com.rallevel.homeplus.presenter.base.BasePresenter;
import com.rallevel.homeplus.channel.ChannelCommentView;
import com.rallevel.homepluslib.http.basebean.BaseResponse;
import com.rallevel.homepluslib.http.basebean.ListResponse;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;
import com.rallevel.homepluslib.utils.ApiSigner;
import com.rallevel.homepluslib.utils.StringUtils2;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class CommentPresenter extends BasePresenter<ChannelCommentView> {

    /**
     * Fetches the detail by string activityId. loadActivityById does the same with a numeric id
     * under the key "id".
     */
    public void loadActivity(String activityId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("activityId", activityId);
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.contDetailUrl, this, params,
                new HttpCallback<BaseResponse<ChannelDataEntity.ChannelDataBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<ChannelDataEntity.ChannelDataBean> beanBaseResponse, Call call, Response response) {
                        // Guarded because the view may already be null when the reply comes back.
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

    public void loadActivityById(long id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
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
     * Requests one page of comments for contentId, with the page size fixed at 10. The view
     * receives that page's rows together with the server's total count.
     */
    public void loadComments(long contentId, int page) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("contentId", contentId);
        // Logged-in users are identified by getUserId, and guests fall back to ApiSigner.deviceId.
        params.put("userNo", AppApplication.userData != null ? AppApplication.userData.getUserId() : ApiSigner.deviceId);
        params.put("page", page);
        params.put("pageSize", 10);
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.queryCommentsUrl, this, params,
                new HttpCallback<ListResponse<CommentEntity>>() {
                    @Override
                    public void onSuccess(ListResponse<CommentEntity> commentEntityBaseResponse, Call call, Response response) {
                        if (getView() != null) {
                            getView().showComments(commentEntityBaseResponse.rows, commentEntityBaseResponse.total);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // List load failures use showMessage, unlike the detail load, which uses
                        // showError.
                        if (getView() != null) {
                            getView().showMessage(e.getMessage());
                        }
                    }
                });
    }

    /**
     * Precondition: AppApplication.userData must be set. Its id, alias and image are read without
     * a null check, and there is no device-id fallback here.
     */
    public void addComment(long contentId, String content) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", AppApplication.userData.getId());
        params.put("userName", AppApplication.userData.getAlias());
        // userImg is always sent: the user's image, or an empty string when StringUtils2.isEmpty
        // reports it empty.
        if (StringUtils2.isEmpty(AppApplication.userData.getImage())) {
            params.put("userImg", "");
        } else {
            params.put("userImg", AppApplication.userData.getImage());
        }
        params.put("contentId", contentId);
        params.put("content", content);
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.addCommentUrl, this, params,
                new HttpCallback<BaseResponse<CommentEntity>>() {
                    @Override
                    public void onSuccess(BaseResponse<CommentEntity> commentEntityBaseResponse, Call call, Response response) {
                        if (getView() != null) {
                            // The returned CommentEntity is not used; success is signalled only
                            // through showEmpty.
                            getView().showEmpty();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        if (getView() != null) {
                            getView().showActionError(e.getMessage());
                        }
                    }
                });
    }

    /**
     * Likes contentId for the current user or, when none is logged in, for the device id, matching
     * loadComments.
     */
    public void likeComment(long contentId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("contentId", contentId);
        params.put("userNo", AppApplication.userData != null ? AppApplication.userData.getUserId() : ApiSigner.deviceId);
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.addUpsUrl, this, params,
                new HttpCallback<BaseResponse<CommentEntity>>() {
                    @Override
                    public void onSuccess(BaseResponse<CommentEntity> channelDataEntityBaseResponse, Call call, Response response) {
                        if (getView() != null) {
                            getView().onLikeSuccess();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        if (getView() != null) {
                            getView().showActionError(e.getMessage());
                        }
                    }
                });
    }

    /**
     * Reports a finished task. Unlike completeShareTask in ActivityPresenter, any eventKey with
     * points can reach the view.
     */
    public void completeTask(String eventKey, Context context) {
        HashMap<String, String> params = new HashMap<>();
        params.put("eventKey", eventKey);
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.finishTaskUrl, this, params,
                new HttpCallback<BaseResponse<TaskFinishEntity>>() {
                    @Override
                    public void onSuccess(BaseResponse<TaskFinishEntity> baseResponse, Call call, Response response) {
                        // Points go to selectChannel only when they are positive and a view is
                        // attached. For example, 3 points with a view calls selectChannel(3). Zero
                        // points, or a detached view, shows retMsg as a toast instead.
                        if (baseResponse.data.points > 0 && getView() != null) {
                            getView().selectChannel(baseResponse.data.points);
                        } else {
                            ToastUtils.showShort(baseResponse.data.retMsg);
                        }
                    }

                    // Task failures are ignored, with no user feedback.
                    @Override
                    public void onError(Call call, Response response, Exception e) {

                    }
                });
    }

}
