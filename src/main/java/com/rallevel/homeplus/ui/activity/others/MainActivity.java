/*
 * Main screen of the app: it hosts four bottom tabs, each backed by a fragment that is created
 * lazily and then shown or hidden inside one container. Startup runs in stages: initParams creates
 * the task presenter, initAfterCreate restores fragments and the tab and starts the timer and
 * activity fetch, and initData runs only after the privacy flag is stored. initData delays a
 * version check by 5 s and starts city resolution. City resolution flows from the stored
 * choose_city preference or a location fix, through loadCityList, into chooseCity, which commits a
 * city and posts CityChangeEvent. Activity rows are fetched into a local table, and the first row
 * becomes a one-time image popup on the home tab. RxBus subscriptions and a ten-minute timer
 * report task progress through FinishTaskPresenter.
 */
package com.rallevel.homeplus.ui.activity.others;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.orhanobut.logger.Logger;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rallevel.homeplus.AppApplication;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.api.ChannelApi;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.dao.db.ActivityDao;
import com.rallevel.homeplus.dao.city.CityDao;
import com.rallevel.homeplus.event.city.CityChangeEvent;
import com.rallevel.homeplus.event.task.FinishTaskEvent;
import com.rallevel.homeplus.event.task.TaskEvent;
import com.rallevel.homeplus.event.policy.PolicyEvent;
import com.rallevel.homeplus.entity.house.ActivityEntity;
import com.rallevel.homeplus.entity.mine.VersionInfoEntity;
import com.rallevel.homeplus.entity.others.CityEntity;
import com.rallevel.homeplus.entity.others.GTMessage;
import com.rallevel.homeplus.entity.others.PayLoad;
import com.rallevel.homeplus.entity.others.TaskFinishEntity;
import com.rallevel.homeplus.event.user.BalanceEvent;
import com.rallevel.homeplus.event.account.H5RegisterEvent;
import com.rallevel.homeplus.event.login.LoginResultEvent;
import com.rallevel.homeplus.presenter.others.FinishTaskPresenter;
import com.rallevel.homeplus.receivers.XGClickMsgReceiver;
import com.rallevel.homeplus.services.VersionUpdateService;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homeplus.ui.base.BaseFragment;
import com.rallevel.homeplus.ui.fragment.home.HomeFragment;
import com.rallevel.homeplus.ui.fragment.house.HouseSearchFragment;
import com.rallevel.homeplus.ui.fragment.life.YoungLifeFragment;
import com.rallevel.homeplus.ui.fragment.mine.MyFragment;
import com.rallevel.homeplus.utils.AppNavigator;
import com.rallevel.homeplus.utils.SensorDataHelper;
import com.rallevel.homeplus.utils.TouchUtils;
import com.rallevel.homeplus.view.others.TaskFinishView;
import com.rallevel.homeplus.weiget.ConfirmMessageDialog;
import com.rallevel.homeplus.weiget.ImageDialog2;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;
import com.rallevel.homepluslib.location.ServiceInitializer;
import com.rallevel.homepluslib.http.basebean.BaseResponse;
import com.rallevel.homepluslib.utils.ActivityStack;
import com.rallevel.homepluslib.utils.RxBus;
import com.rallevel.homepluslib.utils.SpHelper;
import com.rallevel.homepluslib.utils.StringUtils2;
import com.rallevel.homepluslib.utils.AppVersionUtils;
import com.rallevel.homepluslib.widget.dialog.MessageDialog;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Also implements TaskFinishView so the presenter can report task results back here, and acts as
 * the location callback for ServiceInitializer.
 */
@NBSInstrumented
public class MainActivity extends BaseActivity implements TaskFinishView, ServiceInitializer.LocationCallback {
    @BindView(R.id.tv_home)
    TextView mTvHome;
    @BindView(R.id.tv_find_house)
    TextView mTvFindHouse;
    @BindView(R.id.tv_life)
    TextView mTvLife;
    @BindView(R.id.tv_mine)
    TextView mTvMine;

