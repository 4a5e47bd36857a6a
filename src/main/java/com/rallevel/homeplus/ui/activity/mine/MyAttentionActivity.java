/*
 * Shows a two-page ViewPager under a MagicIndicator tab strip, with one tab per entry in titles.
 * bindViewListeners builds the strip: a CommonNavigator whose adapter makes a coloured title view
 * per tab that selects its page when tapped, plus a fixed-width underline. The pager gets a
 * MyCommentPagerAdapter over the same titles, and ViewPagerHelper links the two so swipes move the
 * underline. On destroy an InfoCompleteEvent is posted on RxBus, and the other lifecycle overrides
 * wrap the superclass call in NBS tracing hooks.
 */
package com.rallevel.homeplus.ui.activity.mine;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter2.MyCommentPagerAdapter;
import com.rallevel.homeplus.ammeter.recharge.MineMarker;
import com.rallevel.homeplus.event.mine.InfoCompleteEvent;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homepluslib.utils.RxBus;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * 我的关注页面：报名与评论两个标签页
 */

@NBSInstrumented
public class MyAttentionActivity extends BaseActivity implements MineMarker {

    @BindView(R.id.myattention_indicator)
    MagicIndicator myattentionIndicator;
    @BindView(R.id.my_attention_view_pager)
    ViewPager viewPager;

    /**
     * Shared by the tab adapter and the pager adapter, so its length sets both the tab count and
     * the page count, and each index means the same page in both.
     */
    private String[] titles = new String[]{"我报名的", "我评论的"};
    private MyCommentPagerAdapter pagerAdapter;

    @Override
    protected int getLayoutId() {
        // Keeps the soft keyboard hidden when the window first shows; it is set here as a side
        // effect of returning the layout id.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        return R.layout.activity_my_attention;
    }

    @Override
    protected void bindViewListeners() {
        super.bindViewListeners();
        CommonNavigator commonNavigator = new CommonNavigator(context);
        // In adjust mode the tabs split the indicator's width evenly instead of scrolling.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null array yields zero tabs rather than a NullPointerException.
                return titles == null ? 0 : titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.main_normal_color));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.color_318ED5));
                colorTransitionPagerTitleView.setText(titles[index]);
                // The size is given in raw pixels because getDimensionPixelSize already returns
                // pixels; the default unit would treat the number as sp and scale it again.
                colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.textSize_x30));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // index is the final parameter captured when the view was made, so tapping
                        // tab 1 always selects page 1.
                        viewPager.setCurrentItem(index);
                        NBSActionInstrumentation.onClickEventExit();
                        // The Sensors tracking call runs after the NBS exit hook, outside that
                        // bracket.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the width given by setLineWidth, not at the
                // width of the title.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setLineWidth(getResources().getDimensionPixelSize(R.dimen.x100));
                linePagerIndicator.setLineHeight(getResources().getDimensionPixelSize(R.dimen.x5));
                linePagerIndicator.setColors(getResources().getColor(R.color.color_31B8E4));
                return linePagerIndicator;
            }
        });

        myattentionIndicator.setBackgroundColor(getResources().getColor(R.color.view_color));
        myattentionIndicator.setNavigator(commonNavigator);
        pagerAdapter = new MyCommentPagerAdapter(getSupportFragmentManager(), titles);
        viewPager.setAdapter(pagerAdapter);
        // With only two pages, a limit of one keeps both fragments alive once created, so
        // switching tabs does not rebuild either.
        viewPager.setOffscreenPageLimit(1);
        // Without this link, swiping the pager would not move the underline or change the selected
        // title colour.
        ViewPagerHelper.bind(myattentionIndicator, viewPager);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void onDestroy() {
        // Posted before super.onDestroy, so subscribers hear of the close while this activity is
        // still in its destroy step.
        RxBus.getInstance().post(new InfoCompleteEvent());
        super.onDestroy();
    }

    @Override
    protected void initParams() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the trace covers all of it; the end hook follows
        // it.
        NBSTraceEngine.startTracing(MyAttentionActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key code to NBS before normal key handling; the return value is the
        // superclass's.
        NBSActionInstrumentation.onKeyDownAction(keyCode, MyAttentionActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(MyAttentionActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(MyAttentionActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(MyAttentionActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(MyAttentionActivity.class.getName());
        super.onStop();
    }
}
