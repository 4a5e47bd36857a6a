/*
 * Login screen that signs a user in by phone and SMS code, by phone and password, or through a QQ,
 * WeChat or Weibo account, then records the user and closes. The phone paths go through
 * AccountLoginPresenter, which answers through the MineActionView callbacks onCompleted, onError,
 * onMessage and onSendCodeFailed. The third-party path chains AuthRepository calls in an Rx stream
 * instead. Registration and account binding finish on other screens and report back through RxBus
 * events observed in initEvents. Every successful path ends in onLoginSuccess, which depends on
 * AppApplication.userData already being set.
 */
package com.rallevel.homeplus.ui.activity.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.networkbench.agent.impl.NBSAppAgent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.rallevel.homeplus.AppApplication;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.api.AuthRepository;
import com.rallevel.homeplus.event.task.FinishTaskEvent;
import com.rallevel.homeplus.event.common.TokenExpiredEvent;
import com.rallevel.homeplus.event.mine.InfoCompleteEvent;
import com.rallevel.homeplus.event.login.LoginResultEvent;
import com.rallevel.homeplus.event.login.UserLoginEvent;
import com.rallevel.homeplus.entity.mine.ThirdUserInfo;
import com.rallevel.homeplus.entity.mine.UserDataEntity;
import com.rallevel.homeplus.presenter.mine.AccountLoginPresenter;
import com.rallevel.homeplus.presenter.others.FinishTaskPresenter;
import com.rallevel.homeplus.ui.activity.others.WebViewActivity;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homeplus.utils.AppNavigator;
import com.rallevel.homeplus.utils.HomePlusException;
import com.rallevel.homeplus.utils.LogicCodeBlock;
import com.rallevel.homeplus.utils.SensorDataHelper;
import com.rallevel.homeplus.utils.ShareHelper;
import com.rallevel.homeplus.ammeter.recharge.MineActionView;
import com.rallevel.homepluslib.json.JsonHelper;
import com.rallevel.homepluslib.utils.PhoneValidator;
import com.rallevel.homepluslib.utils.RxBus;
import com.rallevel.homepluslib.utils.SpHelper;
import com.rallevel.homepluslib.utils.StatusBarHeightUtils;
import com.rallevel.homepluslib.utils.StringUtils2;
import com.rallevel.homepluslib.widget.dialog.MessageDialog;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

/**
 * 登录界面
 */

public class LoginActivity extends BaseActivity implements MineActionView {
    /**
     * Sixty seconds in total, ticking every 1000 ms, so the code button counts down from 59 to 0
     * before it can be pressed again.
     */
    private static final int COUNT_DOWN_TIME = 60 * 1000;
    private static final int COUNT_DOWN_DISTANCE = 1000;


    @BindView(R.id.tv_register)
    TextView mTvRegister;
    @BindView(R.id.iv_back)
    ImageView mBackView;

    @BindView(R.id.phone_number)
    EditText mInputNumberView;

    @BindView(R.id.password)
    EditText mInputPsdView;

    @BindView(R.id.verification_code_tv)
    TextView mVerificationCodeView;
    @BindView(R.id.login_tv)
    TextView mLoginView;
    /**
     * 验证码登录
     */
    @BindView(R.id.veri_login_tv)
    TextView mVeriLoginView;
    /**
     * 账号登录
     */
    @BindView(R.id.acc_login_tv)
    TextView mAccountLoginView;
    /**
     * 忘记密码
     */
    @BindView(R.id.iv_passwd)
    TextView mPasswordView;
    /**
     * 验证码登录未选中状态下面的阴影
     */
    @BindView(R.id.view_acc_login)
    View mAccountBtView;
    /**
     * 账号登录未选中状态下面的阴影
     */
    @BindView(R.id.view_veri_login)
    View mVerificationBtView;
    @BindView(R.id.tv_private)
    TextView mTvPrivate;
    @BindView(R.id.et_code)
    EditText mInputCodeView;

    /**
     * 是否账号密码登录
     */
    private boolean passwordMode;

    private CountDownTimer countDownTimer;

    /**
     * Set from the "extra_start_login_forresult" intent extra. When true, onLoginSuccess returns
     * RESULT_OK before finishing.
     */
    private boolean startForResult = false;


