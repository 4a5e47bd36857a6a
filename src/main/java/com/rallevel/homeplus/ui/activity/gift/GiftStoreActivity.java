/*
 * Shows one gift store's details for a chosen date range and lets the user open a goods item,
 * change the dates, open the store on a map or dial its phone. The store id and optional start and
 * end Calendars arrive as intent extras. initViews reads them, fills missing dates with today and
 * tomorrow, and sets up the banner, time slot view and two-column goods grid. initData then calls
 * loadStoreDetail, whose success callback keeps the GiftStoreEntity in storeEntity and fills the
 * views from it. Click handlers read storeEntity and the current dates, and picking new dates
 * reloads the detail through initData.
 */
package com.rallevel.homeplus.ui.activity.gift;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.blankj.utilcode.util.ToastUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.adapter.base.BaseRecyclerAdapter;
import com.rallevel.homeplus.adapter.gift.GiftStoreGoodsAdapter;
import com.rallevel.homeplus.entity.gift.GiftStoreEntity;
import com.rallevel.homeplus.ui.activity.house.HouseMapDetailActivity;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homeplus.ui.fragment.gift.GiftFragment;
import com.rallevel.homeplus.utils.AppNavigator;
import com.rallevel.homeplus.weiget.GridSpacingItemDecoration;
import com.rallevel.homeplus.weiget.TimeSlotView;
import com.rallevel.homeplus.weiget.calendar.CalendarDialog;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;
import com.rallevel.homepluslib.http.basebean.BaseResponse;
import com.rallevel.homepluslib.image.ImageLoader2;
import com.rallevel.homepluslib.utils.DateUtils;
import com.rallevel.homepluslib.utils.ScreenUtils2;
import com.rallevel.homepluslib.utils.StringUtils2;
import com.rallevel.homepluslib.widget.CircleImageView;
import com.rallevel.homepluslib.widget.banner.Banner;
import com.rallevel.homepluslib.widget.banner.loader.ImageLoader;
import com.rallevel.homepluslib.widget.dialog.MessageDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 礼品店铺详情
 *
 */
@NBSInstrumented
public class GiftStoreActivity extends BaseActivity {

    @BindView(R.id.bannerContainter)
    Banner banner;
    @BindView(R.id.storeImg)
    CircleImageView storeImg;
    @BindView(R.id.storeName)
    TextView storeName;
    @BindView(R.id.storeAddress)
    TextView storeAddress;
    @BindView(R.id.storeSelf)
    TextView storeSelf;
    @BindView(R.id.storeAddressNext)
    ImageView storeAddressNext;
    @BindView(R.id.storeTimeslot)
    TimeSlotView storeTimeslot;
    @BindView(R.id.storeRecycler)
    RecyclerView storeRecycler;

    private GiftStoreGoodsAdapter goodsAdapter;

    /**
     * Read from the store_id extra in initViews, sent as storeId in the detail request and passed
     * on when a goods item is opened.
     */
    private String storeId;
    private Calendar startDay; // 开始日期
    private Calendar endDay;   // 结束日期
    /**
     * Last store detail returned by the server, assigned only in the success callback and read by
     * the address and phone click branches.
     */
    private GiftStoreEntity storeEntity;


    /**
     * Passes only a store id, so initViews falls back to today and tomorrow for the date range.
     */
    public static void start(Context context, String storeId) {
        Intent intent = new Intent(context, GiftStoreActivity.class);
        intent.putExtra("store_id", storeId);
        context.startActivity(intent);
    }

    /**
     * Calendar is Serializable, so both dates travel as serializable extras. Either one may be
     * null, and initViews then replaces it with its default.
     */
    public static void startWithDates(Context context, String storeId, Calendar startDay, Calendar endDay) {
        Intent intent = new Intent(context, GiftStoreActivity.class);
        intent.putExtra("store_id", storeId);
        intent.putExtra("start_day", startDay);
        intent.putExtra("end_day", endDay);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_gift_store;
    }

    @Override
    protected void initParams() {
    }