    /**
     * Tab the user asked for, 0 to 3 in the order home, find house, life, mine; it is kept across
     * recreation under the key current_index.
     */
    private int currentIndex;
    private FragmentManager fragmentManager;

    /**
     * Four slots indexed like currentIndex; a null slot means that tab's fragment has not been
     * created or restored yet.
     */
    Fragment[] fragments;
    /**
     * Index of the fragment now visible, or -1 before the first switch; updateBottomTabs and
     * switchFragment return early when it equals currentIndex.
     */
    private int shownIndex = -1;

    /**
     * Time in milliseconds of the last back press that only showed the exit toast.
     */
    private long lastBackPressTime = 0;
    private Timer timer;
    private UseTimerTask useTimerTask;
    private FinishTaskPresenter finishTaskPresenter;
    /**
     * Last fix from onLocationReceived; the city switch dialog later writes these values into
     * preferences.
     */
    private double longitude;
    private double latitude;
    /**
     * Both subscriptions are created in initEvents and disposed in onDestroy.
     */
    private Disposable eventSubscription;
    private Disposable taskEventSubscription;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        // Nothing here runs until the privacy policy flag is stored, so neither the version check
        // nor location is requested before consent.
        boolean agree = SPStaticUtils.getBoolean("agree_private_policy", false);
        if (agree) {
            // The version check is deferred 5000 ms, and the null check skips it if the bound view
            // has already been cleared.
            mTvHome.postDelayed(() -> {
                if (null != mTvHome) checkVersion();
            }, 5000);
            checkCityAndLocation();

            // Posts PolicyEvent on RxBus so that other subscribers can start once consent is
            // known.
            RxBus.getInstance().post(new PolicyEvent());
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();

        // Each TaskEvent is wrapped in a TabSwitchRunnable and posted to mTvHome's handler with a
        // 300 ms delay.
        eventSubscription = RxBus.getInstance().observe(TaskEvent.class).subscribe(event -> {
            mTvHome.postDelayed(new TabSwitchRunnable(this, event), 300);
        });

        // finishTaskPresenter is read when the event arrives, so it has to be assigned in
        // initParams before any FinishTaskEvent is posted.
        taskEventSubscription = RxBus.getInstance().observe(FinishTaskEvent.class)
                .subscribe(finishTaskEvent -> finishTaskPresenter.finishTask(this,
                finishTaskEvent.getKey(), finishTaskEvent.isCompleted()));
    }

    @Override
    protected void initParams() {
        finishTaskPresenter = new FinishTaskPresenter(this);
    }