    private AccountLoginPresenter loginPresenter;
    /**
     * Written just before a login request starts, by attemptLogin or by the third-party click
     * cases. It is read later by trackLogin once the request succeeds.
     */
    private String loginSource;
    private Disposable registerDisposable;
    private Disposable bindDisposable;
    /**
     * Written inside the third-party chain and read again in its error handler to build the
     * ThirdUserInfo passed to BindMobileActivity.
     */
    private Platform platform;
    private MessageDialog unregisteredDialog;
    /**
     * Passes the checkAuthentication result from the middle stage of the third-party chain to its
     * final subscriber.
     */
    private boolean checkedIn;
    private boolean fromDraw = false;
    private boolean fromAssistance = false;
    private boolean fromJoin = false;

    /**
     * -1 means no follow-up action. Any other value from "extra_logic_code" is handed to
     * LogicCodeBlock.dispatchNext after a successful login.
     */
    private int logicCode = -1;

    /**
     * The null check covers calls made before startCountDown has ever run, such as from onDestroy
     * or onFinish.
     */
    private void cancelCountDown() {
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
    }

    private void startCountDown() {
        // Disables and greys out the button first so a second request cannot be sent while the
        // timer runs.
        mVerificationCodeView.setEnabled(false);
        mVerificationCodeView.setTextColor(getResources().getColor(R.color.color_26));
        countDownTimer = new CountDownTimer(COUNT_DOWN_TIME, COUNT_DOWN_DISTANCE) {
            @Override
            public void onTick(long l) {
                // The remaining milliseconds are divided down to whole seconds. For example l =
                // 59980 gives 59, shown as "59 s".
                mVerificationCodeView.setText(String.valueOf(l / 1000 + " s"));
            }

            @Override
            public void onFinish() {
                // Restores the button's enabled state, colour and original title so another code
                // can be requested.
                cancelCountDown();
                mVerificationCodeView.setEnabled(true);
                mVerificationCodeView.setTextColor(getResources().getColor(R.color.color_2));
                mVerificationCodeView.setText(R.string.register_veri_code_btn_title);
            }
        };

        countDownTimer.start();
    }

    /**
     * Reads AppApplication.userData, so the user entity must already be set before this is called; the
     * third-party path sets it just before. Both branches finish the activity, and the events
     * below are still posted afterwards.
     */
    private void onLoginSuccess() {
        // Both analytics SDKs are keyed by the server user id, so they must run after userData is
        // filled.
        NBSAppAgent.setUserIdentifier(AppApplication.userData.getId());
        SensorsDataAPI.sharedInstance().login(AppApplication.userData.getId());
        SensorDataHelper.instance.setChannelProfile(this);
        AppNavigator.initPush(this);
        if (startForResult) {
            setResult(RESULT_OK, new Intent());
            finish();
        } else {
            finish();
        }
        RxBus.getInstance().post(new TokenExpiredEvent());

        // The pending action is only replayed when the user is not new, or when the code is
        // H5_LOGIN. It runs 500 ms later on the main thread, after finish() has been called.
        if (logicCode != -1) {
            if (!SpHelper.getBoolean("is_new", false) || logicCode == LogicCodeBlock.LogicState.H5_LOGIN.value) {
                Observable.timer(500, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(tick -> {
                            LogicCodeBlock.getInstance().dispatchNext(logicCode);
                        });
            }
        }
        RxBus.getInstance().post(new InfoCompleteEvent());
        //sensor 新用户登记埋点
        if (SpHelper.getBoolean("is_new", false)) {
            // For a new user, the task key is REGISTER when none of the draw, assistance or join
            // flags is set, and H5_REGISTER otherwise. The second argument is false only when the
            // user came from a draw.
            RxBus.getInstance().post(
                    new FinishTaskEvent(!fromDraw && !fromAssistance && !fromJoin ? FinishTaskPresenter.EVENT_KEY.REGISTER : FinishTaskPresenter.EVENT_KEY.H5_REGISTER, !fromDraw));
        }
    }

    /**
     * Checks the phone number first. It then checks only the input that matches the current mode:
     * a non-empty password, or a code of exactly 6 characters. Success or failure comes back
     * through onCompleted or onError.
     */
    private void attemptLogin() {
        String password = mInputPsdView.getText().toString();

        String code = mInputCodeView.getText().toString();
        String phone = mInputNumberView.getText().toString();
        // 先验证手机号
        if (!PhoneValidator.isMobile(phone)) {
            ToastUtils.showShort(R.string.login_phone_mistake);
        } else if (passwordMode) {
            // 判断密码是否合法
            if (TextUtils.isEmpty(password)) {
                ToastUtils.showShort(R.string.login_password_hint);
            } else {
                showLoading();
                // Inside this branch passwordMode is true, so the ternary always gives
                // LOGIN_VIA_PWD. In the code branch below it always gives LOGIN_VIA_CODE.
                loginSource = (passwordMode ? SensorDataHelper.SensorPropertyConstants.LOGIN_VIA_PWD :
                        SensorDataHelper.SensorPropertyConstants.LOGIN_VIA_CODE).getConstant();
                // Both password and code are always passed. The presenter receives passwordMode to
                // choose between them.
                loginPresenter.login(phone, password, code, className, passwordMode);
            }
        } else {
            if (code.length() != 6) {
                ToastUtils.showShort(R.string.login_code_mistake);
            } else {
                showLoading();
                loginSource = (passwordMode ? SensorDataHelper.SensorPropertyConstants.LOGIN_VIA_PWD :
                        SensorDataHelper.SensorPropertyConstants.LOGIN_VIA_CODE).getConstant();
                loginPresenter.login(phone, password, code, className, passwordMode);

            }
        }
    }

    private void openRetrievePassword() {
        // Prefills the retrieve screen with whatever is currently typed, even an invalid number.
        RetrievePasswordActivity.start(this, mInputNumberView.getText().toString());
    }

    /**
     * 请求验证码
     */
    private void requestVerificationCode() {
        SensorDataHelper.instance.trackAppClick(SensorDataHelper.SensorPropertyPage.LOGIN_PAGE.getPageName(),
                "获取验证码", "获取验证码");
        // Trimmed here, unlike in attemptLogin. An empty value gets a different toast from a
        // malformed one.
        String phoneNumber = mInputNumberView.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.showShort(R.string.login_phone_hint);
        } else if (PhoneValidator.isMobile(phoneNumber)) {
            SensorDataHelper.instance.trackVerifyCode("登录");
            loginPresenter.sendSmsCode(phoneNumber, className);
            // The countdown starts as soon as the request is sent and does not wait for its
            // outcome. onSendCodeFailed() only shows a toast.
            startCountDown();
        } else {
            ToastUtils.showShort(R.string.login_phone_mistake);
        }
    }

