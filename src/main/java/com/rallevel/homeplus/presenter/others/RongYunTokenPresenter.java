/*
 * Opens a private chat from the screen behind TaskStatusView. fetchToken asks the server for a
 * chat token, and onTokenReceived connects the RongIM client with it. A successful connection
 * starts a private conversation with the id and name from the same response. Each failing step
 * reports a short message through the view.
 */
package com.rallevel.homeplus.presenter.others;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.entity.others.RongYunTokenEntity;
import com.rallevel.homeplus.im.ConversationActivity;
import com.rallevel.homeplus.view.others.TaskStatusView;
import com.rallevel.homepluslib.http.basebean.BaseResponse;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;

import java.util.HashMap;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import okhttp3.Call;
import okhttp3.Response;

public class RongYunTokenPresenter {

    private TaskStatusView view;

    public RongYunTokenPresenter(TaskStatusView view) {
        this.view = view;
    }

    public void fetchToken() {
        HashMap<String, Object> params = new HashMap<>();
        // The presenter itself serves as the request tag, and the parameter map is sent empty.
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.rongYunTokenUrl, this,
                params, new HttpCallback<BaseResponse<RongYunTokenEntity>>() {
                    @Override
                    public void onSuccess(BaseResponse<RongYunTokenEntity> response, Call call, Response originalResponse) {
                        if (TextUtils.isEmpty(response.data.rongYunToken)) {
                            view.showMessage("获取TOKEN失败!");
                        }

                        onTokenReceived(response.data);
                    }

                    @Override
                    public void onError(Call call, Response originResponse, Exception e) {
                        view.showMessage("聊天接口请求失败");
                    }
                });
    }

    private void onTokenReceived(final RongYunTokenEntity data) {
        // The entity is final because the connect callback, which fires later, still needs its id,
        // name and token.
        RongIM.connect(data.rongYunToken, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                Bundle extras = new Bundle();
                extras.putString(ConversationActivity.EXTRA_NAME, data.name);
                extras.putSerializable(ConversationActivity.EXTRA_TOKEN_ENTITY, data);
                // The view is cast to Context, so it must be an Android Context such as an
                // activity, or a ClassCastException is thrown here. The whole entity goes along in
                // the extras under EXTRA_TOKEN_ENTITY, with its name under EXTRA_NAME.
                RongIM.getInstance().startConversation((Context) view, Conversation.ConversationType.PRIVATE, data.id, data.name, extras);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                view.showMessage("聊天连接失败");
            }

            @Override
            public void onTokenIncorrect() {
                // An empty token was reported above already.
                if (!TextUtils.isEmpty(data.rongYunToken)) {
                    view.showMessage("聊天连接失败");
                }
            }
        });
    }
}
