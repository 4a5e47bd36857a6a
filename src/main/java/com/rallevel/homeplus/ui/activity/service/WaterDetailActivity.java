/*
 * A two-tab screen with a sliding title bar (MagicIndicator) over a ViewPager. initViews reads
 * four strings from the intent that start builds. initListener passes those same fields to
 * MeterTabPagerAdapter, so if it ran before initViews they would all be null. The titles array
 * sets both the number of tabs and their labels. Tapping a title selects the page with the same
 * index, and ViewPagerHelper keeps the indicator in step with swipes.
 */
package com.rallevel.homeplus.ui.activity.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.service.MeterTabPagerAdapter;
import com.rallevel.homeplus.ui.base.BaseActivity;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * 功能描述：用水明细
 *
 */

@NBSInstrumented
public class WaterDetailActivity extends BaseActivity {

    /**
     * These views are assigned by WaterDetailActivity_ViewBinding.
     */
    @BindView(R.id.tabIndicator)
    MagicIndicator tabIndicator;
    @BindView(R.id.tabViewpager)
    ViewPager tabViewpager;

    /**
     * Index i gives both the label of tab i and, through a click, page i of the pager. The array
     * is also handed to MeterTabPagerAdapter.
     */
    private String[] titles = {"充值明细", "用水明细"};

    private MeterTabPagerAdapter pagerAdapter;

    private String uuid;
    private String contractId;
    private String rechargeId;
    private String meterType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_water_detail;
    }

    /**
     * Nothing is requested here. Everything the pages need goes to the pager adapter in
     * initListener.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        // getStringExtra yields null for any extra the caller left out. start puts all four. The
        // values reach MeterTabPagerAdapter without checks.
        uuid = getIntent().getStringExtra("uuid");
        contractId = getIntent().getStringExtra("contractId");
        rechargeId = getIntent().getStringExtra("rechargeId");
        meterType = getIntent().getStringExtra("meterType");
    }

    @Override
    protected void initListener() {
        super.initListener();

        CommonNavigator commonNavigator = new CommonNavigator(context);
        // Adjust mode spreads the titles across the bar's full width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // With two titles this returns 2.
                return titles == null ? 0 : titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView pagerTitleView = new ColorTransitionPagerTitleView(context);
                pagerTitleView.setNormalColor(getResources().getColor(R.color.text_unselected));
                pagerTitleView.setSelectedColor(getResources().getColor(R.color.text_highlight));
                pagerTitleView.setText(titles[index]);
                // getDimensionPixelSize already converts to pixels, so the size is given in the
                // pixel unit to avoid scaling it a second time.
                pagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        getResources().getDimensionPixelSize(R.dimen.tab_title_text_size));
                // index is final so the click handler can capture it. Tapping title 1 selects page
                // 1.
                pagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // The page switch is wrapped in NBS enter and exit calls, and the click is
                        // then reported to Sensors tracking.
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        tabViewpager.setCurrentItem(index);
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                return pagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // 固定线宽模式
                indicator.setMode(2);
                // The width set here is the fixed line width chosen by the mode above.
                indicator.setLineWidth(getResources().getDimensionPixelSize(R.dimen.tab_indicator_line_width));
                indicator.setLineHeight(getResources().getDimensionPixelSize(R.dimen.tab_indicator_line_height));
                indicator.setColors(getResources().getColor(R.color.tab_indicator_line));

                return indicator;
            }
        });
        tabIndicator.setBackgroundColor(getResources().getColor(R.color.pure_white));
        tabIndicator.setNavigator(commonNavigator);

        // The adapter receives the four intent strings unchanged, so any extra that was missing
        // arrives as null.
        pagerAdapter = new MeterTabPagerAdapter(getSupportFragmentManager(), titles, uuid, contractId, rechargeId, meterType);
        tabViewpager.setAdapter(pagerAdapter);
        // With only two tabs, a limit of 1 keeps both pages alive when switching between them.
        tabViewpager.setOffscreenPageLimit(1);
        // Called after both the navigator and the adapter are set, so the indicator follows page
        // selection and scroll offsets.
        ViewPagerHelper.bind(tabIndicator, tabViewpager);

    }

    @Override
    protected void initPresenter() {

    }

    public static void start(@NonNull Context context, @NonNull String uuid, @NonNull String contractId, @NonNull String rechargeId, @NonNull String meterType) {
        Intent intent = new Intent(context, WaterDetailActivity.class);
        intent.putExtra("uuid", uuid);
        intent.putExtra("contractId", contractId);
        intent.putExtra("rechargeId", rechargeId);
        intent.putExtra("meterType", meterType);
        context.startActivity(intent);
    }

    /**
     * The lifecycle overrides below wrap each superclass call with NBS instrumentation and add no
     * behaviour of their own.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(WaterDetailActivity.class.getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, WaterDetailActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(WaterDetailActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(WaterDetailActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(WaterDetailActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(WaterDetailActivity.class.getName());
        super.onStop();
    }
}