    @SuppressLint("CheckResult")
    private void loginWithThirdParty(String shareName, String type) {
        ShareHelper.instance.obtainPlatform(shareName).flatMap(platform -> {
            this.platform = platform;
            // WeChat is identified by the "unionid" entry of the platform database. QQ and Weibo
            // use "userID".
            return type.equals("wxApp") ? AuthRepository.INSTANCE.loginByThirdParty(type, platform.getDb().get("unionid")) :
                    AuthRepository.INSTANCE.loginByThirdParty(type, platform.getDb().get("userID"));
        }).flatMap(r -> {
            SpHelper.putString(SpHelper.loginTokenKey, r.data.getToken());
            // The account counts as new only when the server action is exactly "register".
            // onLoginSuccess reads this flag back.
            SpHelper.putBoolean("is_new", TextUtils.equals(r.data.getAction(), "register"));
            SpHelper.putString("activity_url", r.data.getActivityUrl());
            return AuthRepository.INSTANCE.checkAuthentication();
        }).flatMap(r -> {
            // Only the exact string "true" counts as authenticated. Anything else leaves checkedIn
            // false.
            checkedIn = r.data.equals("true");
            return AuthRepository.INSTANCE.getUserInfo();
        }).doOnSubscribe(b -> showLoading()).doFinally(this::hideLoading)
                .subscribe(r -> {
                    UserDataEntity userDataEntity = r.data;
                    Log.e("用户信息", "用户信息===>" + r.data.toString());
                    // The fetched entity becomes the global user. Its id is copied into userId,
                    // and the authentication state is stored as "1" or "0".
                    AppApplication.userData = userDataEntity;
                    AppApplication.userData.setUserId(userDataEntity.getId());
                    AppApplication.userData.setIsAuthentication(checkedIn ? "1" : "0");
                    // A missing alias is replaced with a fixed default before the user is
                    // persisted.
                    if (StringUtils2.isEmpty((CharSequence) AppApplication.userData.getAlias())) {
                        AppApplication.userData.setAlias("poker");
                    }
                    SpHelper.putObject(SpHelper.userDataKey, AppApplication.userData);
                    AppApplication.isCheckedIn = checkedIn;
                    // The check-in flag is stored under a key prefixed with the user id, so each
                    // account keeps its own value.
                    SpHelper.putBoolean(userDataEntity.getId() + "user_check_in", checkedIn);
                    ToastUtils.showShort(R.string.login_success);
                    SensorDataHelper.instance.trackLogin(loginSource);
                    onLoginSuccess();
                }, e -> {
                    // Only HomePlusException errors are inspected. A JSON parse failure is
                    // swallowed, leaving message null. Every other error ends here silently.
                    if (e instanceof HomePlusException) {
                        Message message = null;
                        try {
                            message = JsonHelper.fromJson(((HomePlusException) e).getErrorMessage(), Message.class);
                        } catch (Exception ignored) {
                        }
                        // On error code "0008", the pending toast is cancelled and
                        // BindMobileActivity opens with the third-party identity. Bind success
                        // later arrives as a UserLoginEvent.
                        if (message != null && "0008".equals(message.errCode)) {
                            ToastUtils.cancel();
                            Bundle bundle = new Bundle();
                            if (type.equals("wxApp")) {
                                // Uses the same id source as the login call: "unionid" for WeChat,
                                // and the platform user id otherwise.
                                bundle.putSerializable("info", new ThirdUserInfo(platform.getDb().get("unionid"), type, platform.getDb().getUserName(), platform.getDb().getUserIcon()));
                            } else {
                                bundle.putSerializable("info", new ThirdUserInfo(platform.getDb().getUserId(), type, platform.getDb().getUserName(), platform.getDb().getUserIcon()));
                            }
                            ActivityUtils.startActivity(bundle, BindMobileActivity.class);
                        }
                    }
                }, () -> {
                }, this::addDisposable);
    }


