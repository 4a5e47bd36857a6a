/*
 * Runs the launch screen. It first makes sure the privacy policy has been accepted, then shows a
 * splash image, or a cached ad on later launches, with a three-second skip countdown. When the
 * countdown ends, or the skip label is tapped, a first launch goes to the guide; later launches go
 * to the main screen or to the page a push message names. Tapping an ad opens its link or article
 * instead, and the adClicked flag, shared between the tap handler and the countdown, lets only one
 * of them navigate. The lifecycle overrides only wrap the superclass calls in tracing hooks.
 */
package com.rallevel.homeplus.ui.activity.others;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPStaticUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.entity.others.GTMessage;
import com.rallevel.homeplus.entity.service.ChannelDataEntity;
import com.rallevel.homeplus.ui.activity.mine.GuideActivity;
import com.rallevel.homeplus.ui.activity.mine.MyCouponActivity;
import com.rallevel.homeplus.ui.activity.mine.MyMessageDetailActivity;
import com.rallevel.homeplus.ui.activity.mine.MyStoredCardActivity;
import com.rallevel.homeplus.ui.activity.service.PayBillsActivity;
import com.rallevel.homeplus.ui.activity.show.ShowDetailActivity;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homeplus.utils.AppNavigator;
import com.rallevel.homeplus.weiget.PrivacyPolicyDialog;
import com.rallevel.homepluslib.image.ImageLoader2;
import com.rallevel.homepluslib.utils.ActivityStack;
import com.rallevel.homepluslib.utils.SpHelper;
import com.rallevel.homepluslib.utils.StringUtils2;
import com.rallevel.homepluslib.widget.dialog.MessageDialog;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 启动页
 */
