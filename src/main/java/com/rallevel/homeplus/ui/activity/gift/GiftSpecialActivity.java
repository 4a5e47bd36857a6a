/*
 * Shows a gift page for one page id taken from the launching intent. The date range starts as
 * today to tomorrow, and the page data for that id and range is requested. On success, the
 * response fills an image banner and a tabbed city pager: each city tab lists the stores whose
 * cityId matches, and a leading "全部" tab lists every store. Scrolling fades the header from
 * transparent to white and swaps the back-icon style. Each banner page routes by its jump type,
 * and picking new dates reloads the data and rebuilds the tabs.
 */
package com.rallevel.homeplus.ui.activity.gift;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.gift.GiftCityPagerAdapter;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.entity.gift.GiftSpecialEntity;
import com.rallevel.homeplus.entity.gift.HomePageBannersEntity;
import com.rallevel.homeplus.ui.activity.others.WebViewActivity;
import com.rallevel.homeplus.ui.activity.show.ShowDetailActivity;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homeplus.ui.fragment.gift.GiftFragment;
import com.rallevel.homeplus.utils.AppNavigator;
import com.rallevel.homeplus.weiget.NestedScrollViewX;
import com.rallevel.homeplus.weiget.TimeSlotView;
import com.rallevel.homeplus.weiget.calendar.CalendarDialog;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;
import com.rallevel.homepluslib.http.basebean.BaseResponse;
import com.rallevel.homepluslib.utils.DateUtils;
import com.rallevel.homepluslib.utils.ScreenUtils2;
import com.rallevel.homepluslib.utils.StringUtils2;
import com.rallevel.homepluslib.widget.banner.Banner;
import com.rallevel.homepluslib.widget.banner.listener.OnPageSelectListener;
import com.rallevel.homepluslib.widget.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 礼品专题页面
 */
