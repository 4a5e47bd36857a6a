/*
 * Shows a swipeable guide of four full-screen images above a row of grey bars, with a green bar
 * that slides along the row as the pages move. initViews builds one page and one grey bar per
 * image id, then adds the green bar as a separate child of the RelativeLayout so its left margin
 * can be moved freely. The page listener in bindViewListeners shifts that bar while the user
 * scrolls and shows the enter button only on the last page. Clicking that button finishes the
 * activity.
 */
package com.rallevel.homeplus.ui.activity.mine;

import android.app.Activity;
import android.content.Context;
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
import com.rallevel.homeplus.ui.base.BaseActivity;

import java.util.ArrayList;

/**
 * 引导页--启动自动引导页
 */
@NBSInstrumented
public class IntroductionActivity extends BaseActivity {

	@BindView(R.id.viewpager_guide)
	ViewPager viewpager_guide;
	@BindView(R.id.group_guide)
	RelativeLayout group_guide;
	@BindView(R.id.ll_guide)
	LinearLayout ll_guide;
	@BindView(R.id.splash_btn_go)
	Button splash_btn_go;
	Activity activity = this;

	/**
	 * This list is filled by initViews and then handed to the pager adapter.
	 */
	private ArrayList<View> pageViews = new ArrayList<>();

	private int[] guideImageIds = {
			R.mipmap.guide_img1, R.mipmap.guide_img2,
			R.mipmap.guide_img3, R.mipmap.guide_img4
	};
	private RelativeLayout.LayoutParams indicatorParams;
	private View indicatorView;

	/**
	 * 初始化view
	 */
	@Override
	protected void initViews() {
		// One bar and one page are made per entry in guideImageIds, so both counts follow that
		// array.
		for (int i = 0; i < guideImageIds.length; i++) {
			final View indicator = new View(this);
			indicator.setBackgroundResource(R.drawable.gray_background);
			LinearLayout.LayoutParams indicatorParams =
					new LinearLayout.LayoutParams(dpToPx(activity, 15), dpToPx(activity, 2));
			// Each bar is 15dp wide with a 5dp gap before all but the first, so bar starts are
			// 20dp apart; the green bar moves by the same 20dp step.
			if (i != 0) {
				indicatorParams.leftMargin = dpToPx(activity, 5);
			}
			indicatorParams.rightMargin=0;
			indicator.setLayoutParams(indicatorParams);
			ll_guide.addView(indicator);

			View pageView = View.inflate(activity, R.layout.activity_guide_page, null);
			DrawableRequestBuilder<Integer> request = com.bumptech.glide.Glide.with(this).load(guideImageIds[i]);
			// Each image is loaded at the full screen size.
			request.override(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
			request.into((ImageView) pageView.findViewById(R.id.iv_image));
			pageViews.add(pageView);
		}
		// The green bar has the same 15dp by 2dp size as the grey bars and starts with no left
		// margin.
		indicatorView = new View(this);
		indicatorView.setBackgroundResource(R.drawable.green_background);
		indicatorParams =
				new RelativeLayout.LayoutParams(dpToPx(activity,15), dpToPx(activity,2));
		indicatorView.setLayoutParams(indicatorParams);
		this.group_guide.addView(indicatorView);
		viewpager_guide.setAdapter(new GuidePagerAdapter(pageViews));
		// The button starts hidden, because the first page is not the last one.
		splash_btn_go.setVisibility(View.GONE);
	}

    /**
     * 子类覆写此方法，绑定组件事件
     */
    @Override
    protected void bindViewListeners() {
        super.bindViewListeners();


        /**
         * 页面滑动监听
         */
        this.viewpager_guide.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
						// Margin equals position times 20dp plus 20dp times the offset. For
						// example, halfway from page 1 to page 2 gives 20 + 10 = 30dp, between the
						// second and third bars.
						indicatorParams.leftMargin = (int)(position * dpToPx(activity,20) + dpToPx(activity,20) * positionOffset);
						indicatorView.setLayoutParams(indicatorParams);
					}

					@Override
					public void onPageScrollStateChanged(int state) {}

					@Override
					public void onPageSelected(int position) {
						NBSActionInstrumentation.onPageSelectedEnter(position, this);
						// With four pages, the button shows only at position 3.
						splash_btn_go.setVisibility(position == pageViews.size() - 1 ? View.VISIBLE : View.GONE);
						NBSActionInstrumentation.onPageSelectedExit();
					}
				});
    }



    /**
     * 进入按钮的点击，结束引导页
     */
    @OnClick({ R.id.splash_btn_go})
    protected void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Finishing closes the guide; no other screen is started here.
        if( v.getId() == R.id.splash_btn_go){
            finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }


	/**
	 * 子类覆写此方法，执行一些初始化操作
	 */
	@Override
	protected void initData() {

	}

	/**
	 * 子类覆写此方法，执行一些初始化参数
	 */
	@Override
	protected void initParams() {

	}

	/**
	 * return 子类覆写此方法，返回当前页面的资源文件ID
	 */
	@Override
	protected int getLayoutId() {
		return R.layout.activity_introduction;
	}

	/**
	 * 滑动引导页的Adapter
	 */
	class GuidePagerAdapter extends PagerAdapter {

		/**
		 * This is the same list that initViews fills, so each page view already exists before the
		 * adapter is used.
		 */
		private ArrayList<View> views;

		public GuidePagerAdapter(ArrayList<View> views) {
			this.views = views;
		}

		/**
		 * Pages are never rebuilt: destroyItem only detaches the view, and instantiateItem re-adds
		 * the same instance.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView(views.get(position));
		}

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(views.get(position));
			return views.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as the key, so an identity comparison
			// is enough.
			return view == object;
		}

	}


	// dp转 px
	public static int dpToPx(Context context, float dp) {
		// Adding 0.5 before truncation rounds to the nearest pixel. For example, 15dp at density
		// 1.5 is 22.5, which becomes 23px.
		final float scale = context.getResources().getDisplayMetrics().density;
		return  (int) (dp * scale + 0.5f);
	}



		@Override
		protected void onCreate(Bundle savedInstanceState) {
			// Tracing starts before super.onCreate, so the base-class setup is measured.
			NBSTraceEngine.startTracing(IntroductionActivity.class.getName());
			super.onCreate(savedInstanceState);
			NBSAppInstrumentation.activityCreateEndIns();
		}




	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		NBSActionInstrumentation.onKeyDownAction(keyCode,IntroductionActivity.class.getName());
		return super.onKeyDown(keyCode, event);
	}




	/**
	 * 重写onRestart()函数，将Activity的名字传递出去，用于后台统计
	 */
	@Override
	protected void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(IntroductionActivity.class.getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}





	/**
	 * 重写onResume()函数，将Activity的名字传递出来，用于后期的流量收集
	 */
	@Override
	protected void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(IntroductionActivity.class.getName());
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}




	/**
	 * 重写onStart()函数，将Activity的名字传递出函数，用于启动是，后台统计
	 */
	@Override
	protected void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(IntroductionActivity.class.getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}



	/**
	 * 重写onStop()函数，将Activity的名字传递出去，用于退出时，后台统计
	 */
	@Override
	protected void onStop() {
		// Only the stop is reported, with no end marker.
		NBSApplicationStateMonitor.getInstance().activityStopped(IntroductionActivity.class.getName());
		super.onStop();
	}

}
