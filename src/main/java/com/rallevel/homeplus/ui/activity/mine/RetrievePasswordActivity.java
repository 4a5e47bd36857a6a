/*
 * Password-reset screen: the user enters a phone number, requests an SMS code, then submits that
 * code together with a new password. Input checks run locally before anything reaches
 * AccountLoginPresenter, which reports back through the MineActionView callbacks. Requesting a
 * code starts a 60-second timer that disables the code button, and onDestroy cancels the timer. A
 * phone number passed in through start is prefilled, and the eye icon switches the password field
 * between masked and plain text.
 */
package com.rallevel.homeplus.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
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
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.presenter.mine.AccountLoginPresenter;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homeplus.ammeter.recharge.MineActionView;
import com.rallevel.homepluslib.utils.PhoneValidator;

@NBSInstrumented
public class RetrievePasswordActivity extends BaseActivity implements MineActionView {

    @BindView(R.id.number)
    EditText mNumberView;         //手机号码
    @BindView(R.id.verification)
    EditText mVerificationView;   //验证码
    @BindView(R.id.new_psd)
    EditText mNewPsdView;         //新密码
    @BindView(R.id.verification_code)
    TextView mVerificationCodeView;   //获取验证码
    @BindView(R.id.psd_visible)
    ImageView mPsdVisibleView;    //显示或隐藏密码
    @BindView(R.id.confirm)
    Button mConfirmView;          //确认修改

    private AccountLoginPresenter presenter;
    private CountDownTimer countDownTimer;
    /**
     * Holds the mode the next toggle will apply, not the current one. Starting from true,
     * initViews shows plain text and stores false; the first tap then masks the field and stores
     * true.
     */
    private boolean passwordVisible = true;

    /**
     * 取消定时器
     */
    private void cancelCountDown() {
        // The null check lets onDestroy call this when no code was ever requested.
        if (countDownTimer != null) countDownTimer.cancel();
    }

    /**
     * 通用当前页面跳转方法
     */
    public static void start(Activity activity, String phoneNumber) {
        Intent intent = new Intent(activity, RetrievePasswordActivity.class);
        intent.putExtra("phone_number", phoneNumber);
        activity.startActivity(intent);
    }

    /**
     * 提交修改操作
     */
    private void submitReset() {
        // Checks run in order and stop at the first failure with its own toast: phone present,
        // phone a valid mobile per PhoneValidator, code of exactly 6 characters, password of 8 to
        // 12 characters after trimming. Example: a 7-character password shows the password hint
        // and nothing is sent.
        String phone = mNumberView.getText().toString().trim();
        String sms = mVerificationView.getText().toString().trim();
        String psd = mNewPsdView.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort(R.string.reg_noPhone);
            return;
        }
        if (!PhoneValidator.isMobile(phone)) {
            ToastUtils.showShort(R.string.reg_errorPhone);
            return;
        }
        // Only the length is checked, not whether the characters are digits.
        if (TextUtils.isEmpty(sms) || sms.length() != 6) {
            ToastUtils.showShort(R.string.reg_noVeriCode);
            return;
        }
        if (TextUtils.isEmpty(psd) || psd.length() < 8 || psd.length() > 12) {
            ToastUtils.showShort(R.string.new_login_pwd_tips);
            return;
        }
        // The loading state is cleared in onCompleted or onError.
        showLoading();
        presenter.resetPassword(className, phone, sms, psd);
    }

    /**
     * 开启验证码倒计时
     */
    private void startCountDown() {
        mVerificationCodeView.setEnabled(false);
        mVerificationCodeView.setTextColor(getResources().getColor(R.color.color_c0c0c0));
        // Runs 60000 ms in 1000 ms steps; each tick shows whole seconds left, so 59500 ms displays
        // "59 s" because the division truncates.
        countDownTimer = new CountDownTimer(1000 * 60, 1000) {
            @Override
            public void onTick(long l) {
                mVerificationCodeView.setText(String.valueOf((l / 1000) + " s"));
            }

            @Override
            public void onFinish() {
                cancelCountDown();
                mVerificationCodeView.setEnabled(true);
                mVerificationCodeView.setTextColor(getResources().getColor(R.color.color_000));
                mVerificationCodeView.setText(R.string.get_varification);
            }
        };
        countDownTimer.start();
    }

    /**
     * 切换是否显示密码
     *
     * @param visible 为true时以明文显示密码
     */
    private void togglePasswordVisible(boolean visible) {
        // Stores the opposite of the mode being shown, so the next tap flips it.
        passwordVisible = !visible;
        mNewPsdView.setTransformationMethod(visible ?
                HideReturnsTransformationMethod.getInstance() :
                PasswordTransformationMethod.getInstance());
        // Puts the cursor back at the end of the text after the mode change.
        mNewPsdView.setSelection(mNewPsdView.getText().toString().length());
        mPsdVisibleView.setImageResource(visible ? R.drawable.eye_visible : R.drawable.eye_invisible);
    }

    /**
     * 请求验证码
     */
    private void requestVerificationCode() {
        String phone = mNumberView.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort(R.string.reg_noPhone);
            return;
        }
        if (!PhoneValidator.isMobile(phone)) {
            ToastUtils.showShort(R.string.reg_errorPhone);
            return;
        }
        // The countdown starts as soon as the request is sent, without waiting for its result;
        // onSendCodeFailed only shows a toast and leaves the button disabled until the timer ends.
        presenter.sendSmsCode(phone, className);
        startCountDown();
    }

    @Override
    protected int getLayoutId() {
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        return R.layout.activity_retrieve_psd;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        // Called with the initial true, so the password starts in plain text.
        togglePasswordVisible(passwordVisible);
        String phoneNum = getIntent().getStringExtra("phone_number");
        if (!TextUtils.isEmpty(phoneNum)) {
            mNumberView.setText(phoneNum);
            mNumberView.setSelection(mNumberView.getText().toString().length());
        }
    }

    @Override
    protected void initPresenter() {
        presenter = new AccountLoginPresenter(this);
    }

    @OnClick({R.id.verification_code, R.id.psd_visible, R.id.confirm})
    protected void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.verification_code://获取验证码
                requestVerificationCode();
                break;
            case R.id.psd_visible://明文或密文显示密码
                togglePasswordVisible(passwordVisible);
                break;
            case R.id.confirm://确认修改密码
                submitReset();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so its callbacks no longer update the views of a destroyed screen.
        cancelCountDown();
    }

    @Override
    public void onSendCodeFailed() {
        ToastUtils.showShort(R.string.conn_error);
    }

    @Override
    public void onCompleted() {
        // The reset succeeded: the loading state from submitReset is cleared and the screen
        // closes.
        hideLoading();
        ToastUtils.showShort(R.string.mine_modify_psd_ok);
        finish();
    }

    @Override
    public void onMessage(String message) {
        // Ignores the message text and always shows the fixed SMS-sent string.
        ToastUtils.showShort(R.string.sms_ok);
    }

    @Override
    public void onError(String msg, String code) {
        // Clears the loading state shown by submitReset before passing the error on.
        hideLoading();
        handleError(msg, code);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The NBS calls bracket each lifecycle method so the monitor can time it, with begin or
        // tracing calls before super and end calls after it.
        NBSTraceEngine.startTracing(RetrievePasswordActivity.class.getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, RetrievePasswordActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(RetrievePasswordActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(RetrievePasswordActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(RetrievePasswordActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(RetrievePasswordActivity.class.getName());
        super.onStop();
    }
}
