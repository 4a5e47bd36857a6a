/*
 * Settings screen that shows the cache size and app version, and shows or hides the logout and
 * account-cancellation rows depending on whether a logged-in user record is stored. Each row's
 * click goes through onClick to a confirmation dialog, a network call through HttpClient, or
 * another screen. The logout and version-check callbacks either finish this screen or start
 * VersionUpdateService. An RxBus subscription re-shows the account rows when an InfoCompleteEvent
 * is posted and is disposed in onDestroy. The lifecycle overrides at the end wrap each superclass
 * call in networkbench timing hooks.
 */
package com.rallevel.homeplus.ui.activity.mine;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.rallevel.homeplus.AppApplication;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.event.common.TokenExpiredEvent;
import com.rallevel.homeplus.entity.mine.UserDataEntity;
import com.rallevel.homeplus.entity.mine.VersionInfoEntity;
import com.rallevel.homeplus.event.mine.InfoCompleteEvent;
import com.rallevel.homeplus.services.VersionUpdateService;
import com.rallevel.homeplus.ui.activity.service.CheckInActivity;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homeplus.utils.AppNavigator;
import com.rallevel.homeplus.utils.LogicCodeBlock;
import com.rallevel.homeplus.utils.SensorDataHelper;
import com.rallevel.homeplus.weiget.ConfirmMessageDialog;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;
import com.rallevel.homepluslib.http.basebean.BaseResponse;
import com.rallevel.homepluslib.utils.AppVersionUtils;
import com.rallevel.homepluslib.utils.CacheUtils;
import com.rallevel.homepluslib.utils.RxBus;
import com.rallevel.homepluslib.utils.SpHelper;
import com.rallevel.homepluslib.widget.dialog.MessageDialog;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Marked for networkbench instrumentation; the NBS calls in onClick and in the lifecycle and key
 * overrides report this screen's timings and clicks.
 */
@NBSInstrumented
public class SettingActivity extends BaseActivity {

    /**
     * Holds the text "缓存" plus the size string from CacheUtils; initData and clearCache both
     * rewrite it.
     */
    @BindView(R.id.clear_data_txt)
    TextView cleardataTxt;//缓存大小
    @BindView(R.id.version_txt)
    TextView versionTxt;//版本
    @BindView(R.id.setting_setting_updata_text)
    TextView setting_setting_updata_text;
    @BindView(R.id.ll_associated_account)
    LinearLayout mLlAssociatedAccount;//关联账号
    /**
     * Shown only while a user record is stored or after an InfoCompleteEvent; see initViews and
     * bindViewListeners.
     */
    @BindView(R.id.back_login)
    TextView backLogin;
    @BindView(R.id.cancel_account)
    LinearLayout cancelAccount;

    /**
     * Shared by the clear-cache and logout confirmations; each click builds a new MessageDialog
     * and overwrites this reference, so cancel() dismisses the most recent one.
     */
    MessageDialog dialog;
    /**
     * Last size string read from CacheUtils; it stays null until a read succeeds and keeps its
     * previous value if a later read throws.
     */
    String cacheSize;
    /**
     * Set from the latest version-check response, so the update dialog's download action can read
     * the update URL after the callback has returned.
     */
    VersionInfoEntity versionInfo;

    /**
     * Same object as this; used where an Activity is needed, such as finish() inside the logout
     * callback.
     */
    Activity activity = this;
    /**
     * Handle to the InfoCompleteEvent subscription, kept so onDestroy can stop the bus from
     * calling into a destroyed screen.
     */
    private Disposable disposable;
    /**
     * Installed version code, refreshed on every checkVersion call and compared with the server's
     * version number.
     */
    int currentVersionCode;


    @Override
    protected int getLayoutId() {
        // Keeps the soft keyboard hidden when this screen's window appears.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        return R.layout.activity_setting;
    }

    @Override
    protected void initParams() {
    }