@SensorsDataIgnoreTrackAppViewScreen
@NBSInstrumented
public class SplashActivity extends BaseActivity {
    @BindView(R.id.iv_splash)
    protected ImageView mIVSplash;
    @BindView(R.id.tv_time)
    protected TextView mTVTime;
    /**
     * Seconds left on the skip label; updateCountdown lowers it by one each second and navigates
     * when it reaches 0.
     */
    private int countdownSeconds = 3;
    /**
     * Set when the ad or the skip label is tapped, so a countdown that ends afterwards does not
     * navigate a second time.
     */
    private AtomicBoolean adClicked = new AtomicBoolean(false);
    /**
     * Cached ad data, left null when none is stored or on a first launch; while it is null, taps
     * on the image do nothing.
     */
    private ChannelDataEntity.ChannelDataBean splashData;
    /**
     * Read from the "frist_login2" preference, which defaults to true and is set to false once the
     * guide has been opened.
     */
    private boolean firstLaunch;
    private String linkUrl;
    /**
     * Push payload passed in the "push" extra, or null on a normal launch; navigateByPush branches
     * on it.
     */
    private GTMessage pushMessage;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initParams() {
        setTitle(R.string.login_title);
        // Until the policy has been agreed to, nothing else is set up and the countdown does not
        // start; the dialog's confirm handler repeats this same branch.
        if (SPStaticUtils.getBoolean("agree_private_policy", false)) {
            firstLaunch = SpHelper.getBoolean("frist_login2", true);
            mIVSplash.setImageResource(R.mipmap.splash);
            pushMessage = (GTMessage) getIntent().getSerializableExtra("push");
            // A first launch never shows the ad, only the built-in splash image.
            if (!firstLaunch) {
                loadSplashAd();
            }
            updateCountdown();
        } else {
            showPrivacyDialog();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initPresenter() {

    }

    private void loadSplashAd() {
        String url = "", name = "";
        // The cached object is used only if it has the expected type; otherwise url and name stay
        // empty and neither image branch below runs.
        Object obj = SpHelper.getObject("splash_msg");
        if (obj != null && obj instanceof ChannelDataEntity.ChannelDataBean) {
            splashData = (ChannelDataEntity.ChannelDataBean) obj;
            url = splashData.getImgLocalFilePath();
            name = splashData.getTypeImg();
            linkUrl = AppNavigator.toAbsoluteUrl(splashData.getUrl());
        }
        File file = null;
        if (!TextUtils.isEmpty(url)) {
            file = new File(url);
        }
        // A non-empty local copy of the ad image is preferred, and failing that the image named by
        // getTypeImg is loaded; both fall back to the built-in splash. Only these two branches
        // make the skip label visible.
        if (!TextUtils.isEmpty(url) && file != null && file.exists() && file.length() > 0) {
            ImageLoader2.loadFile(context, file, mIVSplash, R.mipmap.splash, R.mipmap.splash);
            mTVTime.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(name)) {
            ImageLoader2.loadWithPlaceholders(getApplicationContext(), name, mIVSplash, R.mipmap.splash, R.mipmap.splash);
            mTVTime.setVisibility(View.VISIBLE);
        }
    }


    private void updateCountdown() {
        // The null check ends the chain once the binding has cleared this field.
        if (mTVTime != null) {
            // From the starting value 3 the label reads 3, 2, 1 and 0 at one-second steps, so
            // navigation happens about three seconds after the countdown starts.
            mTVTime.setText(String.valueOf(countdownSeconds + "s跳过"));
            if (countdownSeconds > 0) {
                mTVTime.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        countdownSeconds--;
                        updateCountdown();
                    }
                }, 1000);
            } else {
                // An ad or skip tap has already navigated and finished this activity.
                if (adClicked.get()) {
                    return;
                }
                // A first launch opens the guide and clears the flag, so later launches get the ad
                // and the push handling; either way this activity finishes.
                if (firstLaunch) {
                    startActivity(new Intent(context, GuideActivity.class));
                    SpHelper.putBoolean("frist_login2", false);
                } else {
                    navigateByPush();
                }
                finish();
            }
        }
    }

    private void navigateByPush() {
        if (pushMessage != null) {
            // Each push type opens MainActivity with the target page on top, so Back from the
            // target returns to the main screen. Type "1" opens bill payment marked as coming from
            // a push, "2" a web page with the push's URL and title, "3", "6" and "7" the message
            // detail for the payload's message id, "4" coupons and "5" stored cards.
            if (StringUtils2.isEqual(pushMessage.getPayload().getHpType(), "1")) {
                //自付款
                Intent payBillsIntent = new Intent(context, PayBillsActivity.class);
                payBillsIntent.putExtra("formPush", true);
                startActivities(new Intent[]{
                        new Intent(context, MainActivity.class),
                        payBillsIntent});
            } else if (StringUtils2.isEqual(pushMessage.getPayload().getHpType(), "2")) {
                //跳转H5
                Intent webViewIntent = new Intent(context, WebViewActivity.class);
                webViewIntent.putExtra("extra_url", pushMessage.getPayload().getWebUrl());
                webViewIntent.putExtra("extra_title", pushMessage.getTitle());
                webViewIntent.putExtra("show_extra_title", false);
                startActivities(new Intent[]{
                        new Intent(context, MainActivity.class),
                        webViewIntent});
            } else if (StringUtils2.isEqual(pushMessage.getPayload().getHpType(), "3")
                    || StringUtils2.isEqual(pushMessage.getPayload().getHpType(), "6")
                    || StringUtils2.isEqual(pushMessage.getPayload().getHpType(), "7")) {
                //消息详情
                Intent messageDetail = new Intent(context, MyMessageDetailActivity.class);
                messageDetail.putExtra("extra_mymessage_id", pushMessage.getPayload().getMsgId());
                startActivities(new Intent[]{
                        new Intent(context, MainActivity.class),
                        messageDetail});
            } else if (StringUtils2.isEqual(pushMessage.getPayload().getHpType(), "4")) {
                //我的卡券
                startActivities(new Intent[]{
                        new Intent(context, MainActivity.class),
                        new Intent(context, MyCouponActivity.class)});
            } else if (StringUtils2.isEqual(pushMessage.getPayload().getHpType(), "5")) {
                //我的充值卡
                startActivities(new Intent[]{
                        new Intent(context, MainActivity.class),
                        new Intent(context, MyStoredCardActivity.class)});
            }
        } else {
            // Without a push message, the launch target is the main screen alone.
            startActivity(new Intent(context, MainActivity.class));
        }
    }

    @OnClick({R.id.iv_splash, R.id.tv_time})
    protected void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.iv_splash:
                // Taps made while no ad data is loaded are ignored, and the countdown carries on.
                if (splashData == null) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // Set before navigating, so the countdown still pending on the label returns
                // without starting a second screen when it reaches 0.
                adClicked.set(true);
                // "link" opens linkUrl, already made absolute in loadSplashAd, in a web view above
                // the main screen; "article" opens the article detail for the ad's id.
                if ("link".equals(splashData.getType())) {
                    Intent webViewIntent = new Intent(context, WebViewActivity.class);
                    webViewIntent.putExtra("extra_url", linkUrl);
                    webViewIntent.putExtra("show_extra_title", false);
                    startActivities(new Intent[]{
                            new Intent(context, MainActivity.class),
                            webViewIntent});
                } else if ("article".equals(splashData.getType())) {
                    Intent showDetailIntent = new Intent(context, ShowDetailActivity.class);
                    showDetailIntent.putExtra("title", "文章详情");
                    showDetailIntent.putExtra("id", splashData.getId());
                    startActivities(new Intent[]{
                            new Intent(context, MainActivity.class),
                            showDetailIntent});
                }
                finish();
                break;
            case R.id.tv_time:
                // The skip label takes the same route as the end of the countdown, only earlier,
                // and sets the flag so the countdown does not repeat it.
                adClicked.set(true);
                if (firstLaunch) {
                    startActivity(new Intent(context, GuideActivity.class));
                    SpHelper.putBoolean("frist_login2", false);
                } else {
                    navigateByPush();
                }
                finish();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void showPrivacyDialog() {
        PrivacyPolicyDialog.create(this).showPolicy(new MessageDialog.OnMessageActionListener() {
            @Override
            public void onConfirm() {
                // Agreement is stored first so later launches skip the dialog, then setup
                // continues exactly as in initParams.
                SPStaticUtils.put("agree_private_policy", true);
                firstLaunch = SpHelper.getBoolean("frist_login2", true);
                mIVSplash.setImageResource(R.mipmap.splash);
                pushMessage = (GTMessage) getIntent().getSerializableExtra("push");
                if (!firstLaunch) {
                    loadSplashAd();
                }
                updateCountdown();
            }

            @Override
            public void cancel() {
                // Declining closes every activity in the stack.
                ActivityStack.getInstance().finishAllActivities();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(SplashActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, SplashActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(SplashActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(SplashActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(SplashActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(SplashActivity.class.getName());
        super.onStop();
    }
}