    //版本检查更新
    public void checkVersion() {
        // Compares the installed version code with the server's version. For example, local 40
        // against server 41 shows the dialog, while 41 against 41 shows nothing. The server value
        // is stored in AppApplication.versionInfo even when it is null.
        final int versionCode = AppVersionUtils.getVersionCode(context);
        Map<String, String> params = new HashMap<>();
        params.put("appType", "1");
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.checkVersionUrl, className, params, new HttpCallback<BaseResponse<VersionInfoEntity>>() {
            @Override
            public void onSuccess(BaseResponse<VersionInfoEntity> data, Call call, Response response) {
                VersionInfoEntity versionInfo = data.data;
                AppApplication.versionInfo = versionInfo;
                if (versionInfo != null) {
                    if (versionCode < versionInfo.getVersion()) {
                        String describe = versionInfo.getDescribe();
                        // The server text carries a literal backslash-n sequence, which is turned
                        // into real line breaks for the dialog.
                        describe = describe.replace("\\n", "\n");
                        // When getIsForecdUpdate() returns 1, it is passed to the dialog as true.
                        // Confirming asks for the storage permission group, and only a grant
                        // starts VersionUpdateService with the update URL.
                        ConfirmMessageDialog.create(MainActivity.this, versionInfo.getIsForecdUpdate() == 1).showMessage("V" + versionInfo.getVersionName(), describe, new ConfirmMessageDialog.ActionCallback() {
                            @Override
                            public void onAction() {
                                requestPermissions(new BaseActivity.PermissionCallback() {

                                    @Override
                                    public void onGranted() {
                                        ToastUtils.showShort("开始更新...");
                                        Intent intent = new Intent(context, VersionUpdateService.class);
                                        intent.putExtra("url", versionInfo.getUpdateUrl());
                                        context.startService(intent);
                                    }

                                    @Override
                                    public void onDenied() {
                                        ToastUtils.showLong(R.string.no_permissions_update);
                                    }
                                }, "android.permission-group.STORAGE");

                            }
                        });
                    }
                }
            }

            @Override
            public void onError(String code, String msg) {
                // Request failures go to the shared handleError from BaseActivity.
                MainActivity.this.handleError(code, msg);
            }
        });
    }

    /**
     * A stored city is refreshed at once without a switch dialog. Location is then requested only
     * while no check is running. A denied permission falls back to defaultCity only when no city
     * is stored. A granted permission registers this activity and starts the location service,
     * which later calls onLocationReceived.
     */
    public void checkCityAndLocation() {
        defaultCity = getString(R.string.main_default_city);
        String spCity = SpHelper.getString("choose_city", null);
        Log.e("MainActivity", "492===>" + spCity);
        if (!StringUtils2.isEmpty(spCity)) {
            Log.e("MainActivity", "getCityList500spCity===>" + spCity);
            loadCityList(spCity, false);
        }
        // Set before the permission request and cleared by chooseCity only when a city is
        // committed, so repeated calls do not start a second permission or location flow.
        if (!cityChecking.get()) {
            cityChecking.set(true);
            requestPermissions(new BaseActivity.PermissionCallback() {
                @Override
                public void onDenied() {
                    if (ObjectUtils.isEmpty(SpHelper.getString("choose_city", null))) {
                        ToastUtils.showLong(getString(R.string.toast_location_denied_default_city) + defaultCity);
                        loadCityList(defaultCity, false);
                    }
                    Log.e("MainActivity", "getCityList515spCity===>" + defaultCity);
                }

                @Override
                public void onGranted() {
                    ServiceInitializer serviceInitializer = ServiceInitializer.getInstance();
                    serviceInitializer.setLocationCallback(MainActivity.this);
                    serviceInitializer.start();
                }
            }, "android.permission-group.LOCATION");
        }
    }

    /**
     * Guard flag shared by checkCityAndLocation and every commit path in chooseCity.
     */
    private AtomicBoolean cityChecking = new AtomicBoolean(false);

    /**
     * Read from a string resource each time checkCityAndLocation runs; chooseCity uses it whenever
     * no city has been stored yet.
     */
    private String defaultCity;//保存默认城市
    /**
     * Id of the list entry whose name exactly equals the name passed to loadCityList; it is left
     * unchanged when nothing matches.
     */
    private String matchedCityId;
    /**
     * Row picked by loadPopupImage; showActivityPopup deletes it and opens its URL.
     */
    private ActivityEntity activityEntity;

    private ActivityDao activityDao;
    @SuppressLint("CheckResult")
    private void fetchActivities() {
        ChannelApi.INSTANCE.getActivityList().subscribe(response -> {
            ActivityDao activityDao = new ActivityDao(getDatabaseHelper());
            if (ObjectUtils.isNotEmpty(response.rows)) {
                for (ActivityEntity entity : response.rows) {
                    activityDao.save(entity);
                }
                List<ActivityEntity> newActivities = response.rows;
                List<ActivityEntity> delActivities = activityDao.queryAll();
                for (ActivityEntity delActivity : delActivities) {
                    boolean contains = false;
                    Iterator<ActivityEntity> iterator = newActivities.iterator();
                    while (iterator.hasNext()) {
                        ActivityEntity newActivity = iterator.next();
                        if (delActivity.id == newActivity.id) {
                            contains = true;
                            break;
                        }
                    }
                    if (!contains) {
                        activityDao.delete(delActivity);
                    } else {
                        iterator.remove();
                    }
                }
                // The popup is prepared only after the table matches the response, so findFirst
                // sees current rows.
                loadPopupImage();
            } else {
                activityDao.deleteAll();

            }
        }, throwable -> {
        }, () -> {
        }, this::addDisposable);
    }

    private Bitmap popupBitmap;
    private void loadPopupImage() {
        // Takes the first stored row and loads its appPopImageUrl as a bitmap. Nothing happens
        // when the table is empty.
        activityDao = new ActivityDao(getDatabaseHelper());
        activityEntity = activityDao.findFirst();
        if (activityEntity != null) {
            RequestManager requestManager = Glide.with(this);
            requestManager.load(activityEntity.appPopImageUrl)
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            // The bitmap is kept because the popup may have to wait until the user
                            // returns to the home tab, where onClick retries it.
                            popupBitmap = resource;
                            showActivityPopup();
                        }
                    });
        }
    }

    /**
     * Ensures the activity popup appears at most once per activity instance.
     */
    private boolean popupShown;

    /**
     * A launch intent carrying a non-empty summary extra is rebuilt into a GTMessage with fixed
     * title and content and a payload of hpType, webUrl and msgId. It is then broadcast explicitly
     * to XGClickMsgReceiver under the push extra.
     */
    private void handlePushIntent() {
        if (StringUtils2.isNotEmpty(getIntent().getStringExtra("summary"))) {
            String summary = getIntent().getStringExtra("summary");
            String hpType = getIntent().getStringExtra("hpType");
            String webUrl = getIntent().getStringExtra("webUrl");
            String msgId = getIntent().getStringExtra("msgId");
            PayLoad payLoad = new PayLoad(hpType, webUrl, msgId);
            GTMessage gtMessage = new GTMessage("厂商推送标题", "厂商推送内容", payLoad);
            Logger.d("gtMessage:" + "厂商" + summary + "类型" + hpType + "链接" + webUrl + "消息id" + msgId);
            Logger.d("gtMessage:" + gtMessage);
            Intent intent = new Intent(this, XGClickMsgReceiver.class);
            intent.putExtra("push", gtMessage);
            sendBroadcast(intent);

        }
    }

    /**
     * Resets all four tabs to #666666 with normal icons, then marks only currentIndex with #141414
     * and its pressed icon. An index outside 0 to 3 leaves every tab unmarked.
     */
    private void updateBottomTabs() {
        if (currentIndex == shownIndex) {
            return;
        }
        int darkGreen = Color.parseColor("#666666");
        int green = Color.parseColor("#141414");
        mTvHome.setTextColor(darkGreen);
        mTvFindHouse.setTextColor(darkGreen);
        mTvLife.setTextColor(darkGreen);
        mTvMine.setTextColor(darkGreen);
        mTvHome.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.main_nav_home), null, null);
        mTvFindHouse.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.main_nav_find_house), null, null);
        mTvLife.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.main_nav_life), null, null);
        mTvMine.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.main_nav_mine), null, null);
        switch (currentIndex) {
            case 0:
                mTvHome.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.main_nav_home_pressed), null, null);
                mTvHome.setTextColor(green);
                break;
            case 1:
                mTvFindHouse.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.main_nav_find_house_pressed), null, null);
                mTvFindHouse.setTextColor(green);
                break;
            case 2:
                mTvLife.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.main_nav_life_pressed), null, null);
                mTvLife.setTextColor(green);
                break;
            case 3:
                mTvMine.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.main_nav_mine_pressed), null, null);
                mTvMine.setTextColor(green);
                break;
        }
    }

    private void showActivityPopup() {
        // The popup needs the home tab, a loaded bitmap and a row that has not been shown yet;
        // otherwise the call is a no-op that a later call can retry.
        if (currentIndex != 0 || popupShown || popupBitmap == null) {
            return;
        }
        if (activityEntity == null || activityDao == null) {
            return;
        }

        // The row is deleted from the local table before the dialog opens, and popupShown blocks a
        // second display in this instance.
        activityDao.delete(activityEntity);
        popupShown = true;
        ImageDialog2.create(this).showImage(popupBitmap, false, new ImageDialog2.CloseCallback() {
            @Override
            public void onCloseClicked() {
                SensorDataHelper.instance.trackAppClick(SensorDataHelper.SensorPropertyPage.HOME_PAGE.getPageName(),
                        SensorDataHelper.SensorPropertyModule.ACTIVITY_DIALOG.getModuleName(),
                        "活动弹窗");
                if (activityEntity.activityUrl.startsWith("homeplus://house")) {
                    try {
                        Intent scheme = new Intent(Intent.ACTION_VIEW, Uri.parse(activityEntity.activityUrl));
                        startActivity(scheme);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("extra_url", activityEntity.activityUrl);
                    intent.putExtra("extra_title", activityEntity.theme);
                    intent.putExtra("show_extra_title", false);
                    MainActivity.this.startActivity(intent);
                }
            }
        });
    }

    /**
     * One-shot timer: UseTimerTask runs once, 600000 ms (10 minutes) after startup, on the Timer's
     * own thread. onDestroy cancels both the timer and the task.
     */
    private void startUseTimer() {
        timer = new Timer();
        useTimerTask = new UseTimerTask();
        timer.schedule(useTimerTask, 1000 * 60 * 10);
    }

    /**
     * Creates a tab's fragment on first use and adds it with tag "tag" plus the index. It hides
     * the previously shown fragment and shows the new one. commitAllowingStateLoss keeps a switch
     * made after state saving from throwing, and the tag lets initAfterCreate find the fragment
     * again instead of adding a duplicate.
     */
    private void switchFragment() {
        if (currentIndex == shownIndex) {
            return;
        }

        FragmentTransaction ft = fragmentManager.beginTransaction();

        Fragment fragment = fragments[currentIndex];
        if (fragment == null) {
            switch (currentIndex) {
                case 0:
                    fragment = new HomeFragment();
                    break;
                case 1:
                    fragment = HouseSearchFragment.Companion.newInstance(false, null, false, null);
                    break;
                case 2:
                    fragment = new YoungLifeFragment();
                    break;
                case 3:
                    fragment = new MyFragment();
                    break;
            }
            fragments[currentIndex] = fragment;
            ft.add(R.id.main_frame, fragment, "tag" + currentIndex);
        }
        if (shownIndex != -1) {
            ft.hide(fragments[shownIndex]);
        }
        ft.show(fragment).commitAllowingStateLoss();

        shownIndex = currentIndex;
    }

    /**
     * resumed follows onResume and onPause; a pendingIndex other than -1 is applied and reset in
     * onResume.
     */
    boolean resumed = false;
    int pendingIndex = -1;

    /**
     * updateBottomTabs must run before switchFragment, because switchFragment sets shownIndex to
     * currentIndex, and the tab update would then return early.
     */
    final void selectTab(int index) {
        currentIndex = index;
        updateBottomTabs();
        switchFragment();
    }

    @Override
    protected void initAfterCreate(Bundle savedInstanceState) {
        // Push extras are forwarded first, before the fragment state is rebuilt.
        handlePushIntent();

        fragmentManager = getSupportFragmentManager();
        fragments = new Fragment[4];
        // Fragments restored by the system are found by tag and reused. Only BaseFragment
        // instances are kept, and a null slot is created later on demand.
        for (int i = 0; i < fragments.length; i++) {
            Fragment f = fragmentManager.findFragmentByTag("tag" + i);
            if (f != null && f instanceof BaseFragment) {
                fragments[i] = f;
            }
        }

        if (savedInstanceState != null) {
            currentIndex = savedInstanceState.getInt("current_index", 0);
        }
        // fragmentManager and fragments must be set before this call, since switchFragment uses
        // both.
        selectTab(currentIndex);

        AppNavigator.initPush(this);

        startUseTimer();
        fetchActivities();
        // Runs last, so a deep link page overrides the restored or default tab.
        handleIntentPage(getIntent());
    }

    /**
     * Acts only on intents with a data URI. Its page query value maps house to 1, life to 2 and
     * mine to 3; a missing or other value selects 0. For example, a URI with page=life selects tab
     * 2.
     */
    private void handleIntentPage(Intent intent) {
        if (intent.getData() != null) {
            String page = intent.getData().getQueryParameter("page");
            if (page == null) {
                page = "";
            }
            switch (page) {
                case "house":
                    selectTab(1);
                    break;
                case "life":
                    selectTab(2);
                    break;
                case "mine":
                    selectTab(3);
                    break;
                default:
                    selectTab(0);
            }
        }
    }

    public void selectLifeTab() {
        selectTab(2);
    }

    @Override
    public void onBackPressed() {
        // Two presses less than 2000 ms apart finish every activity in ActivityStack. Presses at 0
        // and 1500 ms exit; presses at 0 and 2500 ms show the toast again and reset the timestamp.
        long now = System.currentTimeMillis();
        if (now - lastBackPressTime < 2000) {
            ActivityStack.getInstance().finishAllActivities();
        } else {
            ToastUtils.showShort(R.string.double_click);
            lastBackPressTime = now;
        }
    }

    @OnClick({R.id.tv_home, R.id.tv_find_house, R.id.tv_life, R.id.tv_mine})
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.tv_home:
                SensorDataHelper.instance.trackAppClick(SensorDataHelper.SensorPropertyPage.HOME_PAGE.getPageName(),
                        SensorDataHelper.SensorPropertyModule.BOTTOM_MODULE.getModuleName(),
                        "首页");
                selectTab(0);
                // The home tab retries the popup, in case the bitmap arrived while another tab was
                // showing.
                showActivityPopup();
                break;
            case R.id.tv_find_house:
                SensorDataHelper.instance.trackAppClick(SensorDataHelper.SensorPropertyPage.HOME_PAGE.getPageName(),
                        SensorDataHelper.SensorPropertyModule.BOTTOM_MODULE.getModuleName(),
                        "找房");
                selectTab(1);
                break;
            case R.id.tv_life:
                SensorDataHelper.instance.trackAppClick(SensorDataHelper.SensorPropertyPage.HOME_PAGE.getPageName(),
                        SensorDataHelper.SensorPropertyModule.BOTTOM_MODULE.getModuleName(),
                        "生活");
                selectTab(2);
                break;
            case R.id.tv_mine:
                SensorDataHelper.instance.trackAppClick(SensorDataHelper.SensorPropertyPage.HOME_PAGE.getPageName(),
                        SensorDataHelper.SensorPropertyModule.BOTTOM_MODULE.getModuleName(),
                        "我的");
                selectTab(3);
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in initAfterCreate with a default of 0.
        outState.putInt("current_index", currentIndex);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Deep links delivered to an existing instance select their tab the same way as at launch.
        handleIntentPage(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(MainActivity.class.getName());
        super.onResume();
        resumed = true;
        // 选中在后台期间请求切换的标签
        if (pendingIndex != -1) {
            selectTab(pendingIndex);
            pendingIndex = -1;
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onDestroy() {
        // timer and useTimerTask are set in initAfterCreate, and both subscriptions in initEvents,
        // so those steps must have run before destruction.
        timer.cancel();
        useTimerTask.cancel();
        eventSubscription.dispose();
        taskEventSubscription.dispose();
        super.onDestroy();

        // Stops the shared location service after super.onDestroy has run.
        ServiceInitializer.getInstance().stop();
    }


    private class UseTimerTask extends TimerTask {

        @Override
        public void run() {
            // Reports the USE_APP task as not completed under this activity's class name; it runs
            // off the main thread.
            finishTaskPresenter.finishTask(className, FinishTaskPresenter.EVENT_KEY.USE_APP, false);
        }
    }

    @Override
    public void onLocationReceived(final BDLocation location, final String city, final double latitude, final double longitude) {
        // All field, preference and dialog work is moved to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MainActivity.this.latitude = latitude;
                MainActivity.this.longitude = longitude;
                SpHelper.putString("gps_country", location.getCountry());
                SpHelper.putString("gps_province", location.getProvince());
                SpHelper.putString("gps_city", location.getCity());
                SpHelper.putString("gps_area", location.getAddress().district);
                SpHelper.putString("gps_street", location.getStreet());
                SpHelper.putString("gps_address", location.getAddress().address);
                // The same coordinates are stored under both the gps_ and js_ keys.
                SpHelper.putString("gps_latitude", "" + MainActivity.this.latitude);
                SpHelper.putString("gps_longitude", "" + MainActivity.this.longitude);
                SpHelper.putString("js_latitude", "" + MainActivity.this.latitude);
                SpHelper.putString("js_longitude", "" + MainActivity.this.longitude);
                final String spCity = SpHelper.getString("choose_city", null);
                Log.e("MainActivity", "getCityList" + 425 + "spCity===>" + city);
                // The located name has its 市 character removed before comparison. With nothing
                // stored, it is loaded without a dialog. If it differs from the stored name, it is
                // loaded with the switch dialog; for example, a located "A市" with "A" stored
                // matches and does nothing.
                if (StringUtils2.isNotEmpty(city)) { //定位成功
                    if (ObjectUtils.isEmpty(spCity)) {
                        //如果本地没有默认城市就存储定位的城市
                        loadCityList(city.replace("市", ""), false);
                    } else {//本地城市与定位城市不同时提示切换
                        if (ObjectUtils.isNotEmpty(spCity) && !city.replace("市", "").equals(spCity)) {
                            loadCityList(city.replace("市", ""), true);
                        }
                    }
                }

            }
        });
    }

    @Override
    public void showTaskFinish(FinishTaskPresenter.EVENT_KEY key, TaskFinishEntity entity, boolean completion) {
        switch (key) {
            case REGISTER:
                RxBus.getInstance().post(new LoginResultEvent(entity.points, false));
                break;
            case H5_REGISTER:
                RxBus.getInstance().post(new H5RegisterEvent(entity.points, completion));
                break;
        }
        RxBus.getInstance().post(new BalanceEvent(true, null));
    }

    @Override
    public void onError(String code, String msg) {

    }

    //showSwitchDialog为true时，匹配到城市后提示是否切换到定位城市
    private void loadCityList(final String cityName,final boolean showSwitchDialog) {
        // Replaces the whole local city table with the server list and records matchedCityId on an
        // exact name match, then hands the list to chooseCity. A null data field becomes an empty
        // list, which leads chooseCity to its city-not-available dialog. Both callbacks return
        // early once mTvHome is cleared.
        Log.e("MainActivity","521===>"+cityName);
        final CityDao cityDao = new CityDao(getDatabaseHelper());
        Map<String, String> params = new HashMap<>();
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.cityListUrl, this, params, new HttpCallback<BaseResponse<List<CityEntity>>>() {
            @Override
            public void onSuccess(BaseResponse<List<CityEntity>> response, Call call, okhttp3.Response response1) {
                Log.e("cityList", "onSuccess==>" + response);
                if (mTvHome == null) {
                    return;
                }
                if (response.data == null) {
                    response.data = new ArrayList<>();
                }

                cityDao.deleteAll();
                for (CityEntity cityEntity : response.data) {
                    cityDao.insert(cityEntity);
                    if (cityName.equals(cityEntity.cityname)) {
                        matchedCityId = String.valueOf(cityEntity.cityid);
                    }
                }

                chooseCity(cityName,response.data,showSwitchDialog);
            }
            @Override
            public void onError(String code, String msg) {
                if (mTvHome == null) {
                    return;
                }

                handleError(code, msg);
               // After a failed request, a city is chosen only when none is stored yet. An empty
               // name with an empty list takes chooseCity's city-not-available dialog path.
               final String spCity = SpHelper.getString("choose_city", null);
                if(ObjectUtils.isEmpty(spCity)){
                    chooseCity("",new ArrayList<>(),false);
                }

            }
        });
    }


    /**
     * Finds the list entry whose name equals cityName with 市 removed.
     */
    private void chooseCity(String cityName,List<CityEntity>cityEntities,boolean showSwitchDialog) {
        String city = "";
        for (CityEntity cityEntity : cityEntities) {
            if (cityEntity.cityname != null && cityEntity.cityname.equals(cityName.replace("市",""))) {
                city = cityEntity.cityname;
                break;
            }
        }


        // No match: both dialog buttons store defaultCity and clear cityChecking, but only when no
        // city is stored yet. The confirm button also opens CityChooseActivity.
        if (city.trim().length() == 0) {
            MessageDialog.create(this).showFullMessage("提示", "您所在的城市" + cityName + "\n正在马不停蹄建设中，请选择其他城市逛逛吧！", "", "忽略", "选择城市", false, new MessageDialog.OnMessageActionListener() {
                @Override
                public void onConfirm() {
                    if (ObjectUtils.isEmpty(SpHelper.getString("choose_city", null))) {
                        SpHelper.putString("choose_city", defaultCity);
                        RxBus.getInstance().post(new CityChangeEvent(defaultCity, ""));
                        cityChecking.set(false);
                    }
                    startActivity(new Intent(MainActivity.this, CityChooseActivity.class));
                }

                @Override
                public void cancel() {
                    if (ObjectUtils.isEmpty(SpHelper.getString("choose_city", null))) {
                        ToastUtils.showLong("使用默认城市名：" + defaultCity);
                        SpHelper.putString("choose_city", defaultCity);
                        RxBus.getInstance().post(new CityChangeEvent(defaultCity, ""));
                        cityChecking.set(false);
                    }
                }
            });
        } else {
            if (showSwitchDialog) {//提示去切换
                String choose_city = SpHelper.getString("choose_city", null);
                String finalCity = city;
                // Match with showSwitchDialog: confirming stores the city, the last coordinates
                // and an empty areaIDReturn, and sets the analytics GPS location. choose_city is
                // then rewritten with the list's own name before CityChangeEvent is posted. Cancel
                // changes nothing and leaves cityChecking set.
                MessageDialog.create(this).showFullMessage("提示", "您正在浏览的城市是" + choose_city + "\n当前定位城市是" + cityName + "\n是否切换？", "", "取消", "切换", false, new MessageDialog.OnMessageActionListener() {
                    @Override
                    public void onConfirm() {
                        SpHelper.putString("choose_city", cityName);
                        SpHelper.putString("global_city_name", cityName);

                        SpHelper.putString("latitude", latitude + "");
                        SpHelper.putString("longitude", longitude + "");
                        SpHelper.putString("areaIDReturn", "");
                        SensorsDataAPI.sharedInstance().setGPSLocation(latitude, longitude);
                        Log.e("MainActivity", "getCityList425def===>" + cityName);

                        Logger.i("定位成功，latitude：" + latitude + "  longitude：" + longitude + "  city：" + cityName);

                        SpHelper.putString("choose_city", finalCity);
                        RxBus.getInstance().post(new CityChangeEvent(finalCity, ""));
                        cityChecking.set(false);
                    }

                    @Override
                    public void cancel() {
                    }
                });
            }
            if (!showSwitchDialog) {

                // Match without the dialog: an already stored city wins over cityName. For
                // example, with B stored, a call for A keeps B; with nothing stored, A is saved.
                // The result is then re-saved and broadcast.
                city = SpHelper.getString("choose_city", cityName);
                SpHelper.putString("choose_city", city);
                RxBus.getInstance().post(new CityChangeEvent(city, ""));
                cityChecking.set(false);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Each lifecycle override here wraps its super call with performance instrumentation
        // markers; the behaviour otherwise comes from BaseActivity.
        NBSTraceEngine.startTracing(MainActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, MainActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(MainActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(MainActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(MainActivity.class.getName());
        super.onStop();
    }

}