    @Override
    protected void initData() {
        // getCacheSize may throw; the exception is only printed, and the label then shows whatever
        // cacheSize already holds, for example "缓存 null" when no read has yet succeeded.
        try {
            cacheSize = CacheUtils.getCacheSize(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        cleardataTxt.setText("缓存 " + cacheSize);
        // The label becomes "版本 " followed by the installed version name, e.g. "版本 2.3.1".
        String versionName = AppVersionUtils.getVersionName(context);
        versionTxt.setText("版本 " + versionName);

    }

    @Override
    protected void initViews() {
        // A stored UserDataEntity under userDataKey is what counts as logged in here; with none,
        // both the logout and account-cancellation rows are hidden, otherwise both are shown.
        UserDataEntity mUserData = (UserDataEntity) SpHelper.getObject(SpHelper.userDataKey);
        Log.e("mUserData","mUserData==="+(mUserData != null));
        if (mUserData == null) {
            backLogin.setVisibility(View.GONE);
            cancelAccount.setVisibility(View.GONE);
        } else {
            backLogin.setVisibility(View.VISIBLE);
            cancelAccount.setVisibility(View.VISIBLE);
        }
    }

    @Override
    @SuppressLint("CheckResult")
    protected void bindViewListeners() {
        super.bindViewListeners();
        // Every InfoCompleteEvent makes both account rows visible; the null checks cover events
        // arriving after unbind has cleared the view fields.
        disposable = RxBus.getInstance().observe(InfoCompleteEvent.class).subscribe(o -> {
            if (backLogin != null)
                backLogin.setVisibility(View.VISIBLE);
            if(cancelAccount != null){
                cancelAccount.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * 注销
     */
    public void logout() {
        // Sends the stored login token, or an empty string when none is saved, to the logout
        // endpoint, with this class's name passed alongside the request.
        HashMap<String, String> map = new HashMap<String, String>();
        String loginToken = SpHelper.getString(SpHelper.loginTokenKey, "");
        String className = SettingActivity.class.getName();
        map.put("token", loginToken);
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.logoutUrl, className, map,
                new HttpCallback<BaseResponse<Object>>() {
                    @Override
                    public void onSuccess(BaseResponse<Object> baseResponse, Call call, Response response) {
                        // On success the local session is cleared in this order: push is turned
                        // back on, stored login data and the in-memory user are cleared, the
                        // analytics identity is logged out, the screen finishes, and
                        // InfoCompleteEvent and TokenExpiredEvent are posted on RxBus.
                        AppNavigator.turnOnPush(SettingActivity.this);
                        Object data = baseResponse.data;
                        String s = String.valueOf(data);
                        SpHelper.clearLoginData();
                        AppApplication.userData = null;
                        SensorsDataAPI.sharedInstance().logout();
                        activity.finish();
                        RxBus.getInstance().post(new InfoCompleteEvent());
                        RxBus.getInstance().post(new TokenExpiredEvent());
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        // On failure the session is left untouched and the error goes to the
                        // shared handleError.
                        handleError(errorCode, errorMessage);
                    }
                });
        // Runs right after the request is issued, not inside the callback, so info_complete is
        // reset to false whether or not the logout call later succeeds.
        SpHelper.putBoolean("info_complete",false);//恢复完善信息

    }

    /**
     * 检查版本
     */
    public void checkVersion() {
        String currentVersion = AppVersionUtils.getVersionName(context);
        // Read on every check, so the comparison always uses the currently installed build.
        currentVersionCode = AppVersionUtils.getVersionCode(context);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("appType", "1");
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.checkVersionUrl, className, map,
                new HttpCallback<BaseResponse<VersionInfoEntity>>() {
                    @Override
                    public void onSuccess(BaseResponse<VersionInfoEntity> baseResponse, Call call, Response response) {
                        versionInfo = baseResponse.data;
                        // An update is offered only when the server's number is strictly greater:
                        // installed 10 against server 12 opens the dialog, while 12 against 12
                        // shows the "already latest" toast.
                        if (currentVersionCode < versionInfo.getVersion()) {
                            // The server description carries literal backslash-n pairs; turning
                            // them into real newlines makes "a\nb" show on two lines.
                            String gradeDescription = versionInfo.getDescribe().replace("\\n", "\n");
                            // true is passed to ConfirmMessageDialog.create only when
                            // getIsForecdUpdate returns 1; any other value passes false.
                            ConfirmMessageDialog.create(SettingActivity.this,
                                    versionInfo.getIsForecdUpdate() == 1)
                                    .showMessage("V" + versionInfo.getVersionName(), gradeDescription, new ConfirmMessageDialog.ActionCallback() {
                                        @Override
                                        public void onAction() {
                                            // The download starts only after the storage
                                            // permission group is granted; a denial shows a toast
                                            // and nothing is downloaded.
                                            requestPermissions(new PermissionCallback() {
                                                @Override
                                                public void onDenied() {
                                                    ToastUtils.showLong(R.string.permission_not_granted_msg);
                                                }

                                                @Override
                                                public void onGranted() {
                                                    ToastUtils.showShort("开始更新...");
                                                    // The service gets the update URL under the "url"
                                                    // extra, read from versionInfo when the user
                                                    // confirms.
                                                    Intent intent = new Intent(context, VersionUpdateService.class);
                                                    intent.putExtra("url", versionInfo.getUpdateUrl());
                                                    context.startService(intent);
                                                }
                                            }, Manifest.permission_group.STORAGE);
                                        }
                                    });
                        } else {
                            ToastUtils.showShort("已经是最新版本了...");
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        handleError(errorCode, errorMessage);
                    }
                });


    }

    /**
     * 清理缓存
     */
    public void clearCache() {
        // The cache is cleared first and then re-read, so the label shows what remains; if the
        // re-read throws, the label keeps the earlier size.
        CacheUtils.clearCache(context);
        try {
            cacheSize = CacheUtils.getCacheSize(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        cleardataTxt.setText("缓存" + cacheSize);

    }


    @OnClick(value = {R.id.about_us_layout, R.id.feedback_layout, R.id.back_login, R.id.clear_cache_layout
            , R.id.recommend_layout, R.id.version_update_layout, R.id.address_layout, R.id.password_layout, R.id.email_layout,R.id.ll_associated_account,R.id.cancel_account,R.id.check_in})
    protected void onClick(View view) {
        // Each branch records a click for the settings page under the row's label before doing its
        // action; onClickEventExit at the end closes this hook.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.about_us_layout://关于我们
                SensorDataHelper.instance.trackAppClick(SensorDataHelper.SensorPropertyPage.SETTINGS_PAGE.getPageName(),
                        "关于我们", "关于我们");
                startActivity(new Intent(context, AboutUsActivity.class));
                break;
            case R.id.feedback_layout://意见反馈
                SensorDataHelper.instance.trackAppClick(SensorDataHelper.SensorPropertyPage.SETTINGS_PAGE.getPageName(),
                        "意见反馈", "意见反馈");
                startActivity(new Intent(context, FeedBackActivity.class));
                break;
            case R.id.recommend_layout://推荐给好友
                SensorDataHelper.instance.trackAppClick(SensorDataHelper.SensorPropertyPage.SETTINGS_PAGE.getPageName(),
                        "推荐给好友", "推荐给好友");
                startActivity(new Intent(context, RecommendActivity.class));
                break;
            case R.id.clear_cache_layout://清理缓存
                SensorDataHelper.instance.trackAppClick(SensorDataHelper.SensorPropertyPage.SETTINGS_PAGE.getPageName(),
                        "清理缓存", "清理缓存");
                // Only the confirm button runs clearCache; cancel just dismisses the dialog.
                dialog = new MessageDialog(context);
                dialog.showMessage("您确定清空缓存吗？", "", "取消", "确定", true, new MessageDialog.OnMessageActionListener() {
                    @Override
                    public void onConfirm() {
                        //清除缓存
                        clearCache();
                    }

                    @Override
                    public void cancel() {
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.version_update_layout://版本更新
                SensorDataHelper.instance.trackAppClick(SensorDataHelper.SensorPropertyPage.SETTINGS_PAGE.getPageName(),
                        "版本更新", "版本更新");
                checkVersion();
                break;
            case R.id.back_login://退出登录
                SensorDataHelper.instance.trackAppClick(SensorDataHelper.SensorPropertyPage.SETTINGS_PAGE.getPageName(),
                        "退出登录", "退出登录");
                dialog = new MessageDialog(context);
                dialog.showMessage("退出登录", "您确定退出登录吗？", "取消", "确定", true, new MessageDialog.OnMessageActionListener() {
                    @Override
                    public void onConfirm() {
                        logout();//退出登录请求
                    }

                    @Override
                    public void cancel() {
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.address_layout://我的地址
                SensorDataHelper.instance.trackAppClick(SensorDataHelper.SensorPropertyPage.SETTINGS_PAGE.getPageName(),
                        "我的地址", "我的地址");
                // When ensureLogin returns false, the branch stops without opening the address
                // screen; otherwise AddressActivity starts with three empty strings.
                if (!ensureLogin()) {
                    break;
                }
                AddressActivity.start(this,"","","");

                break;
            case R.id.email_layout://修改邮箱
                SensorDataHelper.instance.trackAppClick(SensorDataHelper.SensorPropertyPage.SETTINGS_PAGE.getPageName(),
                        "修改邮箱", "修改邮箱");
                // When requireLogin returns true, the screen opens at once; otherwise a
                // LogicCodeBlock listener is registered that opens it only if it is later called
                // back with this same state value.
                if (AppNavigator.requireLogin(LogicCodeBlock.LogicState.EmailAddress.value)) {
                    ActivityUtils.startActivity(EmailAddressActivity.class);
                }else {
                    LogicCodeBlock.getInstance().setListener(state -> {
                        if (state == LogicCodeBlock.LogicState.EmailAddress.value){
                            ActivityUtils.startActivity(EmailAddressActivity.class);
                        }
                    });
                }
                break;
            case R.id.password_layout://修改密码
                SensorDataHelper.instance.trackAppClick(SensorDataHelper.SensorPropertyPage.SETTINGS_PAGE.getPageName(),
                        "修改密码", "修改密码");
                // userData is read only after ensureLogin passes, and its mobile number is handed
                // to the password screen.
                if (!ensureLogin()) {
                    break;
                }
                RetrievePasswordActivity.start(this, AppApplication.userData.getMobile());

                break;
            case R.id.ll_associated_account:
                SensorDataHelper.instance.trackAppClick(SensorDataHelper.SensorPropertyPage.SETTINGS_PAGE.getPageName(),
                        "关联帐号", "关联帐号");
                if (AppNavigator.requireLogin(LogicCodeBlock.LogicState.ASSOCIATE_ACCOUNT.value)) {
                    ActivityUtils.startActivity(AssociatedAccountActivity.class);
                }else {
                    LogicCodeBlock.getInstance().setListener(state -> {
                        if (state == LogicCodeBlock.LogicState.ASSOCIATE_ACCOUNT.value){
                            ActivityUtils.startActivity(AssociatedAccountActivity.class);
                        }
                    });
                }
                break;
            case R.id.cancel_account:
                SensorDataHelper.instance.trackAppClick(SensorDataHelper.SensorPropertyPage.SETTINGS_PAGE.getPageName(),
                        "注销账号", "注销账号");
                // This row uses the same ASSOCIATE_ACCOUNT state value as the associated-account
                // row, so a callback with that value reaches whichever listener was registered.
                if (AppNavigator.requireLogin(LogicCodeBlock.LogicState.ASSOCIATE_ACCOUNT.value)) {
                    ActivityUtils.startActivity(CancellationAccountActivity.class);
                }else {
                    LogicCodeBlock.getInstance().setListener(state -> {
                        if (state == LogicCodeBlock.LogicState.ASSOCIATE_ACCOUNT.value){
                            ActivityUtils.startActivity(CancellationAccountActivity.class);
                        }
                    });
                }
                break;
            case R.id.check_in:
                SensorDataHelper.instance.trackAppClick(SensorDataHelper.SensorPropertyPage.SETTINGS_PAGE.getPageName(),
                        "入住认证", "入住认证");
                // Same login-or-listen pattern, keyed on H5_CHECK_IN and started with an explicit
                // Intent.
                if (AppNavigator.requireLogin(LogicCodeBlock.LogicState.H5_CHECK_IN.value)) {
                    startActivity(new Intent(SettingActivity.this, CheckInActivity.class));
                }else {
                    LogicCodeBlock.getInstance().setListener(state -> {
                        if (state == LogicCodeBlock.LogicState.H5_CHECK_IN.value){
                            startActivity(new Intent(SettingActivity.this, CheckInActivity.class));
                        }
                    });
                }
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a screen destroyed before bindViewListeners ran.
        if (disposable != null) disposable.dispose();
    }


    //***********************networkbench埋点**************************//
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the superclass setup falls inside the traced
        // span, and activityCreateEndIns closes it.
        NBSTraceEngine.startTracing(SettingActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
        // The key is reported first; the superclass result is returned unchanged.
        NBSActionInstrumentation.onKeyDownAction(paramInt, SettingActivity.class.getName());
        return super.onKeyDown(paramInt, paramKeyEvent);
    }

    @Override
    protected void onRestart() {
        // Begin and end hooks wrap super.onRestart so only its duration is measured.
        NBSAppInstrumentation.activityRestartBeginIns(SettingActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        // Same pattern around super.onResume.
        NBSAppInstrumentation.activityResumeBeginIns(SettingActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        // The state monitor is told the screen started before the superclass runs.
        NBSApplicationStateMonitor.getInstance().activityStarted(SettingActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // The monitor is told the screen stopped before super.onStop.
        NBSApplicationStateMonitor.getInstance().activityStopped(SettingActivity.class.getName());
        super.onStop();
    }
}
