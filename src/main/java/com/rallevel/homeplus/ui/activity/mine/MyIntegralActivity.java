/*
 * Shows the user's point total above a two-tab pager, and links to the points rules and the points
 * mall. Once ensureLoginForResult986 passes, initData loads the total from the points endpoint and
 * builds the tab strip and pager. An IntegralUpdateEvent posted on RxBus triggers another
 * loadPoints, so other screens can refresh the total while this one is open. The subscription made
 * in initEvents is disposed in onDestroy. tabTitles is shared by the indicator adapter and
 * IntegralPagerAdapter, so both see the same tab count and order.
 */
package com.rallevel.homeplus.ui.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter2.IntegralPagerAdapter;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.entity.mine.MyIntegralEntity;
import com.rallevel.homeplus.event.mine.IntegralUpdateEvent;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homepluslib.http.basebean.BaseResponse;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;
import com.rallevel.homepluslib.utils.RxBus;
import com.rallevel.homepluslib.widget.TitleView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 我的积分
 */
@NBSInstrumented
public class MyIntegralActivity extends BaseActivity {
    @BindView(com.rallevel.homeplus.R.id.integral_indicator)
    MagicIndicator integralIndicator;
    @BindView(com.rallevel.homeplus.R.id.integral_viewpage)
    ViewPager integralViewpage;
    @BindView(com.rallevel.homeplus.R.id.integral_number)
    TextView integralNumber;

    private IntegralPagerAdapter pagerAdapter;
    /**
     * Array order is tab order. The title index and the pager position both index it, so tapping
     * title 1 selects pager item 1, the second entry.
     */
    private String[] tabTitles = {"积分任务", "积分明细"};

    /**
     * Set in initEvents and disposed in onDestroy. Without the dispose, later events would keep
     * reloading points into a destroyed screen.
     */
    private Disposable subscription;

    /**
     * Builds the indicator from tabTitles in adjust mode, so the tabs share the strip's width, and
     * then binds it to a pager backed by the same titles.
     */
    private void setupTabs() {
        CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns 0 when tabTitles is null, so the navigator then builds no tabs.
                return tabTitles == null ? 0 : tabTitles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int i) {
                ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                // As the pager scrolls, each title's color moves between the unselected and
                // highlight colors.
                titleView.setNormalColor(getResources().getColor(R.color.text_unselected));
                titleView.setSelectedColor(getResources().getColor(R.color.text_highlight));
                titleView.setText(tabTitles[i]);
                // The dimension is read in pixels, so COMPLEX_UNIT_PX keeps it from being scaled a
                // second time as sp.
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.tab_title_text_size));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // A tap only moves the pager. The indicator follows through the
                        // ViewPagerHelper binding made below.
                        integralViewpage.setCurrentItem(i);
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed width from tab_indicator_line_width,
                // not the width of the title.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(getResources().getDimensionPixelSize(R.dimen.tab_indicator_line_width));
                indicator.setLineHeight(getResources().getDimensionPixelSize(R.dimen.tab_indicator_line_height));
                indicator.setColors(getResources().getColor(R.color.tab_indicator_line));
                return indicator;
            }
        });
        integralIndicator.setBackgroundColor(getResources().getColor(R.color.pure_white));
        integralIndicator.setNavigator(commonNavigator);

        pagerAdapter = new IntegralPagerAdapter(getSupportFragmentManager(), tabTitles);
        integralViewpage.setAdapter(pagerAdapter);
        // With only two pages, a limit of 1 keeps both page fragments alive when the user switches
        // tabs.
        integralViewpage.setOffscreenPageLimit(1);
        // Forwards the pager's scroll and selection events to the indicator, so the line and the
        // title colors track swipes.
        ViewPagerHelper.bind(integralIndicator, integralViewpage);
    }

    @Override
    protected void initData() {
        // If the login check fails, neither the total nor the tabs are set up, and the indicator
        // and pager stay empty.
        if (ensureLoginForResult986()) {
            loadPoints();
            setupTabs();
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // Each IntegralUpdateEvent reloads the total. No tab content is rebuilt.
        subscription = RxBus.getInstance().observe(IntegralUpdateEvent.class)
                .subscribe(new Consumer<IntegralUpdateEvent>() {
                    @Override
                    public void accept(IntegralUpdateEvent integralUpdateEvent) throws Exception {
                        loadPoints();
                    }
                });
    }

    @Override
    protected void bindViewListeners() {
        super.bindViewListeners();
        // The title bar's right button opens the points rules screen.
        titleView.setOnRightViewListener(new TitleView.OnRightClickListener() {
            @Override
            public void onRightClick(View v) {
                startActivity(new Intent(context, IntegralRuleActivity.class));
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_integral;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initParams() {
    }

    @OnClick(com.rallevel.homeplus.R.id.integral_mall)
    public void onViewClicked() {
        startActivity(new Intent(context, IntegralMallActivity.class));
    }

    /**
     * Sends an empty parameter map to the points endpoint. On success, totalPoints is turned into
     * text by concatenating it with "", so a value of 120 shows as "120". Errors go to the
     * callback's default handling.
     */
    public void loadPoints() {
        HashMap<String, Object> params = new HashMap<>();
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.myPointsUrl, this, params,
                new HttpCallback<BaseResponse<MyIntegralEntity>>() {
                    @Override
                    public void onSuccess(BaseResponse<MyIntegralEntity> result, Call call, Response response) {
                        integralNumber.setText("" + result.data.totalPoints);
                    }

                    @Override
                    public void onError(String code, String message) {
                        super.onError(code, message);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // subscription is set in initEvents, and it is disposed only if it is not already
        // disposed.
        if (!subscription.isDisposed()) {
            subscription.dispose();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(MyIntegralActivity.class.getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, MyIntegralActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(MyIntegralActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(MyIntegralActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(MyIntegralActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(MyIntegralActivity.class.getName());
        super.onStop();
    }

}
