/*
 * Lets the user change the account's mobile number: a typed number is sent an SMS code, then the
 * number and that code are submitted to the update endpoint. onViewClicked routes the two buttons
 * to sendCode and submitNewMobile. Both reject input that is empty or not 11 characters before
 * calling HttpClient.request. A successful code send starts countDownTimer, which only initViews
 * builds, so initViews must have run before any send succeeds. A successful update rewrites the
 * cached user data and the stored login phone, returns RESULT_OK and closes the activity.
 */
package com.rallevel.homeplus.ui.activity.mine;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.rallevel.homepluslib.utils.SpHelper;
import com.rallevel.homepluslib.utils.StringUtils2;
import com.rallevel.homepluslib.widget.CountDownButton;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

@NBSInstrumented
public class AuthNumberActivity extends BaseActivity {

    @BindView(R.id.auth_number_new_num)
    EditText authNumberNewNum;
    @BindView(R.id.auth_number_code)
    EditText authNumberCode;
    @BindView(R.id.userionfo_surebt)
    Button userionfoSurebt;
    @BindView(R.id.auth_send_code)
    Button authSendCode;
    private CountDownButton countDownTimer;

    @Override
    protected void initParams() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        // 60 * 1000L gives 60,000 ms in total with a 1,000 ms step, that is 60 ticks, and the
        // countdown is tied to the send-code button.
        countDownTimer = new CountDownButton(60 * 1000L, 1000L, authSendCode);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_auth_number;
    }

    @OnClick({R.id.auth_send_code, R.id.userionfo_surebt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.auth_send_code:
                // The send-code button goes through sendCode, which requests an SMS code for the
                // trimmed number.
                sendCode(authNumberNewNum.getText().toString().trim());
                break;
            case R.id.userionfo_surebt:
                // The confirm button goes through submitNewMobile, which validates the input and
                // submits the change.
                submitNewMobile();
                break;
        }
    }

    private void submitNewMobile() {
        final String newMobile = authNumberNewNum.getText().toString().trim();
        String code = authNumberCode.getText().toString().trim();
        // Only the length is checked, not the digits: an 11-character entry passes, while a
        // 10-character one stops here with a toast and no request.
        if (StringUtils2.isEmpty((CharSequence) newMobile) || newMobile.length() != 11) {
            showToast("请输入正确手机号！");
        } else if (StringUtils2.isEmpty((CharSequence) code)) {
            showToast("验证码不能为空");
        } else {
            Map<String, Object> params = new HashMap<>();
            // id and mobileNum come from the cached AppApplication.userData, so the old number
            // sent is whatever is stored there, not anything read from the screen.
            params.put("id", AppApplication.userData.getCustomerId());
            params.put("mobileNum", AppApplication.userData.getMobile());
            params.put("newMobileNum",newMobile);
            params.put("code", code);
            // The loading indicator shown here is hidden in both callbacks, so a success and an
            // error both clear it.
            showLoading();
            HttpClient.request(ApiUrls.getAppHost() + ApiUrls.updateMobileUrl, this, params, new HttpCallback<BaseResponse<Void>>() {
                @Override
                public void onSuccess(BaseResponse<Void> baseResponse, Call call, Response response) {
                    hideLoading();
                    // The in-memory user, the persisted user object and the login_phone entry are
                    // all set from newMobile, the final copy taken before the request, so later
                    // reads see the new number.
                    AppApplication.userData.setMobile(newMobile);
                    SpHelper.putObject(SpHelper.userDataKey, AppApplication.userData);
                    SpHelper.putString("login_phone", newMobile);
                    showToast("手机号码修改成功");
                    // RESULT_OK tells the calling screen that the number changed before finish
                    // closes this one.
                    setResult(RESULT_OK);
                    finish();
                }

                @Override
                public void onError(String code, String description) {
                    super.onError(code, description);
                    hideLoading();
                    // Errors go to handleError after the superclass callback, and the screen stays
                    // open so the user can try again.
                    handleError(code,description);
                }
            });

        }
    }

    public void sendCode(String mobile) {
        // Same 11-character rule as submitNewMobile. Invalid input sends nothing and starts no
        // countdown.
        if (StringUtils2.isEmpty((CharSequence) mobile) || mobile.length() != 11) {
            showToast("请输入正确手机号！");
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("mobile", mobile);
            showLoading();
            HttpClient.request(ApiUrls.getAppHost() + ApiUrls.sendCodeUrl, this, params, new HttpCallback<BaseResponse<Void>>() {
                @Override
                public void onSuccess(BaseResponse<Void> baseResponse, Call call, Response response) {
                    showToast("发送验证码成功，请注意查看手机短信！");
                    hideLoading();
                    // The countdown starts only after the server confirms the send; the error path
                    // never starts it.
                    countDownTimer.start();
                }

                @Override
                public void onError(String code, String description) {
                    super.onError(code, description);
                    hideLoading();
                    showToast("发送验证码失败，请稍后重试！");
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so the traced span covers the base class's setup;
        // the end marker follows it.
        NBSTraceEngine.startTracing(AuthNumberActivity.class.getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Each lifecycle override below wraps or precedes its super call with the matching NBS
        // hook and leaves the behaviour to the base class.
        NBSActionInstrumentation.onKeyDownAction(keyCode, AuthNumberActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(AuthNumberActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(AuthNumberActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(AuthNumberActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(AuthNumberActivity.class.getName());
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // countDownTimer is set only in initViews, so it may still be null here; the check avoids
        // a crash on that path.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