    @Override
    protected void initData() {
        // Also called after a new date range is picked in the calendar dialog, so it must stay a
        // plain reload of the store detail.
        loadStoreDetail();
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        // Without a store_id extra the page shows a toast and calls finish.
        if (intent.hasExtra("store_id")) {
            storeId = intent.getStringExtra("store_id");
        } else {
            ToastUtils.showLong("店铺详情id为空");
            finish();
        }

        // An absent extra gives null here, and the defaults below then fill it in.
        startDay = (Calendar) intent.getSerializableExtra("start_day");
        endDay = (Calendar) intent.getSerializableExtra("end_day");

        if (startDay == null)
            startDay = DateUtils.getTodayStartCalendar();

        if (endDay == null)
            endDay = DateUtils.getTomorrowStartCalendar();

        // Both dates are non-null from here on; loadStoreDetail and the item click rely on that.
        storeTimeslot.setTimeSlot(startDay, endDay);
        // 按比例设置轮播图高度
        ScreenUtils2.setViewRatio(context, banner, 0.70133334f);
        // Each banner entry is loaded with Glide, resized to 750 by 526 pixels, with a placeholder
        // drawable until it arrives. Entries may be URL strings or drawable resource ids, since
        // loadStoreDetail supplies both.
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                com.bumptech.glide.DrawableRequestBuilder<Object> request = com.bumptech.glide.Glide.with(context).load(path);
                request.override(750, 526);
                request.placeholder(R.drawable.bg_gift_image_placeholder);
                request.into(imageView);
            }
        });
        // spanCount repeats the layout manager's two columns, and the decoration spaces items by
        // the item_horizontal dimension in pixels.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        int spanCount = 2;
        int item_horizontal = context.getResources().getDimensionPixelOffset(R.dimen.item_horizontal);
        storeRecycler.addItemDecoration(new GridSpacingItemDecoration(spanCount, item_horizontal, false));
        storeRecycler.setLayoutManager(gridLayoutManager);
        // Nested scrolling is turned off, so the grid does not start nested scroll gestures of its
        // own.
        storeRecycler.setNestedScrollingEnabled(false);
        goodsAdapter = new GiftStoreGoodsAdapter(context, 0);
        storeRecycler.setAdapter(goodsAdapter);
    }

    // 按所选日期加载店铺详情
    private void loadStoreDetail() {
        // The loading layout goes back to content only in onSuccess; onError hands off to
        // handleError.
        loadingLayout.showLoading();
        // The city and project ids come from static fields of GiftFragment. Both dates are sent as
        // yyyy-MM-dd, so the default range of today and tomorrow gives two consecutive calendar
        // days.
        HashMap params = new HashMap();
        params.put("storeId", storeId);
        params.put("cityId", GiftFragment.belongCityId);
        params.put("projectId", GiftFragment.projectId);
        params.put("startDate", DateUtils.formatDate(startDay.getTimeInMillis(), "yyyy-MM-dd"));
        params.put("endDate", DateUtils.formatDate(endDay.getTimeInMillis(), "yyyy-MM-dd"));
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.appStoreDetailUrl,
                this, params, new HttpCallback<BaseResponse<GiftStoreEntity>>() {
                    @Override
                    public void onSuccess(BaseResponse<GiftStoreEntity> rxResult, Call call, Response response) {
                        loadingLayout.showContent();
                        // Kept for the address and phone clicks, which read it after loading.
                        storeEntity = rxResult.data;

                        List<Object> imgs = new ArrayList<>();
                        // Each banner path goes through AppNavigator.toWebUrl before it is shown.
                        for (GiftStoreEntity.BannerListBean url : storeEntity.bannerList) {
                            imgs.add(AppNavigator.toWebUrl(url.url));
                        }

                        // With no banner entries, a single default drawable id is used so the
                        // banner never starts empty.
                        if (imgs.size() == 0) {
                            imgs.add(R.drawable.bg_gift_store_banner_default);
                        }

                        banner.setImages(imgs);
                        banner.start();

                        // The type string picks the header. Types 1 and 2 hide the time slot and
                        // show the bare name. Types 3 and 4 show the time slot and prefix the
                        // city, so city A and name B give "A B". Any other type leaves both views
                        // as they were.
                        if ("1".equals(storeEntity.type) || "2".equals(storeEntity.type)) {
                            storeTimeslot.setVisibility(View.GONE);
                            storeName.setText(storeEntity.name);
                        } else if ("3".equals(storeEntity.type) || "4".equals(storeEntity.type)) {
                            storeTimeslot.setVisibility(View.VISIBLE);
                            storeName.setText(storeEntity.cityName + " " + storeEntity.name);
                        }

                        // An empty logo gets a plain colour placeholder instead of an image load.
                        if (!StringUtils2.isEmpty((CharSequence) storeEntity.logo)) {
                            ImageLoader2.loadImage(context, AppNavigator.toWebUrl(storeEntity.logo), storeImg);
                        } else {
                            storeImg.setImageResource(R.color.store_logo_placeholder);
                        }

                        // The address row and its arrow show only for a non-empty address on a
                        // store whose type is not 2. The address click branch checks the same
                        // condition before opening the map.
                        if (!TextUtils.isEmpty(storeEntity.address) && !"2".equals(storeEntity.type)) {
                            storeAddress.setText(storeEntity.address);
                            storeAddress.setVisibility(View.VISIBLE);
                            storeAddressNext.setVisibility(View.VISIBLE);
                        } else {
                            storeAddress.setVisibility(View.GONE);
                            storeAddressNext.setVisibility(View.GONE);
                        }

                        // A selfSupport of 1 shows the self-run label, and any other value hides
                        // it.
                        storeSelf.setVisibility(storeEntity.selfSupport == 1 ? View.VISIBLE : View.GONE);

                        // The adapter's items are replaced by this store's goods list before the
                        // grid is refreshed.
                        goodsAdapter.setItems(storeEntity.storeGoodsRelationList);
                        goodsAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(String errorCode, String msg) {
                        handleError(errorCode, msg);
                    }
                });
    }


    @Override
    protected void bindViewListeners() {
        super.bindViewListeners();
        // Items are cast to StoreGoodsBean. The gift detail opens with the goods id, an empty
        // string, this store's id, GiftFragment's city and project ids and the current dates.
        goodsAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object item, int position) {
                GiftStoreEntity.StoreGoodsBean goodsBean = (GiftStoreEntity.StoreGoodsBean) item;
                GiftDetailActivity.startWithDates(context, goodsBean.id, "", storeId, GiftFragment.belongCityId, GiftFragment.projectId, startDay, endDay);
            }
        });
    }

    @OnClick({R.id.store_address_layout, R.id.store_phone_layout, R.id.storeTimeslot})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.store_address_layout:
                if (!TextUtils.isEmpty(storeEntity.address) && !"2".equals(storeEntity.type)) {
                    double latitude = storeEntity.latitude;
                    // A latitude of exactly 0 counts as no location, so the map is not opened.
                    if (latitude != 0) {
                        double longitude = storeEntity.longitude;
                        HouseMapDetailActivity.start(context, storeEntity.name, new LatLng(latitude, longitude));
                    }
                }
                break;
            case R.id.storeTimeslot:
                // The picker starts at the current range. On selection both dates are replaced,
                // the time slot view is updated and initData reloads the detail for the new range.
                CalendarDialog.create(context)
                        .showDatePicker(startDay, endDay, new CalendarDialog.OnDateSelectListener() {
                            @Override
                            public void onDateSelected(Calendar beginDateParam, Calendar endDateParam) {
                                startDay = beginDateParam;
                                endDay = endDateParam;
                                storeTimeslot.setTimeSlot(startDay, endDay);
                                initData();
                            }
                        });
                break;
            case R.id.store_phone_layout:
                final String mobile = storeEntity.storeMobile;
                // With no phone number the click does nothing.
                if (TextUtils.isEmpty(mobile)) {
                    return;
                }

                // Confirming opens the dialer with the number filled in through a tel: URI.
                // ACTION_DIAL does not place the call by itself. The new-task flag lets the dialer
                // start in its own task.
                MessageDialog.create(context)
                        .showMessage(mobile, "", context.getResources().getString(R.string.dialog_call_cancel), context.getResources().getString(R.string.call_confirm), false, new MessageDialog.OnMessageActionListener() {
                            @Override
                            public void cancel() {

                            }

                            @Override
                            public void onConfirm() {
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            }
                        });
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Each lifecycle override wraps the superclass call in tracing hooks, one before and one
        // after, so the traced span covers the base class work.
        NBSTraceEngine.startTracing(GiftStoreActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key press is reported before normal key handling runs.
        NBSActionInstrumentation.onKeyDownAction(keyCode,GiftStoreActivity.class.getName());

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(GiftStoreActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(GiftStoreActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        // onStart and onStop report the activity as started or stopped to the application state
        // monitor.
        NBSApplicationStateMonitor.getInstance().activityStarted(GiftStoreActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(GiftStoreActivity.class.getName());
        super.onStop();
    }
}
