/*
 * Screen where a signed-in user submits a name and ID-card number to be authenticated as an agent.
 * initViews builds a tappable terms line and fills in the mobile number from the stored user data;
 * when that data has an authType, it also fills in and locks the name and ID-card fields.
 * Submitting checks the inputs locally and posts the authentication request. On success it chains
 * a user-info request whose result replaces and saves the global user data, broadcasts
 * InfoCompleteEvent and returns RESULT_OK to the caller. The lifecycle overrides only wrap the
 * base calls with performance-monitoring hooks.
 */
package com.rallevel.homeplus.ui.activity.agent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rallevel.homeplus.AppApplication;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.event.mine.InfoCompleteEvent;
import com.rallevel.homeplus.entity.mine.UserDataEntity;
import com.rallevel.homeplus.ui.activity.others.WebViewActivity;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;
import com.rallevel.homepluslib.http.basebean.BaseResponse;
import com.rallevel.homepluslib.utils.RxBus;
import com.rallevel.homepluslib.utils.SpHelper;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * className：AgentAuthActivity
 * description：经纪人认证
 * PackageName:com.rallevel.homeplus.ui.activity.agent
 */
@NBSInstrumented
public class AgentAuthActivity extends BaseActivity {

    /**
     * Filled in by AgentAuthActivity_ViewBinding. These fields are null before binding and after
     * unbind.
     */
    @BindView(R.id.agent_auth_banner)
    ImageView agentAuthBanner;
    @BindView(R.id.agent_auth_name)
    EditText agentAuthName;
    @BindView(R.id.agent_auth_idcard)
    EditText agentAuthIdcard;
    @BindView(R.id.agent_auth_mobile)
    EditText agentAuthMobile;
    @BindView(R.id.agent_auth_invite_number)
    EditText agentAuthInviteNumber;
    /**
     * initViews starts this box checked, and submitting is refused while it is unchecked.
     */
    @BindView(R.id.agent_auth_accept)
    CheckBox agentAuthAccept;
    @BindView(R.id.agent_auth_rule)
    TextView agentAuthRule;

    /**
     * The layout must contain every id that AgentAuthActivity_ViewBinding looks up, or binding
     * throws.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_agent_auth;
    }

    /**
     * Nothing is loaded here. The starting values come from AppApplication.userData inside
     * initViews.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        // Styling and the tap target run from index 2 to the end, so the first two characters stay
        // plain. The string must be at least two characters long, or setSpan throws.
        String txt = getString(R.string.agent_auth_rule);
        SpannableStringBuilder style = new SpannableStringBuilder(txt);
        int blueFcolor = getResources().getColor(R.color.color_qingdaoqing);
        // Tapping the styled part opens WebViewActivity with a title and a URL built from the app
        // host plus the terms path.
        style.setSpan(new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("extra_title", "经纪人服务条款");
                intent.putExtra("extra_url", ApiUrls.getAppHost() + ApiUrls.rulesForBrokerUrl);
                startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
                // Analytics tracking runs after the monitoring exit, once the new screen has been
                // requested.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        }, 2, txt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(blueFcolor), 2, txt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod, the TextView would not pass taps on to the ClickableSpan.
        agentAuthRule.setMovementMethod(LinkMovementMethod.getInstance());
        agentAuthRule.setText(style);

        // The acceptance box is checked up front, so the user only has to uncheck it to decline.
        agentAuthAccept.setChecked(true);

        // AppApplication.userData is used without a null check, so it must be set before this
        // screen opens. The same mobile value is sent on submit, which is why the field cannot be
        // edited.
        agentAuthMobile.setText(AppApplication.userData.getMobile());
        agentAuthMobile.setEnabled(false);

        // A non-empty authType means the identity is already on record. Name and ID card are then
        // shown read-only; otherwise the user types them in.
        if(!TextUtils.isEmpty(AppApplication.userData.authType)) {
            agentAuthName.setText(AppApplication.userData.getCustomerName());
            agentAuthName.setEnabled(false);
            agentAuthIdcard.setText(AppApplication.userData.getIdCard());
            agentAuthIdcard.setEnabled(false);
        }
    }

    @Override
    protected void initParams() {

    }

    /**
     * The right-hand action opens a second explanation page. It uses the same WebViewActivity
     * extras as the terms link, but a different URL path.
     */
    @Override
    protected void onRightClick() {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("extra_title", "经纪人说明");
        intent.putExtra("extra_url", ApiUrls.getAppHost() + ApiUrls.brokerRuleUrl);
        startActivity(intent);
    }

