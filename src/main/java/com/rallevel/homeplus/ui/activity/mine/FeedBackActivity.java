/*
 * Feedback form. A text watcher keeps a live length counter beside the input, and the submit
 * button sends the typed text with the user's mobile number to the feedback endpoint. Empty input
 * is rejected with a toast before any request is made. A successful response shows a toast and
 * closes the screen, while errors go to the base class handler. View setup also calls the base
 * class's ensureLoginForResult986.
 */
package com.rallevel.homeplus.ui.activity.mine;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.rallevel.homeplus.AppApplication;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;
import com.rallevel.homepluslib.http.basebean.BaseResponse;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

@NBSInstrumented
public class FeedBackActivity extends BaseActivity {
    @BindView(R.id.et_feedback)
    EditText feedbackEdit;
    @BindView(R.id.tv_feedback_last)
    TextView feedbackLastText;

    /**
     * Latest input text, refreshed on each edit and again on submit. submitFeedback reads the edit
     * box itself rather than relying on this copy.
     */
    String feedbackText = "";

    private void setupViews() {
        ensureLoginForResult986();
    }

    @Override
    protected int getLayoutId() {
        // Set before the layout id is returned, so the keyboard does not open automatically when
        // the screen appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        return R.layout.activity_feed_back;
    }

    @Override
    protected void initViews() {
        setupViews();
    }

    @Override
    protected void initParams() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindViewListeners() {
        // Calls the base version first, so any listeners it registers stay in place alongside the
        // watcher.
        super.bindViewListeners();
        feedbackEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole field rather than using s. After typing 12 characters, the
                // counter shows 12/250.
                feedbackText = feedbackEdit.getText().toString();
                int length = feedbackText.length();
                feedbackLastText.setText(String.valueOf(length + "/" + "250"));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void submitFeedback() {
        feedbackText = feedbackEdit.getText().toString();
        // Only an empty string is rejected. Whitespace-only text has a length above zero and is
        // sent.
        if (feedbackText.length() < 1) {
            ToastUtils.showShort("请输入反馈内容");
            return;
        }
        // AppApplication.userData must be set by the time the user submits.
        String mobile = AppApplication.userData.getMobile();
        HashMap<String, String> map = new HashMap<>();
        map.put("content", feedbackText);
        map.put("source", "01");
        map.put("mobile", mobile);
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.feedbackAddUrl, className, map, new HttpCallback<BaseResponse<Object>>() {
            @Override
            public void onSuccess(BaseResponse<Object> res, Call call, Response response) {
                Log.e("反馈意见提交成功提交返回", "====》" + String.valueOf(res.data));
                ToastUtils.showShort("反馈提交成功");
                // Closing only on success leaves the typed text in place after an error, so the
                // user can submit again.
                finish();
            }

            @Override
            public void onError(String code, String msg) {
                handleError(code, msg);
            }
        });
    }

    @OnClick({R.id.tv_feedback_submit})
    protected void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.tv_feedback_submit:
                submitFeedback();
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(FeedBackActivity.class.getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, FeedBackActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(FeedBackActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(FeedBackActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(FeedBackActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(FeedBackActivity.class.getName());
        super.onStop();
    }
}
