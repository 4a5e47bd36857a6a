/*
 * Shows a two-tab screen for one meter record: a MagicIndicator tab strip above a ViewPager whose
 * pages come from ServicePagerAdapter. Callers open it through start(), which packs four string
 * extras that initParams reads back under the same keys. bindViewListeners then builds the tab
 * titles and underline, hands the four values to the pager adapter, and links strip and pager so
 * that swipes and title clicks stay in step. The lifecycle overrides wrap each superclass call
 * with NBS performance tracing hooks and add no other behavior.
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
import com.rallevel.homeplus.adapter.service.ServicePagerAdapter;
import com.rallevel.homeplus.ui.base.BaseActivity;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

@NBSInstrumented
public class AmmeterDetailActivity extends BaseActivity {
    @BindView(R.id.tab_indicator)
    MagicIndicator tabIndicator;
    @BindView(R.id.tab_viewpager)
    ViewPager tabViewpager;

    private String uuid;
    private String contractId;
    private String rechargeId;
    private String meterType;

    /**
     * The length of this array (2) sets the tab count and supplies each title's text, and the same
     * array is also passed to ServicePagerAdapter.
     */
    private String[] tabTitles = new String[]{"充值明细", "用电明细"};
    private ServicePagerAdapter pagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ammeter_detail;
    }

    /**
     * All four values are required and are written under the exact keys initParams reads, so
     * renaming a key here needs the same change there.
     */
    public static void start(@NonNull Context context, @NonNull String uuid, @NonNull String contractId, @NonNull String rechargeId, @NonNull String meterType) {
        Intent intent = new Intent(context, AmmeterDetailActivity.class);
        intent.putExtra("uuid", uuid);
        intent.putExtra("contractId", contractId);
        intent.putExtra("rechargeId", rechargeId);
        intent.putExtra("meterType", meterType);
        context.startActivity(intent);
    }

    /**
     * Restores the values passed through start(). A missing extra yields null rather than failing,
     * and that null is then forwarded to the pager adapter.
     */
    @Override
    protected void initParams() {
        Intent intent = getIntent();
        uuid = intent.getStringExtra("uuid");
        contractId = intent.getStringExtra("contractId");
        rechargeId = intent.getStringExtra("rechargeId");
        meterType = intent.getStringExtra("meterType");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void bindViewListeners() {
        super.bindViewListeners();
        // Adjust mode makes the titles share the strip's width evenly instead of scrolling.
        CommonNavigator navigator = new CommonNavigator(context);
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitles == null ? 0 : tabTitles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setNormalColor(getResources().getColor(R.color.common_text_gray));
                titleView.setSelectedColor(getResources().getColor(R.color.text_color_orange2));
                titleView.setText(tabTitles[position]);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.middle_text_size));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // The click is bracketed by NBS enter and exit calls and then reported to
                        // Sensors Data. Only setCurrentItem changes the screen.
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        tabViewpager.setCurrentItem(position);
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed default_indicator_width instead of
                // matching each title's text width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(getResources().getDimensionPixelSize(R.dimen.default_indicator_width));
                indicator.setLineHeight(getResources().getDimensionPixelSize(R.dimen.index_line_height));
                indicator.setColors(getResources().getColor(R.color.text_color_orange));
                return indicator;
            }
        });
        tabIndicator.setBackgroundColor(getResources().getColor(R.color.white));
        tabIndicator.setNavigator(navigator);

        // The adapter receives the four values read in initParams, so those fields must already be
        // set when this runs.
        pagerAdapter = new ServicePagerAdapter(getSupportFragmentManager(), tabTitles, uuid, contractId, rechargeId, meterType);
        tabViewpager.setAdapter(pagerAdapter);
        // A limit of 1 keeps the current page's neighbor alive, so with two tabs both pages stay
        // created while switching.
        tabViewpager.setOffscreenPageLimit(1);

        // Ties the strip to pager scrolling, so the underline and title colors also follow swipes
        // and not only title clicks.
        ViewPagerHelper.bind(tabIndicator, tabViewpager);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press for performance tracking, then leaves all handling to the
        // superclass.
        NBSActionInstrumentation.onKeyDownAction(keyCode, AmmeterDetailActivity.class.getName());
        return super.onKeyDown(keyCode, event);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and ends after it, so the measured span covers the
        // base class's setup.
        NBSTraceEngine.startTracing(AmmeterDetailActivity.class.getName());//性能数据统计
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }
    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(AmmeterDetailActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        // The state monitor is notified before the superclass runs. onStop reports the matching
        // stop and has no end hook.
        NBSApplicationStateMonitor.getInstance().activityStarted(AmmeterDetailActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(AmmeterDetailActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(AmmeterDetailActivity.class.getName());
        super.onStop();
    }
}
