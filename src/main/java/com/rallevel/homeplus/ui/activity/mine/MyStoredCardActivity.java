/*
 * Shows the user's stored-value cards in two tabs, usable and unusable, with a count on each tab
 * title. After a login check, initData shows the loading state and asks the presenter for the
 * counts. The presenter answers through showCouponCardNum or onError. Only a successful answer
 * builds the tab navigator and the pager and binds them together, so neither exists before the
 * counts arrive. The titles and counts arrays share their indexes with the inner tab adapter, and
 * the lifecycle overrides wrap the base calls with performance tracing.
 */
package com.rallevel.homeplus.ui.activity.mine;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter2.MyStoredCardPagerAdapter;
import com.rallevel.homeplus.entity.mine.CouponCardNumEntity;
import com.rallevel.homeplus.presenter.mine.CouponCardPresenter;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homeplus.ammeter.recharge.CouponCardNumView;
import com.rallevel.homepluslib.widget.NumberViewPagerTitleView;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * 我的储值卡
 */
@NBSInstrumented
public class MyStoredCardActivity extends BaseActivity implements CouponCardNumView {

    @BindView(R.id.magic_indicator)
    protected MagicIndicator mMagicIndicator;
    @BindView(R.id.view_pager)
    protected ViewPager mViewPager;

    private CouponCardPresenter presenter;
    private CommonNavigatorAdapter tabAdapter;
    /**
     * Tab labels: index 0 is usable and index 1 is unusable. The tab count is this array's length,
     * and the same array is handed to the pager adapter.
     */
    private String[] titles = {"可使用", "不可使用"};
    /**
     * Matches titles by index. The zeros are overwritten in showCouponCardNum before the tab
     * adapter is created, so the title views show the loaded numbers.
     */
    private long[] counts = {0, 0};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_coupon;
    }

    @Override
    protected void initPresenter() {
        // The presenter keeps this activity as its view and reports back through showCouponCardNum
        // and onError.
        presenter = new CouponCardPresenter(this);
    }

    @Override
    protected void initData() {
        // When ensureLogin returns false, nothing is requested and the loading state is never
        // shown.
        if (ensureLogin()) {
            loadingLayout.showLoading();
            presenter.loadCouponCardNum(className);
        }
    }

    @Override
    public void onError(String errorCode, String msg) {
        // A callback that arrives while loadingLayout is null returns here instead of
        // dereferencing it.
        if (loadingLayout == null) {
            return;
        }

        handleError(errorCode, msg);
    }

    @Override
    protected void bindViewListeners() {
        super.bindViewListeners();
    }

    @Override
    public void showCouponCardNum(CouponCardNumEntity entity) {
        if (loadingLayout == null) {
            return;
        }

        loadingLayout.showContent();

        // The counts must be stored before the tab adapter is built below, because getTitleView
        // reads counts[i] when it creates each title.
        counts[0] = entity.getEnabledCardNum();
        counts[1] = entity.getUnabledCardNum();

        // Every call creates a new navigator and a new pager adapter, so a repeated response
        // replaces the tabs rather than updating the existing ones.
        tabAdapter = new StoredCardTabAdapter();
        CommonNavigator commonNavigator = new CommonNavigator(this.context);
        // Adjust mode spreads the tab titles evenly across the indicator's width instead of
        // letting them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(tabAdapter);

        mMagicIndicator.setBackgroundColor(getResources().getColor(R.color.common_white));
        mMagicIndicator.setNavigator(commonNavigator);

        MyStoredCardPagerAdapter pagerAdapter =
                new MyStoredCardPagerAdapter(this.getSupportFragmentManager(), titles);
        mViewPager.setAdapter(pagerAdapter);
        // With only two pages, a limit of 3 keeps both pages alive when the user switches tabs.
        mViewPager.setOffscreenPageLimit(3);

        // Forwards the pager's scroll and selection events to the indicator, so the highlighted
        // tab follows swipes; taps on a tab go the other way through the click listener in
        // getTitleView.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }

    @Override
    protected void initParams() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so that it also covers the base class's setup.
        NBSTraceEngine.startTracing(MyStoredCardActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, MyStoredCardActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(MyStoredCardActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(MyStoredCardActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(MyStoredCardActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(MyStoredCardActivity.class.getName());
        super.onStop();
    }

    /**
     * Builds one title view per entry in titles, each showing its label and the matching counts
     * entry, plus a single underline indicator.
     */
    private class StoredCardTabAdapter extends CommonNavigatorAdapter {
        @Override
        public int getCount() {
            return titles == null ? 0 : titles.length;
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int i) {
            // The view is inflated with the activity's context rather than the context argument,
            // and the cast requires the root of tab_item_number to be a NumberViewPagerTitleView.
            NumberViewPagerTitleView titleView = (NumberViewPagerTitleView) View.inflate(MyStoredCardActivity.this.context, R.layout.tab_item_number, null);
            titleView.setNormalColor(MyStoredCardActivity.this.getResources().getColor(R.color.common_text_7));
            titleView.setSelectedColor(MyStoredCardActivity.this.getResources().getColor(R.color.common_text_11));

            TextView textView = titleView.findViewById(R.id.tv_title);
            TextView numberView = titleView.findViewById(R.id.tv_number);

            textView.setText(String.valueOf(titles[i]));
            // For example, counts {3, 0} gives the tab labels "3" and "0".
            numberView.setText(String.valueOf(counts[i]));

            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    // The captured final index makes a tap on tab i select page i.
                    mViewPager.setCurrentItem(i);
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            return titleView;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            LinePagerIndicator indicator = new LinePagerIndicator(context);
            // MODE_EXACTLY draws the line at the fixed width set from dimens, not at the width of
            // the title text.
            indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
            indicator.setLineWidth(getResources().getDimensionPixelSize(R.dimen.common_indicator_width));
            indicator.setLineHeight(getResources().getDimensionPixelSize(R.dimen.common_indicator_height));
            indicator.setColors(getResources().getColor(R.color.common_tab_selected));
            return indicator;
        }
    }

}