    /**
     * Both ids are bound, but only the submit id leads to an action here. Taps on the rule text
     * are handled by its ClickableSpan.
     */
    @OnClick({R.id.agent_auth_rule, R.id.agent_auth_submit})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.agent_auth_submit:
                submitAgentAuth();
                break;
        }
    }

    /**
     * Checks run in order: acceptance box, then name, then ID card. Each failure shows a toast and
     * returns before showLoading, so no spinner is left on screen. The invite number is optional
     * and is sent even when it is an empty string.
     */
    private void submitAgentAuth() {
        if (!agentAuthAccept.isChecked()) {
            ToastUtils.showShort("未同意经纪人服务协议");
            return;
        }
        String trim = agentAuthName.getText().toString().trim();
        if (TextUtils.isEmpty(trim)) {
            ToastUtils.showShort("请输入姓名");
            return;
        }
        String idcard = agentAuthIdcard.getText().toString().trim();
        if (TextUtils.isEmpty(idcard)) {
            ToastUtils.showShort("请输入身份证");
            return;
        }
        // From here on, every finishing path calls hideLoading: both error callbacks and the inner
        // success. The outer success hands the spinner on to the inner request.
        showLoading();
        String invitor = agentAuthInviteNumber.getText().toString().trim();
        Map<String, String> params = new HashMap<>();
        params.put("mobile", AppApplication.userData.getMobile());
        params.put("name", trim);
        params.put("idCard", idcard);
        params.put("inviterMobile", invitor);
        params.put("fromEmp", "0");
        // The body of the authentication response is not read. Success only triggers a fresh fetch
        // of the user record.
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.brokerAuthUrl, this, params, new HttpCallback<BaseResponse<Object>>() {
            @Override
            public void onSuccess(BaseResponse<Object> response, Call call, Response response1) {
                // A new, empty map hides the outer params, so the user-info request carries no
                // extra parameters of its own.
                Map<String, String> params = new HashMap<>();
                HttpClient.request(ApiUrls.getAppHost() + ApiUrls.userInfoUrl, context, params, new HttpCallback<BaseResponse<UserDataEntity>>() {
                    @Override
                    public void onSuccess(BaseResponse<UserDataEntity> response, Call call, Response response1) {
                        hideLoading();

                        // The fetched entity becomes the global user. Its id is copied into userId
                        // and the authentication flag is set to "1" locally. It is then saved
                        // under SpHelper.userDataKey, so the new state survives a restart.
                        UserDataEntity entity = response.data;
                        AppApplication.userData = entity;
                        AppApplication.userData.setUserId(entity.getId());
                        AppApplication.userData.setIsAuthentication("1");
                        SpHelper.putObject(SpHelper.userDataKey, AppApplication.userData);

                        // Listeners are told through the event bus before the screen closes. The
                        // caller also receives RESULT_OK, so either path can refresh its view of
                        // the user.
                        RxBus.getInstance().post(new InfoCompleteEvent());
                        ToastUtils.showShort("经纪人认证成功");
                        Intent intent = new Intent();
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void onError(String errno, String errmsg) {
                        // This inner error path runs the base callback's own handling first. After
                        // that it hides the spinner and passes false to handleErrorCode, the same
                        // as the outer error path.
                        super.onError(errno, errmsg);
                        hideLoading();
                        handleErrorCode(errno, errmsg, false);
                    }
                });
            }

            @Override
            public void onError(String errno, String errmsg) {
                hideLoading();
                handleErrorCode(errno, errmsg, false);
            }
        });
    }

    /**
     * Tracing starts before super.onCreate, so the base class setup is part of the measured
     * creation.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(AgentAuthActivity.class.getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * The key is recorded first, then handling is left entirely to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, AgentAuthActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Begin comes before super and end after it, so each measured span covers exactly the base
     * lifecycle work. onResume and onStart follow the same pattern.
     */
    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(AgentAuthActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(AgentAuthActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(AgentAuthActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    /**
     * The stop is reported before super.onStop, and unlike the other hooks there is no end call.
     */
    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(AgentAuthActivity.class.getName());
        super.onStop();
    }
}
