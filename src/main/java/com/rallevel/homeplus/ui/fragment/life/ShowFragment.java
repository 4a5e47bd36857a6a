/*
 * Hosts the show screen: a title, a city label, and a three-page ViewPager with a MagicIndicator
 * tab strip labelled from the titles array. initData fills the labels from stored preferences.
 * bindRetryListeners builds the tab strip and pager, then applies any tab switch that other
 * screens requested through static flags. A ShowRefreshEvent reloads the city label and applies
 * those requests again, CityChangeEvent updates the label directly, and tapping the label opens
 * the city picker.
 */
package com.rallevel.homeplus.ui.fragment.life;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.show.LifePagerAdapter;
import com.rallevel.homeplus.event.city.CityChangeEvent;
import com.rallevel.homeplus.event.show.ShowRefreshEvent;
import com.rallevel.homeplus.ui.activity.others.CityChooseActivity;
import com.rallevel.homeplus.ui.base.BaseFragment;
import com.rallevel.homeplus.ui.fragment.home.HomeFragment;
import com.rallevel.homeplus.ui.fragment.mine.MyRegisterFragment;
import com.rallevel.homeplus.utils.SensorDataHelper;
import com.rallevel.homepluslib.utils.RxBus;
import com.rallevel.homepluslib.utils.SpHelper;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

@SensorsDataFragmentTitle(title = "SHOW")
public class ShowFragment extends BaseFragment {
    @BindView(R.id.tv_location)
    protected TextView mTVLocation;
    @BindView(R.id.tv_title)
    protected TextView mTVTitle;
    @BindView(R.id.iv_message)
    protected ImageView mIVMessage;
    @BindView(R.id.show_tab_title)
    MagicIndicator showIndicator;
    @BindView(R.id.show_viewPager)
    public ViewPager showViewPager;
    private Disposable cityChangeSubscription;
    private Disposable locationSubscription;
    /**
     * The order here fixes the page indexes that refreshAfterDelay selects: 0, 1 and 2.
     */
    private String[] titles = {"社群活动", "悦居生活", "悦客故事"};
    private LifePagerAdapter pagerAdapter;


    @Override
    protected void initViews() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_fragment_show;
    }

    @Override
    protected void initData() {
        mTVTitle.setText(getString(R.string.app_show_title));
        // Shows the saved city, or the nationwide label when none is stored.
        mTVLocation.setText(SpHelper.getString("choose_city", getString(R.string.app_nationwide)));
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Rereads the city with an empty default, not initData's nationwide label, and then
        // applies any pending tab requests.
        cityChangeSubscription = RxBus.getInstance().observe(ShowRefreshEvent.class).subscribe(new Consumer<ShowRefreshEvent>() {
            @Override
            public void accept(ShowRefreshEvent showRefreshEvent) throws Exception {
                String string = SpHelper.getString("choose_city", "");
                mTVLocation.setText(string);
                refreshAfterDelay();
            }
        });

        // Only non-empty city names replace the label; the two list fragments handle the same
        // event through their own subscriptions.
        locationSubscription = RxBus.getInstance().observe(CityChangeEvent.class).subscribe(new Consumer<CityChangeEvent>() {
            @Override
            public void accept(CityChangeEvent locationEvent) throws Exception {
                if (!TextUtils.isEmpty(locationEvent.getCityName())) {
                    mTVLocation.setText(locationEvent.getCityName());
                }
            }
        });
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void bindRetryListeners() {
        CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The array is assigned once and never reassigned, so this returns 3.
                return titles == null ? 0 : titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                ColorTransitionPagerTitleView pagerTitleView = new ColorTransitionPagerTitleView(context);
                // Unselected titles use plain white and the selected one uses the 99 white shade.
                pagerTitleView.setNormalColor(getResources().getColor(R.color.app_color_white));
                pagerTitleView.setSelectedColor(getResources().getColor(R.color.app_color_white_99));
                pagerTitleView.setText(titles[position]);
                // Unit 0 is TypedValue.COMPLEX_UNIT_PX, which matches the raw pixel size read from
                // the dimension.
                pagerTitleView.setTextSize(0, getResources().getDimensionPixelSize(R.dimen.app_text_size_s));
                pagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // The instrumentation enter and exit calls bracket the click handling, and
                        // the auto-track call reports the view click afterwards.
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // Logs the tapped tab's title, then selects its page; the indicator
                        // follows through the ViewPagerHelper binding.
                        SensorDataHelper.instance
                                .trackAppClick(SensorDataHelper.SensorPropertyPage.SHOW_PAGE.getPageName(),
                                        SensorDataHelper.SensorPropertyModule.HEADER_MODULE.getModuleName(),
                                        titles[position]);
                        showViewPager.setCurrentItem(position);
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                return pagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator pagerIndicator = new LinePagerIndicator(context);
                pagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                pagerIndicator.setLineWidth(getResources().getDimensionPixelSize(R.dimen.app_dimen_45));
                pagerIndicator.setLineHeight(getResources().getDimensionPixelSize(R.dimen.app_dimen_2));
                pagerIndicator.setColors(getResources().getColor(R.color.app_color_white_66));
                return pagerIndicator;
            }
        });
        showIndicator.setBackgroundColor(getResources().getColor(R.color.app_color_translate));
        showIndicator.setNavigator(commonNavigator);
        // The pager adapter receives the same titles array, so the tab strip and the pages stay in
        // step.
        pagerAdapter = new LifePagerAdapter(getChildFragmentManager(), titles);
        showViewPager.setAdapter(pagerAdapter);
        // With three pages, a limit of 3 covers both other pages from any position, so ViewPager
        // never destroys a page because it was swiped out of range.
        showViewPager.setOffscreenPageLimit(3);
        // Links indicator and pager, so swiping moves the tab highlight as well as tapping.
        ViewPagerHelper.bind(showIndicator, showViewPager);
        // Called only after the adapter is set, because ViewPager ignores setCurrentItem while it
        // has no adapter.
        refreshAfterDelay();
    }

    // Switches to the tab requested from another screen and clears the request.
    public void refreshAfterDelay() {
        // Flags are checked in a fixed order. A register request selects tab 0, and then at most
        // one home request can override it, with live taking precedence over community and story.
        // Example: if shouldRefresh and pendingStoryTab are both set, the pager ends on tab 2 and
        // both flags are cleared, so the switch happens only once.
        if (MyRegisterFragment.shouldRefresh) {
            showViewPager.setCurrentItem(0);
            MyRegisterFragment.shouldRefresh = false;
        }
        if (HomeFragment.pendingLiveTab) {
            showViewPager.setCurrentItem(1);
            HomeFragment.pendingLiveTab = false;
        } else if (HomeFragment.pendingCommunityTab) {
            showViewPager.setCurrentItem(0);
            HomeFragment.pendingCommunityTab = false;
        } else if (HomeFragment.pendingStoryTab) {
            showViewPager.setCurrentItem(2);
            HomeFragment.pendingStoryTab = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing twice does nothing in RxJava, so the unguarded second call is equivalent.
        if (!cityChangeSubscription.isDisposed()) {
            cityChangeSubscription.dispose();
        }
        locationSubscription.dispose();
    }

    @OnClick(R.id.tv_location)
    public void onViewClicked() {
        startActivity(new Intent(context, CityChooseActivity.class));
    }
}
