/*
 * Hosts three tabbed pages in a ViewPager with a title indicator, plus a location label that opens
 * city selection. initListener builds the indicator titles, attaches the page adapter and then
 * picks the starting tab from static flags set elsewhere. The same flag check runs again whenever
 * a RefreshHomeEvent arrives, and that event also reloads the location label from the
 * "choose_city" preference. A city picked through request code 100 updates the label and is passed
 * on to every page fragment.
 */
package com.rallevel.homeplus.ui.fragment.show;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.show.ShowPageAdapter;
import com.rallevel.homeplus.event.bus.RefreshHomeEvent;
import com.rallevel.homeplus.ui.activity.others.CityChooseActivity;
import com.rallevel.homeplus.ui.activity.others.MainActivity;
import com.rallevel.homeplus.ui.base.BaseFragment;
import com.rallevel.homeplus.ui.fragment.mine.MyRegisterFragment;
import com.rallevel.homeplus.ui.fragment.service.ServiceFragment;
import com.rallevel.homeplus.utils.SensorDataHelper;
import com.rallevel.homeplus.utils.UmengHelper;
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

    @BindView(R.id.iv_message)
    protected ImageView mIVMessage;

    @BindView(R.id.tv_title)
    protected TextView mTVTitle;


    @BindView(R.id.show_indicator)
    MagicIndicator showIndicator;

    /**
     * Tab titles in page order. Both the indicator and the page adapter read this array, so its
     * length sets the number of pages.
     */
    private String[] tabList = {"社群活动", "红瓴生活", "瓴客故事"};
    @BindView(R.id.show_viewpager)
    public ViewPager showViewPager;
    @BindView(R.id.tv_location)
    protected TextView mTVLocation;
    private ShowPageAdapter showPageAdapter;
    private Disposable mSubscription;

    @OnClick(R.id.tv_location)
    public void onViewClicked() {
        // Request code 100 is matched in onActivityResult.
        startActivityForResult(new Intent(mContext, CityChooseActivity.class), 100);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_show;
    }

    @Override
    protected void init() {
        mTVTitle.setText(getString(R.string.show_title));
        ((MainActivity) getActivity()).setCityPickCallback(mTVLocation, new MainActivity.CityPickCallback() {
            @Override
            public void onCityPicked(String city) {
            }
        });
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void getData() {
    }

    @Override
    protected void initListener() {
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        // Adjust mode spreads the titles across the full width of the indicator.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return null == tabList ? 0 : tabList.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.lib_grey_txt_color));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.lib_red_txt_color));
                colorTransitionPagerTitleView.setText(tabList[index]);
                // The dimension is already in pixels, so the size is set in px to avoid scaling it
                // twice.
                colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.lib_txt28));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Logs the tab title to both analytics services before switching pages.
                        SensorDataHelper.INSTANCE.trackEvent(SensorDataHelper.SensorPropertyPage.SHOW_PAGE.getPageName(), SensorDataHelper.SensorPropertyModule.HEADER_MODULE.getModuleName(), tabList[index]);
                        UmengHelper.onEvent(mContext, UmengHelper.Point.SWRN001, tabList[index]);
                        showViewPager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setLineWidth(getResources().getDimensionPixelSize(R.dimen.lib_dim40));
                indicator.setLineHeight(getResources().getDimensionPixelSize(R.dimen.lib_dim4));
                indicator.setColors(getResources().getColor(R.color.lib_indicator_color));
                return indicator;
            }
        });
        showIndicator.setBackgroundColor(getResources().getColor(R.color.lib_white));
        showIndicator.setNavigator(commonNavigator);
        showPageAdapter = new ShowPageAdapter(getFragmentManager(), tabList);
        showViewPager.setAdapter(showPageAdapter);
        // A limit of 3 covers both other pages out of the three, so no page is torn down while
        // switching tabs.
        showViewPager.setOffscreenPageLimit(3);
        // Links the indicator to swipes so it follows the current page.
        ViewPagerHelper.bind(showIndicator, showViewPager);
        setpagview();
    }

    /**
     * Uses one-shot navigation flags, and each flag that is acted on is reset to false. areaTag is
     * checked first, then the service flags in the order life, activity, story, and only the first
     * true one of these is used. Example: with areaTag and GO_STORY_FRAGMENT both true, the pager
     * ends on tab 2. With GO_LIFE_FRAGMENT and GO_STORY_FRAGMENT both true, it goes to tab 1 and
     * GO_STORY_FRAGMENT stays set until the next call.
     */
    public void setpagview() {
        if (MyRegisterFragment.areaTag) {
            showViewPager.setCurrentItem(0);
            MyRegisterFragment.areaTag = false;
        }
        if (ServiceFragment.GO_LIFE_FRAGMENT) {
            showViewPager.setCurrentItem(1);
            ServiceFragment.GO_LIFE_FRAGMENT = false;
        } else if (ServiceFragment.GO_ACTIVITY_FRAGMENT) {
            showViewPager.setCurrentItem(0);
            ServiceFragment.GO_ACTIVITY_FRAGMENT = false;
        } else if (ServiceFragment.GO_STORY_FRAGMENT) {
            showViewPager.setCurrentItem(2);
            ServiceFragment.GO_STORY_FRAGMENT = false;
        }
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        mSubscription = RxBus.getInstance().observe(RefreshHomeEvent.class).subscribe(new Consumer<RefreshHomeEvent>() {
            @Override
            public void accept(RefreshHomeEvent event) throws Exception {
                // Reads the city from the shared preference, so the label shows an empty string
                // when none is stored.
                String city = SpHelper.getString("choose_city", "");
                mTVLocation.setText(city);
                setpagview();
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            String city = data.getStringExtra("city");
            if (!TextUtils.isEmpty(city)) {
                mTVLocation.setText(city);
            }
            // Each page fragment gets the same result with request code 100 and RESULT_OK, and
            // null entries from the adapter are skipped.
            for (int i = 0; i < showPageAdapter.getCount(); i++) {
                if (showPageAdapter.getItem(i) != null) {
                    showPageAdapter.getItem(i).onActivityResult(100, Activity.RESULT_OK, data);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops refresh events from touching the views of a destroyed fragment.
        if (!mSubscription.isDisposed()) {
            mSubscription.dispose();
        }
    }
}
