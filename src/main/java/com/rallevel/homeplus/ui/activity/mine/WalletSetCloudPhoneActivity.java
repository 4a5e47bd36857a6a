/*
 * Lets the user enter a new mobile number, request an SMS verification code for it, and then
 * submit the number with that code to the server. Clicks on the send and confirm buttons go
 * through onViewClicked to sendCode or submitCloudPhone. Each of those first checks that the
 * number is non-empty and 11 characters long, then builds a parameter map and calls
 * HttpClient.request. A successful send starts the countdown created in initViews, and a
 * successful submit returns RESULT_OK and closes the screen. The lifecycle overrides wrap each
 * superclass call in NBS instrumentation calls.
 */
package com.rallevel.homeplus.ui.activity.mine;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ObjectUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;
import com.rallevel.homepluslib.http.basebean.BaseResponse;
import com.rallevel.homepluslib.utils.StringUtils2;
import com.rallevel.homepluslib.widget.CountDownButton;

import com.jakewharton.rxbinding2.widget.RxTextView;
import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

@NBSInstrumented
public class WalletSetCloudPhoneActivity extends BaseActivity {


    /**
     * The view fields are assigned by WalletSetCloudPhoneActivity_ViewBinding and set back to null
     * when it unbinds.
     */
    @BindView(R.id.auth_number_new_num)
    EditText authNumberNewNum;
    @BindView(R.id.auth_number_code)
    EditText authNumberCode;
    @BindView(R.id.userionfo_surebt)
    TextView userionfoSurebt;
    @BindView(R.id.auth_send_code)
    Button authSendCode;
    /**
     * Stays null until initViews runs.
     */
    private CountDownButton countDownTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet_set_phone;
    }

    @Override
    protected void initViews() {
        // Built with 60 * 1000 = 60000 and a step of 1000 on the send button, so 60 steps. It is
        // started only from a successful send in sendCode, so it must exist before any request is
        // made.
        countDownTimer = new CountDownButton(60 * 1000, 1000, authSendCode);
    }

    @Override
    protected void initParams() {

    }

    @Override
    protected void initData() {

    }

    @SuppressLint("CheckResult")
    @Override
    protected void bindViewListeners() {
        // The superclass listener setup runs before the combined text stream is attached.
        super.bindViewListeners();
        // Confirm button is enabled only while both the number and the code are filled in
        Observable.combineLatest(RxTextView.textChanges(authNumberNewNum), RxTextView.textChanges(authNumberCode), (charSequence, charSequence2) ->
                ObjectUtils.isNotEmpty(charSequence) && ObjectUtils.isNotEmpty(charSequence2))
                .subscribe(aBoolean -> {
                    // combineLatest emits only after both sources have emitted. textChanges emits
                    // the current text on subscription, so the button state is set right away; for
                    // example, two empty fields give false and a disabled button.
                    userionfoSurebt.setEnabled(aBoolean);
                });
    }

    @OnClick({R.id.auth_send_code, R.id.userionfo_surebt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.auth_send_code:
                // The text is trimmed before sendCode checks its length, so spaces around the
                // number do not count toward the 11 characters.
                sendCode(authNumberNewNum.getText().toString().trim());
                break;
            case R.id.userionfo_surebt:
                // No argument is passed because submitCloudPhone reads both fields itself.
                submitCloudPhone();
                break;
            default:
                break;
        }
    }

    private void submitCloudPhone() {
        String mobile = authNumberNewNum.getText().toString().trim();
        String code = authNumberCode.getText().toString().trim();
        // Only the character count is checked here. A 10-character entry shows the toast and
        // returns without sending a request.
        if (StringUtils2.isEmpty(mobile) || mobile.length() != 11) {
            showToast("请输入正确手机号！");
            return;
        }
        // The code has no length rule, so any non-empty value is sent.
        if (StringUtils2.isEmpty(code)) {
            showToast("验证码不能为空");
            return;
        }
        Map<String, String> paramsMap = new HashMap<>();
        // The newMobileNum key is the same one sendCode uses, so the server receives the number
        // under one name in both requests.
        paramsMap.put("newMobileNum", mobile);
        paramsMap.put("verificationCode", code);
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.changeCloundMobileUrl, this, paramsMap,
                new HttpCallback<BaseResponse<Void>>() {
                    @Override
                    public void onSuccess(BaseResponse<Void> data, Call call, Response response) {
                        showToast("提现手机号设置成功");
                        // The result is set before finish, so the calling activity receives
                        // RESULT_OK.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(String code, String msg) {
                        // The superclass callback runs first, then the base activity's handleError
                        // receives the server's code and message. No loading indicator is shown
                        // for this request, so there is none to hide.
                        super.onError(code, msg);
                        handleError(code, msg);
                    }
                });
    }

    /**
     * Requests an SMS code for the given number under the same 11-character rule as
     * submitCloudPhone.
     */
    public void sendCode(String mobile) {
        if (StringUtils2.isEmpty(mobile) || mobile.length() != 11) {
            showToast("请输入正确手机号！");
            return;
        }
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("newMobileNum", mobile);
        // The loading indicator is shown before the request, and both the success and the error
        // callbacks hide it.
        showLoading();
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.sendCloundSmsUrl, this, paramsMap,
                new HttpCallback<BaseResponse<Void>>() {
                    @Override
                    public void onSuccess(BaseResponse<Void> data, Call call, Response response) {
                        showToast("发送验证码成功，请注意查看手机短信！");
                        hideLoading();
                        // The countdown starts only after the server confirms the send, so after a
                        // failed send the button stays usable for a retry.
                        countDownTimer.start();
                    }

                    @Override
                    public void onError(String code, String msg) {
                        super.onError(code, msg);
                        hideLoading();
                        // A fixed message is shown here, and the server's msg is passed only to
                        // the superclass callback.
                        showToast("发送验证码失败，请稍后重试！");
                    }
                });
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate and the end marker comes after it, so the
        // superclass's creation work falls inside the measured span.
        NBSTraceEngine.startTracing(WalletSetCloudPhoneActivity.class.getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key event is recorded, then the superclass result is returned unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode, WalletSetCloudPhoneActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // The same begin/end pairing around the superclass call is used for restart and resume.
        NBSAppInstrumentation.activityRestartBeginIns(WalletSetCloudPhoneActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(WalletSetCloudPhoneActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        // The start is reported to the state monitor before super.onStart, and onStop reports the
        // stop the same way, with no end marker.
        NBSApplicationStateMonitor.getInstance().activityStarted(WalletSetCloudPhoneActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(WalletSetCloudPhoneActivity.class.getName());
        super.onStop();
    }
}