    /**
     * A new dialog is built on every call, and the field keeps the latest one so both buttons can
     * dismiss it.
     */
    private void showUnregisteredDialog(String shootGuideTips) {
        unregisteredDialog = new MessageDialog(context);
        unregisteredDialog.showMessage("亲爱的，您未注册", shootGuideTips, "知道了", "立即注册", false, new MessageDialog.OnMessageActionListener() {
            @Override
            public void onConfirm() {
                unregisteredDialog.dismiss();
                Bundle bundle = new Bundle();
                // Carries the typed phone number into RegisterActivity so the user does not retype
                // it.
                bundle.putString("extra_phone_number", mInputNumberView.getText().toString());
                ActivityUtils.startActivity(bundle, RegisterActivity.class);
            }

            @Override
            public void cancel() {
                unregisteredDialog.dismiss();
            }
        });

    }

    @Override
    protected void initViews() {
        Intent extras = getIntent();
        // All of these extras default to "no special caller", meaning -1 for logicCode and false
        // for the flags.
        startForResult = extras.getBooleanExtra("extra_start_login_forresult", false);
        logicCode = extras.getIntExtra("extra_logic_code", -1);
        fromDraw = extras.getBooleanExtra("extra_from_draw", false);
        fromAssistance = extras.getBooleanExtra("extra_from_assistance", false);
        fromJoin = extras.getBooleanExtra("extra_from_join", false);
        mInputPsdView.setTransformationMethod(PasswordTransformationMethod.getInstance());

        // The login button stays disabled while the phone field is empty. Only emptiness is
        // checked here; format is checked in attemptLogin.
        mInputNumberView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                boolean empty = TextUtils.isEmpty(charSequence);
                mLoginView.setEnabled(!empty);

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // The saved phone number is set after the watcher is attached, so a prefilled number
        // enables the login button straight away.
        mInputNumberView.setText(SpHelper.getString("login_phone", ""));
        // The screen always opens in SMS-code mode.
        switchLoginMode(true);


        // A transparent highlight hides the background flash that a clickable span shows when
        // tapped.
        mTvPrivate.setHighlightColor(ContextCompat.getColor(this, R.color.transparent));

        // Builds the consent line from plain text and two clickable spans. Each span opens
        // WebViewActivity without its title bar.
        SpanUtils.with(mTvPrivate)
                .append("点击“登录/注册”或下方“快捷登录”表示您同意")
                .setForegroundColor(ContextCompat.getColor(this, R.color.color_30))
                .append("《青禾之家隐私保护服务政策》")
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                        Intent httpIntent = new Intent(context, WebViewActivity.class);
                        httpIntent.putExtra("extra_url", "https://www.app.example/privacy");
                        httpIntent.putExtra("show_extra_title", false);
                        startActivity(httpIntent);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        // Draws the link in its own colour with no underline, overriding the
                        // default link style.
                        ds.setColor(ContextCompat.getColor(LoginActivity.this, R.color.color_27));
                        ds.setUnderlineText(false);
                    }
                })
                .append("和")
                .setForegroundColor(ContextCompat.getColor(context, R.color.color_30))
                .append("《青禾之家用户服务协议》")
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Intent httpIntent = new Intent(context, WebViewActivity.class);
                        httpIntent.putExtra("extra_url", "https://www.app.example/protocol");
                        httpIntent.putExtra("show_extra_title", false);
                        context.startActivity(httpIntent);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(ContextCompat.getColor(context, R.color.color_27));
                        ds.setUnderlineText(false);
                    }
                })
                .create();

    }

    @Override
    @SuppressLint("CheckResult")
    protected void initEvents() {
        super.initEvents();
        // Registration success is treated like a login. A failed LoginResultEvent is ignored.
        registerDisposable = RxBus.getInstance().observe(LoginResultEvent.class).subscribe(event -> {
            if (event.isSuccess()) {
                ToastUtils.showShort("注册成功");
                onLoginSuccess();
            }
        });
        // Any UserLoginEvent, such as the one following a bind from BindMobileActivity, completes
        // the login here.
        bindDisposable = RxBus.getInstance().observe(UserLoginEvent.class).subscribe(userLoginEvent -> {
            ToastUtils.showShort("绑定成功");
            onLoginSuccess();
        });
    }

    @Override
    protected void initParams() {
        // Runs in initParams, so the presenter exists before any click handler uses it.
        loginPresenter = new AccountLoginPresenter(this);
    }

    public void setTransparentStatusBar() {
        // On Lollipop and later, content is laid out under a fully transparent status bar. On
        // KitKat, the translucent-status flag is OR-ed into the existing window flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams localLayoutParams = this.getWindow().getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
            this.getWindow().setAttributes(localLayoutParams);
        }
    }


    @OnClick({R.id.iv_back, R.id.verification_code_tv, R.id.login_tv, R.id.veri_login_tv, R.id.acc_login_tv,
            R.id.iv_passwd, R.id.tv_register, R.id.iv_qq, R.id.iv_wechat, R.id.iv_weibo})
    protected void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_passwd:
                // 忘记密码
                openRetrievePassword();
                break;
            case R.id.verification_code_tv:
                requestVerificationCode();
                break;
            case R.id.acc_login_tv:
                // 密码登录
                switchLoginMode(false);
                break;
            case R.id.login_tv:
                SensorDataHelper.instance.trackAppClick(SensorDataHelper.SensorPropertyPage.LOGIN_PAGE.getPageName(),
                        "登录按钮", passwordMode ? "帐号登录" : "验证码登录");
                attemptLogin();
                break;
            case R.id.veri_login_tv:
                // 验证码登录
                switchLoginMode(true);
                break;
            case R.id.tv_register:
                //注册按钮
                SensorDataHelper.instance.trackAppClick(SensorDataHelper.SensorPropertyPage.LOGIN_PAGE.getPageName(),
                        "立即注册", "立即注册");
                // Forwards the caller flags so registration can report the same task key that
                // onLoginSuccess would choose.
                Intent intent = new Intent(this, RegisterActivity.class);
                intent.putExtra("extra_from_draw", fromDraw);
                intent.putExtra("extra_from_assistance", fromAssistance);
                intent.putExtra("extra_from_join", fromJoin);
                startActivity(intent);
                break;
            case R.id.iv_qq:
                // loginSource is set before the click is tracked and the request starts, so
                // trackLogin reports the right channel on success.
                loginSource = SensorDataHelper.SensorPropertyConstants.QUICK_LOGIN_QQ.getConstant();
                SensorDataHelper.instance.trackAppClick(SensorDataHelper.SensorPropertyPage.LOGIN_PAGE.getPageName(),
                        SensorDataHelper.SensorPropertyModule.QUICK_LOGIN_MODULE.getModuleName(), "QQ登录");
                loginWithThirdParty(QQ.NAME, "qqApp");
                break;
            case R.id.iv_wechat:
                loginSource = SensorDataHelper.SensorPropertyConstants.QUICK_LOGIN_WECHAT.getConstant();
                SensorDataHelper.instance.trackAppClick(SensorDataHelper.SensorPropertyPage.LOGIN_PAGE.getPageName(),
                        SensorDataHelper.SensorPropertyModule.QUICK_LOGIN_MODULE.getModuleName(), "微信登录");
                loginWithThirdParty(Wechat.NAME, "wxApp");
                break;
            case R.id.iv_weibo:
                loginSource = SensorDataHelper.SensorPropertyConstants.QUICK_LOGIN_WEIBO.getConstant();
                SensorDataHelper.instance.trackAppClick(SensorDataHelper.SensorPropertyPage.LOGIN_PAGE.getPageName(),
                        SensorDataHelper.SensorPropertyModule.QUICK_LOGIN_MODULE.getModuleName(), "微博登录");
                loginWithThirdParty(SinaWeibo.NAME, "weiboApp");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both disposables are created in initEvents, which must have run before the activity is
        // destroyed.
        registerDisposable.dispose();
        bindDisposable.dispose();
        // Stops the timer so onTick and onFinish no longer touch views after destruction.
        cancelCountDown();

    }

    /**
     * 切换登录方式
     *
     * @param password 是否为验证码登录
     */
    private void switchLoginMode(boolean password) {
        if (password) {
            SensorDataHelper.instance.trackAppClick(SensorDataHelper.SensorPropertyPage.LOGIN_PAGE.getPageName(),
                    "登录切换", "验证码登录");
            // 验证码登录
            mVeriLoginView.setSelected(true);
            mAccountLoginView.setSelected(false);
            mVerificationBtView.setVisibility(View.VISIBLE);
            mAccountBtView.setVisibility(View.GONE);

            // 验证码登录显示 密码不显示
            mVerificationCodeView.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the hidden view's space, so the layout does not
            // shift when switching modes.
            mPasswordView.setVisibility(View.INVISIBLE);

            // 验证码样式
            mInputPsdView.setVisibility(View.INVISIBLE);
            mInputCodeView.setVisibility(View.VISIBLE);
        } else {
            SensorDataHelper.instance.trackAppClick(SensorDataHelper.SensorPropertyPage.LOGIN_PAGE.getPageName(),
                    "登录切换", "帐号登录");
            // 帐号登录
            mVeriLoginView.setSelected(false);
            mAccountLoginView.setSelected(true);
            mVerificationBtView.setVisibility(View.GONE);
            mAccountBtView.setVisibility(View.VISIBLE);

            // 密码登录 显示密码不显示验证码
            mPasswordView.setVisibility(View.VISIBLE);
            mVerificationCodeView.setVisibility(View.INVISIBLE);

            // 密码样式
            mInputPsdView.setVisibility(View.VISIBLE);
            mInputCodeView.setVisibility(View.INVISIBLE);
        }
        passwordMode = !password;
    }

    @Override
    public void onSendCodeFailed() {
        // Only a toast is shown. The countdown started by requestVerificationCode keeps running.
        ToastUtils.showShort(R.string.login_veri_code_fail);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCompleted() {
        // Uses the loginSource written in attemptLogin just before the presenter request.
        SensorDataHelper.instance.trackLogin(loginSource);
        hideLoading();
        ToastUtils.showShort(R.string.login_success);
        onLoginSuccess();
    }

    @Override
    public void onMessage(String msg) {
        // The presenter's message text is not shown. A fixed string resource is displayed instead.
        ToastUtils.showShort(R.string.login_verification_code_success);
    }

    @Override
    public void onError(String code, String innerMessage) {
        hideLoading();
        try {
            Message message = JsonHelper.fromJson(innerMessage, Message.class);
            if (message.errCode.equals("0008")) {
                showUnregisteredDialog(message.errMsg);
            } else {
                handleError(code, innerMessage);
            }
        } catch (Exception e) {
            handleError(code, innerMessage);
        }
    }

    @Override
    protected void onViewBound(View rootView) {
        //透明状态栏
        setTransparentStatusBar();
        //获取状态栏高度
        int statusBarHeight = StatusBarHeightUtils.getStatusBarHeight(this);
        //调整view，以适应状态栏
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mBackView.getLayoutParams();

        // The status bar height is added to the existing top margin because the content now draws
        // behind the status bar. Without it, the back button and register link would sit under the
        // system icons.
        params.topMargin = params.topMargin + statusBarHeight;
        mBackView.setLayoutParams(params);

        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) mTvRegister.getLayoutParams();


        params1.topMargin = params1.topMargin + statusBarHeight;
        mTvRegister.setLayoutParams(params1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData() {
    }

    @Keep
    private class Message {
        public String errCode;
        /**
         * Defaults to an empty string, so the dialog still receives non-null text when the body
         * has no errMsg.
         */
        public String errMsg = "";
    }

}
