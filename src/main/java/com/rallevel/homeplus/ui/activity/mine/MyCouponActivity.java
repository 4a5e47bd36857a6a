/*
 * Shows the user's coupons in three pages under a tab strip whose tabs each carry a count.
 * initParams makes the CouponCardPresenter that initData then uses, so initParams must run first.
 * initData asks for the counts only when ensureLoginForResult986 returns true, and it shows the
 * loading state meanwhile. The presenter answers through the CouponCardNumView callbacks:
 * showCouponCardNum shows the content, fills counts and only then builds the tab strip and the
 * pager, while onError hands the code and message to handleError. Until a successful reply
 * arrives, the tabs and pages do not exist.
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
import com.rallevel.homeplus.adapter2.CouponPagerAdapter;
import com.rallevel.homeplus.ammeter.recharge.CouponCardNumView;
import com.rallevel.homeplus.entity.mine.CouponCardNumEntity;
import com.rallevel.homeplus.presenter.mine.CouponCardPresenter;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homepluslib.widget.LoadingLayout;
import com.rallevel.homepluslib.widget.NumberViewPagerTitleView;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * Desc: 我的优惠券
 */
@NBSInstrumented
public class MyCouponActivity extends BaseActivity implements CouponCardNumView {
    @BindView(R.id.magic_indicator)
    protected MagicIndicator mMagicIndicator;
    @BindView(R.id.view_pager)
    protected ViewPager mViewPager;

    /**
     * Tab titles by index; the same array sizes the tab strip through CouponTabAdapter and the
     * pager through CouponPagerAdapter.
     */
    private String[] titles = new String[]{"未使用", "已使用", "已过期"};
    /**
     * Index-aligned with titles and all zero until a reply arrives; showCouponCardNum replaces the
     * whole array.
     */
    private Long[] counts = new Long[]{0L, 0L, 0L};

    private CouponCardPresenter presenter;
    private CommonNavigatorAdapter tabAdapter;

    @Override
    protected void initData() {
        // When this returns false, nothing is requested and the loading state is never shown.
        if (ensureLoginForResult986()) {
            loadingLayout.showLoading();
            presenter.loadCouponCardNum(BaseActivity.className);
        }
    }

    @Override
    protected void initParams() {
        presenter = new CouponCardPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon_main;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void bindViewListeners() {
        super.bindViewListeners();
    }

    @Override
    public void showCouponCardNum(CouponCardNumEntity entity) {
        // Read into a local once and checked for null, so a reply that arrives while loadingLayout
        // is null changes nothing on screen.
        LoadingLayout loadingLayout = this.loadingLayout;
        if (loadingLayout == null) return;
        loadingLayout.showContent();
        // The order must match titles: unused, used, expired. For a reply with 3 unused, 5 used
        // and 1 expired coupon, the tabs read 3, 5 and 1.
        counts = new Long[]{entity.getNoUseNum(), entity.getUsedNum(), entity.getExpiratNum()};
        // A new tab adapter, navigator and pager adapter are made on each call, so a second reply
        // replaces the tabs and pages rather than updating them.
        tabAdapter = new CouponTabAdapter();
        CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(tabAdapter);
        mMagicIndicator.setBackgroundColor(getResources().getColor(R.color.view_color));
        mMagicIndicator.setNavigator(commonNavigator);
        CouponPagerAdapter adapter = new CouponPagerAdapter(getSupportFragmentManager(), titles);
        mViewPager.setAdapter(adapter);
        // A limit of three covers all three pages, so each coupon list fragment stays alive once
        // created.
        mViewPager.setOffscreenPageLimit(3);
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }

    @Override
    public void onError(String code, String msg) {
        // Errors that arrive while loadingLayout is null are dropped rather than shown.
        if (loadingLayout == null) return;
        handleError(code, msg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(MyCouponActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, MyCouponActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(MyCouponActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(MyCouponActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(MyCouponActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(MyCouponActivity.class.getName());
        super.onStop();
    }


    /**
     * An inner class, so each title view reads the activity's titles and counts as they are when
     * that view is built.
     */
    private class CouponTabAdapter extends CommonNavigatorAdapter {
        @Override
        public int getCount() {
            return titles == null ? 0 : titles.length;
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {
            // The root of the inflated layout must be a NumberViewPagerTitleView or this cast
            // throws; it is inflated with the activity's context, not the context parameter.
            NumberViewPagerTitleView titleView =
                    (NumberViewPagerTitleView) View.inflate(MyCouponActivity.this.context, R.layout.fragment_home_item_tab_layout, null);
            titleView.setNormalColor(getResources().getColor(R.color.main_normal_color));
            titleView.setSelectedColor(getResources().getColor(R.color.color_318ED5));
            TextView tabTitle = titleView.findViewById(R.id.tv_tab_title);
            TextView tabNumber = titleView.findViewById(R.id.tv_tab_number);
            tabTitle.setText(String.valueOf(titles[index]));
            // counts holds Long objects, so a null count appears as the text "null" instead of a
            // number.
            tabNumber.setText(String.valueOf(counts[index]));
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // index is captured per tab, so tapping tab 2 selects page 2, the third page.
                    mViewPager.setCurrentItem(index);
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            return titleView;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
            linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
            // In MODE_EXACTLY the underline takes its fixed width from the x100 dimension and its
            // height from the x5 dimension.
            linePagerIndicator.setLineWidth(getResources().getDimensionPixelSize(R.dimen.x100));
            linePagerIndicator.setLineHeight(getResources().getDimensionPixelSize(R.dimen.x5));
            linePagerIndicator.setColors(getResources().getColor(R.color.color_31B8E4));
            return linePagerIndicator;
        }
    }

}
