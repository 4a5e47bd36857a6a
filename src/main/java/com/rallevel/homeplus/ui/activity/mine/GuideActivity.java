/*
 * Shows a four-page swipeable introduction, one full-screen image per page. Below the pages sit a
 * row of dash markers and a highlight bar that follows the swipe. initParams builds the markers,
 * pages and highlight from guideImages and installs GuidePagerAdapter. bindViewListeners moves the
 * highlight as the pages scroll and shows the start button only on the last page, where the
 * markers are hidden. Tapping the button opens MainActivity and finishes this screen.
 */
package com.rallevel.homeplus.ui.activity.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.DrawableRequestBuilder;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.ui.activity.others.MainActivity;
import com.rallevel.homeplus.ui.base.BaseActivity;

import java.util.ArrayList;

/**
 * 引导页面
 */
@NBSInstrumented
public class GuideActivity extends BaseActivity {
    @BindView(R.id.viewpager_guide)
    ViewPager viewpager_guide;
    @BindView(R.id.group_guide)
    RelativeLayout group_guide;
    @BindView(R.id.ll_guide)
    LinearLayout ll_guide;
    @BindView(R.id.splash_btn_go)
    Button splash_btn_go;

    /**
     * Alias of this, used as the Context for inflation and dp conversion.
     */
    Activity activity = this;

    private ArrayList<View> pages = new ArrayList<>();
    /**
     * One page and one marker are built for each entry, and the last index decides when the start
     * button appears.
     */
    private int[] guideImages = new int[]{R.drawable.guide_one, R.drawable.guide_two, R.drawable.guide_three, R.drawable.guide_four};

    /**
     * Highlight bar placed in group_guide; onPageScrolled moves it by changing the leftMargin of
     * indicatorParams.
     */
    private View indicator;
    private RelativeLayout.LayoutParams indicatorParams;

    @Override
    protected void bindViewListeners() {
        super.bindViewListeners();
        // onPageScrolled writes into indicatorParams, so initParams must have created it before
        // any scroll callback arrives.
        viewpager_guide.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                // On the last page (index 3) the button replaces the marker group; on any earlier
                // page the markers come back.
                if (position == guideImages.length - 1) {
                    splash_btn_go.setVisibility(View.VISIBLE);
                    group_guide.setVisibility(View.GONE);
                } else {
                    splash_btn_go.setVisibility(View.GONE);
                    group_guide.setVisibility(View.VISIBLE);
                }
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The step between markers is 20dp: a 15dp width plus a 5dp gap. Halfway from page
                // 1 to page 2 gives 1*20 + 0.5*20 = 30dp, with each term converted to pixels
                // before they are added.
                indicatorParams.leftMargin = (int) (position * dpToPx(activity, 20) + positionOffset * dpToPx(activity, 20));
                indicator.setLayoutParams(indicatorParams);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start_guide;
    }

    @Override
    protected void initParams() {
        // Each pass adds a marker to ll_guide and a page to pages; every marker except the first
        // gets a 5dp left gap.
        for (int i = 0; i < guideImages.length; i++) {
            View point = new View(this);
            point.setBackgroundResource(R.drawable.guide_unselected);
            LinearLayout.LayoutParams pointParams = new LinearLayout.LayoutParams(dpToPx(activity, 15), dpToPx(activity, 2));
            if (i != 0) {
                pointParams.leftMargin = dpToPx(activity, 5);
            }
            pointParams.rightMargin = 0;
            point.setLayoutParams(pointParams);
            ll_guide.addView(point);

            View pageRoot = View.inflate(activity, R.layout.viewpager_guide, null);
            ImageView img = pageRoot.findViewById(R.id.iv_guideimage);

            // Glide loads each image resized to the full screen size into that page's ImageView.
            DrawableRequestBuilder<Integer> builder = com.bumptech.glide.Glide.with(this).load(Integer.valueOf(guideImages[i]));
            builder.override(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
            builder.into(img);

            pages.add(pageRoot);
        }

        //引导页圆点选中样式
        indicator = new View(this);
        // Same 15 by 2 dp size as the markers. It starts at margin 0, over the first marker's
        // position.
        indicator.setBackgroundResource(R.drawable.guide_selected);
        indicatorParams = new RelativeLayout.LayoutParams(dpToPx(activity, 15), dpToPx(activity, 2));
        indicator.setLayoutParams(indicatorParams);
        group_guide.addView(indicator);

        viewpager_guide.setAdapter(new GuidePagerAdapter(pages));
        // Hidden at the start because the first page is not the last one.
        splash_btn_go.setVisibility(View.GONE);
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
    }

    @OnClick({R.id.splash_btn_go})
    protected void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.splash_btn_go:
                startActivity(new Intent(context, MainActivity.class));
                activity.finish();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Pager adapter over views that already exist. A page is added to the container when
     * instantiated and removed when destroyed, and the view itself is the page's key.
     */
    class GuidePagerAdapter extends PagerAdapter {

        private ArrayList<View> pages;

        public GuidePagerAdapter(ArrayList<View> pages) {
            this.pages = pages;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView(pages.get(position));
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(pages.get(position));
            return pages.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // A plain identity check works because instantiateItem returns the view it added.
            return view == object;
        }
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before cutting off the fraction: 5dp at density
     * 1.5 gives 7.5 + 0.5 = 8.0, so 8.
     */
    public static int dpToPx(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }

    /**
     * This and the lifecycle overrides below only wrap the base calls with performance tracing
     * hooks.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(GuideActivity.class.getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, GuideActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(GuideActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(GuideActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(GuideActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(GuideActivity.class.getName());
        super.onStop();
    }
}