@NBSInstrumented
public class GiftSpecialActivity extends BaseActivity {

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.timeslot)
    TimeSlotView timeslot;
    @BindView(R.id.indicator)
    MagicIndicator indicator;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.scrollView)
    NestedScrollViewX scrollView;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.top_view)
    RelativeLayout topView;

    /**
     * Recreated on every successful load, so it always reflects the latest cityList and date
     * range.
     */
    private GiftCityPagerAdapter cityAdapter;

    //开始结束时间
    private Calendar startCalendar;
    private Calendar endCalendar;

    /**
     * Read once from the "homePageId" intent extra and sent with every page request.
     */
    private String homePageId;

    /**
     * Latest response payload, replaced on each successful load; the navigator adapter and the
     * banner listener read it when their events fire, not when they are created.
     */
    private GiftSpecialEntity giftSpecialEntity;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gift_special;
    }

    /**
     * Monitoring hooks bracket the super call; the same pattern repeats in the other lifecycle
     * overrides below.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(GiftSpecialActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void initData() {
        // Also called after a new date range is picked, so every range change issues a fresh
        // request.
        loadSpecialPage();
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        if (intent.hasExtra("homePageId")) {
            homePageId = intent.getStringExtra("homePageId");
        } else {
            ToastUtils.showLong("酒店首页id未传过来");
            finish();
        }
        // Sets the auto-advance delay only; playback starts in bindContent and is toggled by
        // onResume/onPause.
        banner.setDelayTime(4000);
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context applicationContext, Object url, ImageView imageView) {
                // The url arrives already converted by AppNavigator.toWebUrl in bindContent; Glide
                // resizes it to 670x470 and shows the placeholder until the image is ready.
                com.bumptech.glide.DrawableRequestBuilder<Object> request = com.bumptech.glide.Glide.with(applicationContext).load(url);
                request.override(670, 470);
                request.placeholder(R.drawable.home_icon_001);
                request.into(imageView);
            }
        });
        // Must run before any loadSpecialPage call, because the request reads startCalendar and
        // endCalendar.
        initDates();
    }

    /**
     * 按所选日期请求专题页数据
     */
    private void loadSpecialPage() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("homePageId", homePageId);
        // Only the day part of each calendar is sent, in yyyy-MM-dd form.
        params.put("startDate", DateUtils.formatDate(startCalendar.getTimeInMillis(), new String[]{"yyyy-MM-dd"}));
        params.put("endDate", DateUtils.formatDate(endCalendar.getTimeInMillis(), new String[]{"yyyy-MM-dd"}));
        showLoading();
        // Both callback paths hide the loading indicator; success rebuilds the page, and errors go
        // to handleErrorCode with false.
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.hotelPageVoUrl, this, params, new HttpCallback<BaseResponse<GiftSpecialEntity>>() {
            @Override
            public void onSuccess(BaseResponse<GiftSpecialEntity> response, Call call, Response httpResponse) {
                hideLoading();
                // Stored before bindContent, because bindContent and the later listeners read this
                // field rather than the response.
                giftSpecialEntity = response.data;
                bindContent();
            }

            @Override
            public void onError(String code, String msg) {
                hideLoading();
                handleErrorCode(code, msg, false);
            }
        });
    }

    private void initDates() {
        // Default range is a single night, today start to tomorrow start; the timeslot view is
        // kept in step with these two fields.
        startCalendar = DateUtils.getTodayStartCalendar();
        endCalendar = DateUtils.getTomorrowStartCalendar();
        timeslot.setTimeSlot(startCalendar, endCalendar);
    }

    private void bindContent() {
        List<String> img = new ArrayList<>();
        // The banner is fed and started only when banners exist; with an empty list it keeps
        // whatever it showed before.
        if (StringUtils2.isNotEmpty(giftSpecialEntity.homePageBanners)) {
            // This loop variable hides the banner view field only inside the loop, so setImages
            // below still acts on the view.
            for (HomePageBannersEntity banner : giftSpecialEntity.homePageBanners) {
                img.add(AppNavigator.toWebUrl(banner.getBnPictureUrl()));
            }
            banner.setImages(img);
            banner.start();
        }

        //按城市归组商铺
        for (GiftSpecialEntity.City city : giftSpecialEntity.cityList) {
            city.storeList = new ArrayList<>();
            for (GiftSpecialEntity.Store store : giftSpecialEntity.storeList) {
                if (city.cityId.equals(store.cityId)) {
                    city.storeList.add(store);
                }
            }
        }

        // The synthetic entry has an empty cityId and the whole storeList; it sits at index 0, so
        // each real city's tab index is one more than its position in the response.
        giftSpecialEntity.cityList.add(0, new GiftSpecialEntity.City(
                "", "全部", giftSpecialEntity.storeList));

        CommonNavigator navigator = new CommonNavigator(this);
        navigator.setSkimOver(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Read at call time, so the count includes the entry inserted at index 0.
                return giftSpecialEntity.cityList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView pagerTitleView = new SimplePagerTitleView(context);
                pagerTitleView.setText(giftSpecialEntity.cityList.get(index).cityName);
                pagerTitleView.setNormalColor(getResources().getColor(R.color.color_text_2));
                pagerTitleView.setSelectedColor(getResources().getColor(R.color.color_main));
                pagerTitleView.setTextSize(14);
                pagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // A title tap switches pages without animation; ViewPagerHelper.bind below
                        // moves the indicator to match.
                        viewpager.setCurrentItem(index, false);
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                return pagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setLineWidth(ScreenUtils2.dp2px(context, 30f));
                indicator.setLineHeight(ScreenUtils2.dp2px(context, 2f));
                indicator.setColors(getResources().getColor(R.color.color_main));
                return indicator;
            }
        });
        indicator.setBackgroundColor(getResources().getColor(R.color.color_bg));
        indicator.setNavigator(navigator);
        // The adapter receives the same list the navigator counts, so tab index and page index
        // line up, plus the current range for the pages' own use.
        cityAdapter = new GiftCityPagerAdapter(context, giftSpecialEntity.cityList);
        cityAdapter.setDates(startCalendar, endCalendar);
        viewpager.setAdapter(cityAdapter);
        // Keeps up to three pages on each side of the current one alive instead of recreating them
        // on swipe.
        viewpager.setOffscreenPageLimit(3);
        ViewPagerHelper.bind(indicator, viewpager);
    }

    @Override
    protected void initListener() {
        super.initListener();

        // This single drawable instance is the header background; it starts fully transparent and
        // the scroll listener only changes its alpha.
        ColorDrawable drawable = new ColorDrawable(Color.WHITE);
        topView.setBackgroundDrawable(drawable);
        drawable.setAlpha(0);
        scrollView.setOnScrollViewListener(new NestedScrollViewX.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(NestedScrollViewX v, int l, int t, int oldl, int oldt) {
                // calcAlpha maps the vertical offset t to 0..255, for example t=72 gives 127.
                int alpha = calcAlpha(t, 255f);
                // Any non-zero alpha counts as scrolled away from the top, which switches to the
                // dark back icon and title color; exactly zero restores the top style.
                if (alpha > 0) {
                    updateTitleStyle(false);
                } else {
                    updateTitleStyle(true);
                }
                drawable.setAlpha(alpha);
            }
        });
        //banner跳转逻辑
        banner.setOnPageSelectListener(new OnPageSelectListener() {
            @Override
            public void onPageSelected(int position) {
                // Returns early when no banners exist, so the get below is only reached with a
                // non-empty list.
                if (giftSpecialEntity.homePageBanners == null || giftSpecialEntity.homePageBanners.isEmpty()) {
                    return;
                }
                // position indexes homePageBanners directly, which matches the image order built
                // in bindContent.
                HomePageBannersEntity entity = giftSpecialEntity.homePageBanners.get(position);
                //跳转类型 01商店 02商品 04文章 05专题；商品类型03为外链
                if ("02".equals(entity.getBnJumpType())) {
                    if ("03".equals(entity.getBnGoodsType())) {
                        Intent intent = new Intent(context, WebViewActivity.class);
                        intent.putExtra("extra_title", "详情");
                        intent.putExtra("extra_url", entity.getGdUrl());
                        context.startActivity(intent);
                    } else {
                        //优惠商品不跳转
                        if (!"1".equals(entity.getBnIsPreferential())) {
                            GiftDetailActivity.start(context, entity.getBnRelationId(), "", entity.getBnGoodsStoreId(),
                                    GiftFragment.belongCityId, GiftFragment.projectId);
                        }
                    }
                } else if ("01".equals(entity.getBnJumpType())) {
                    //商店
                    GiftStoreActivity.start(context, entity.getBnRelationId());
                } else if ("04".equals(entity.getBnJumpType())) {
                    //文章
                    Intent intent = new Intent(context, ShowDetailActivity.class);
                    intent.putExtra("title", "文章详情");
                    //此位置的字段是文章id
                    intent.putExtra("id", Long.parseLong(entity.getBnStoreName()));
                    startActivity(intent);
                } else if ("05".equals(entity.getBnJumpType())) {
                    // Opens another instance of this page for the banner's relation id; start()
                    // adds FLAG_ACTIVITY_CLEAR_TOP.
                    GiftSpecialActivity.start(context, entity.getBnRelationId());
                } else {
                    // Any other jump type treats the store name field as the web URL.
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("extra_title", "详情");
                    intent.putExtra("extra_url", entity.getBnStoreName());
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // The null checks let these callbacks run even if the bound view fields were cleared.
        if (banner != null) {
            banner.releaseBanner();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Auto-play stops while the page is hidden and restarts in onResume.
        if (banner != null) {
            banner.stopAutoPlay();
        }
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(GiftSpecialActivity.class.getName());
        super.onResume();
        if (banner != null) {
            banner.startAutoPlay();
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void initParams() {
    }

    /**
     * Both clicks arrive through the debounced listeners set in GiftSpecialActivity_ViewBinding.
     */
    @OnClick({R.id.timeslot, R.id.iv_back})
    public void onViewClicked(final View view) {
        switch (view.getId()) {
            case R.id.timeslot:
                // The picker opens on the current range. A selection replaces both calendars,
                // updates the label and reloads, and the reload rebuilds the tabs and the adapter
                // with the new dates.
                CalendarDialog.create(context)
                        .showDatePicker(startCalendar, endCalendar, new CalendarDialog.OnDateSelectListener() {
                            @Override
                            public void onDateSelected(Calendar start, Calendar end) {
                                startCalendar = start;
                                endCalendar = end;
                                timeslot.setTimeSlot(startCalendar, endCalendar);
                                initData();
                            }
                        });
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    private void updateTitleStyle(boolean atTop) {
        // atTop=true selects ic_back_w and color_bg, used while the header is transparent; false
        // selects ic_back_main and color_text_1.
        ivBack.setImageResource(atTop ? R.drawable.ic_back_w : R.drawable.ic_back_main);
        tvTitle.setTextColor(atTop ? getResources().getColor(R.color.color_bg)
                : getResources().getColor(R.color.color_text_1));
    }

    /**
     * Passes the id under the "homePageId" key that initViews requires. CLEAR_TOP means that if
     * this activity is already in the task, the activities above it are cleared.
     */
    public static void start(Context context, String hotelPageId) {
        Intent intent = new Intent(context, GiftSpecialActivity.class);
        intent.putExtra("homePageId", hotelPageId);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * The result is clamped: y<0 gives 0, y>144 gives maxAlpha, and anything between scales
     * linearly. Examples with maxAlpha 255: y=144 gives 255, y=72 gives 127 (127.5 truncated), y=1
     * gives 1.
     */
    private int calcAlpha(int y, float maxAlpha) {
        int topBannerH = 144;
        if (y > topBannerH) {
            return (int) maxAlpha;
        } else if (y < 0) {
            return 0;
        }
        return (int) (maxAlpha / topBannerH * y);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, GiftSpecialActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(GiftSpecialActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(GiftSpecialActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(GiftSpecialActivity.class.getName());
        super.onStop();
    }
}
