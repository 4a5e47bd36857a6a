/*
 * Shows one gift product: a square picture banner, name and prices, an HTML description in a
 * WebView, the store card, the first discount and a buy button whose label and action depend on
 * the opening date and the sales channel. initData reads the ids and dates from the Intent and
 * asks GiftRequest for the detail; the GiftDetailView callbacks (showGiftDetail, showDiscounts,
 * showHotelStock and the error ones) then fill the screen, and refreshGoodsInfo asks for the
 * discount list in turn. The spec choice comes back as a StandardHalfActivity.Key on RxBus; for
 * goods of type "04" that starts a stock request whose answer opens a date picker and then the
 * order screen. Many fields are static, so other screens can read the current dates, discount,
 * order id and instance.
 */
package com.rallevel.homeplus.ui.activity.gift;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.mapapi.model.LatLng;
import com.blankj.utilcode.util.ToastUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;
import com.orhanobut.logger.Logger;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.address.presenter.GiftRequest;
import com.rallevel.homeplus.address.view.GiftDetailView;
import com.rallevel.homeplus.dao.impl.GiftFlexValuesDao;
import com.rallevel.homeplus.entity.gift.AreaProjectEntity;
import com.rallevel.homeplus.entity.gift.GiftDetailDiscountEntity;
import com.rallevel.homeplus.entity.gift.GiftDetailEntity;
import com.rallevel.homeplus.entity.gift.GiftDetailFirstSkuEntity;
import com.rallevel.homeplus.entity.gift.GiftDetailGoodsEntity;
import com.rallevel.homeplus.entity.gift.GiftDetailPicturesEntity;
import com.rallevel.homeplus.entity.gift.GiftDetailStoreInfoEntity;
import com.rallevel.homeplus.entity.gift.HotelStockEntity;
import com.rallevel.homeplus.entity.others.GiftFlexValuesEntity;
import com.rallevel.homeplus.event.gift.GiftCloseEvent;
import com.rallevel.homeplus.ui.activity.house.HouseMapDetailActivity;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homeplus.utils.AppNavigator;
import com.rallevel.homeplus.utils.FlexValueUtils;
import com.rallevel.homeplus.utils.NumberUtils;
import com.rallevel.homeplus.utils.SensorDataHelper;
import com.rallevel.homeplus.weiget.ZoomScrollView;
import com.rallevel.homeplus.weiget.calendar.CalendarDialog;
import com.rallevel.homepluslib.image.ImageLoader2;
import com.rallevel.homepluslib.utils.DateUtils;
import com.rallevel.homepluslib.utils.RxBus;
import com.rallevel.homepluslib.utils.ScreenUtils2;
import com.rallevel.homepluslib.utils.SpHelper;
import com.rallevel.homepluslib.utils.StringUtils2;
import com.rallevel.homepluslib.widget.banner.Banner;
import com.rallevel.homepluslib.widget.banner.listener.OnPageSelectListener;
import com.rallevel.homepluslib.widget.banner.loader.ImageLoader;
import com.rallevel.homepluslib.widget.dialog.MessageDialog;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

@NBSInstrumented
public class GiftDetailActivity extends BaseActivity implements View.OnClickListener, GiftDetailView {

    /**
     * Kept as the Activity-typed context handed to the presenter calls and to the discount Intent.
     */
    Activity activity=this;
    @BindView(R.id.giftdetail_storein)
    TextView giftdetailStoreIn;
    @BindView(R.id.giftdetail_buy_bt)
    TextView buyBt;
    @BindView(R.id.giftdetail_discountlay)
    LinearLayout giftdetailDiscountlay;
    @BindView(R.id.giftdetail_standardlay)
    LinearLayout giftdetailStandardlay;
    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.giftdetail_name)
    TextView giftdetailName;
    @BindView(R.id.giftdetail_price1)
    TextView giftdetailPrice1;
    @BindView(R.id.giftdetail_price2)
    TextView giftdetailPrice2;
    @BindView(R.id.giftdetail_webView)
    WebView giftdetailWebview;
    @BindView(R.id.giftdetail_contactlay)
    LinearLayout giftdetailContactlay;
    @BindView(R.id.giftdetail_title)
    TextView giftdetailTitle;
    @BindView(R.id.giftdetail_discount)
    TextView giftdetailDiscount;
    @BindView(R.id.giftdetail_discountdiscrible)
    TextView giftdetailDiscountdiscrible;
    @BindView(R.id.giftdetail_standard)
    TextView giftdetailStandard;
    @BindView(R.id.zoom_sv)
    ZoomScrollView zoomScrollView;
    @BindView(R.id.selectrule_tv)
    TextView selectRuleTv;

    @BindView(R.id.giftdetail_address)
    TextView giftdetailAddress;
    @BindView(R.id.giftdetail_addressll)
    LinearLayout giftdetailAddressLl;

    @BindView(R.id.store_img)
    ImageView storeImg;
    @BindView(R.id.store_name)
    TextView storeName;
    @BindView(R.id.store_slogan)
    TextView storeSlogan;
    @BindView(R.id.layout_gift_detail_self_support)
    TextView mTvSelfSupport;

    /**
     * Created in initViews, which runs before initData uses it to request the detail.
     */
    GiftRequest presenter;

    /**
     * Listens for spec selections; it is disposed in onDestroy.
     */
    private Disposable subscription;

    /**
     * Listens for GiftCloseEvent; it is disposed in onDestroy.
     */
    private Disposable closeSubscription;

    /**
     * These statics are shared across every instance and outlive it: initData resets orderId,
     * discountId, discountSelected and the dates, and initViews resets discountList, so a new
     * screen starts from today to tomorrow with no discount.
     */
    public static String discountId = "";
    public static Calendar startDay;
    public static Calendar endDay;
    public static boolean discountSelected;
    /**
     * Starts as an empty entity so that code reading goods before the detail arrives has an
     * object; showGiftDetail replaces it with the server value.
     */
    GiftDetailGoodsEntity goods = new GiftDetailGoodsEntity();
    GiftDetailFirstSkuEntity firstSku = new GiftDetailFirstSkuEntity();
    List<GiftDetailFirstSkuEntity> firstSkuList = new ArrayList<>();
    List<GiftDetailPicturesEntity> pictures = new ArrayList<>();
    public static List<GiftDetailDiscountEntity> discountList;
    GiftDetailDiscountEntity discountEntity;
    GiftDetailStoreInfoEntity storeInfo;
    public static String multiDelivery;
    /**
     * Parsed from the goods in refreshGoodsInfo; it stays at its earlier value when the goods give
     * none.
     */
    public static int minOrderQuantity;
    public static String orderId;
    /**
     * Set in initViews and cleared in onDestroy, so it is non-null only while a detail screen
     * exists.
     */
    public static GiftDetailActivity instance;
    private String storeId, goodId, cityId, projectId;

    /**
     * Last spec chosen in the spec picker; it goes back into StandardHalfActivity and the stock
     * picker so an earlier choice is carried along.
     */
    StandardHalfActivity.Key selectedKey;
    /**
     * Taken from the first SKU in showGiftDetail and compared with currentTime to decide whether
     * buying is open; it is only overwritten when the detail has a first SKU.
     */
    static long openingDate;
    /**
     * Captured once in initViews, so whether buying is open is decided against the time the screen
     * opened, not the time of the tap.
     */
    long currentTime;
    static GiftDetailEntity giftDetail;
    /**
     * Grows by one URL per picture in showGiftDetail and feeds the full-screen viewer opened from
     * the banner.
     */
    ArrayList<String> pictureUrls = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gift_detail;
    }

    @Override
    protected void initParams() {

    }

    @Override
    protected void initViews() {
        new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss ");
        // The moment the screen was built, as DateUtils.toMillis returns it; openingDate is
        // compared against this value.
        currentTime = DateUtils.toMillis(new Date(System.currentTimeMillis()));

        // The loading state stays until showGiftDetail switches to content or an empty state.
        loadingLayout.showLoading();
        presenter = new GiftRequest(this);
        mBanner.setDelayTime(4000);
        instance = this;

        // Sizes the banner with ratio 1.0, matching the 750 by 750 target used when loading each
        // picture.
        ScreenUtils2.setViewRatio(context, mBanner, 1.0f);
        mBanner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object url, ImageView imageView) {
                // Each banner picture is loaded by Glide at a fixed 750 by 750 target, showing the
                // gift placeholder drawable until it arrives.
                com.bumptech.glide.DrawableRequestBuilder<Object> apply = com.bumptech.glide.Glide.with(context).load(url);
                apply.override(750, 750)//目标大小
                        .placeholder(R.drawable.bg_gift_image_placeholder)//占位图
                        .into(imageView);
            }
        });
        // The banner is handed to the scroll view as its zoom target.
        zoomScrollView.setZoomView(mBanner);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WebSettings webSettings = giftdetailWebview.getSettings();
            // From API 21 a page loaded over https blocks http resources by default; always
            // allowing mixed content lets the description's images load either way.
            giftdetailWebview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // JavaScript is required by the image script that onPageFinished injects.
        giftdetailWebview.getSettings().setJavaScriptEnabled(true);
        WebSettings webSettings = giftdetailWebview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(false);
        WebView webView = giftdetailWebview;
        // The client's onPageFinished runs injectImageClickScript, so images are resized and made
        // clickable only after each page has loaded.
        NBSWebViewClient nbsWebViewClient = new GiftDetailWebViewClient();
        if (!(webView instanceof WebView)) {
            webView.setWebViewClient(nbsWebViewClient);
        } else {
            NBSWebLoadInstrument.setWebViewClient(webView, nbsWebViewClient);
        }

        // Single-column layout together with the wide viewport being off keeps the description
        // within the screen width.
        giftdetailWebview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // Cleared so a discount list left from an earlier screen is not shown or passed to
        // DiscountHalfActivity before showDiscounts runs.
        discountList = null;

        // Each Key posted on RxBus is stored and shown as the chosen spec; for type "04" goods it
        // also starts a stock request covering today through six months later.
        subscription = RxBus.getInstance().observe(StandardHalfActivity.Key.class).subscribe(new Consumer<StandardHalfActivity.Key>() {
            @Override
            public void accept(StandardHalfActivity.Key key) throws Exception {
                Logger.i("call %s", key.desc);
                selectedKey = key;
                // The views are checked because the event may arrive when they are not bound.
                if (giftdetailStandard != null && selectRuleTv != null) {
                    giftdetailStandard.setText("已选规格");
                    selectRuleTv.setText(key.desc + ";数量:" + key.count);
                    if ("04".equals(goods.getType())) {
                        String content = "";
                        // Calendar.MONTH counts from zero, hence the +1: a start of month 2, day 5
                        // and an end of month 2, day 7 give "3/5-3/7", followed by the night count
                        // from DateUtils.daysBetween and "晚".
                        content = startDay.get(Calendar.MONTH) + 1 + "/" + startDay.get(Calendar.DAY_OF_MONTH) + "-"
                                + (endDay.get(Calendar.MONTH) + 1) + "/" + endDay.get(Calendar.DAY_OF_MONTH) + " " + DateUtils.daysBetween(startDay, endDay) + "晚";
                        selectRuleTv.setText(key.desc + ";数量:" + key.count + "\n" + content);

                        // Both dates are sent as yyyy-MM-dd strings; showHotelStock, which hides
                        // the loading started here, opens the stock picker.
                        String beginDate = DateUtils.formatDate(DateUtils.getTodayStartCalendar().getTimeInMillis(), "yyyy-MM-dd");
                        String endDate = DateUtils.formatDate(DateUtils.getSixMonthsLater(), "yyyy-MM-dd");
                        showLoading();
                        presenter.getStockList(context, key.goodId, beginDate, endDate);
                    }
                }
            }
        });
    }

    @Override
    protected void bindViewListeners() {
        super.bindViewListeners();
        giftdetailStoreIn.setOnClickListener(this);
        giftdetailAddressLl.setOnClickListener(this);
        giftdetailDiscountlay.setOnClickListener(this);
        giftdetailStandardlay.setOnClickListener(this);
        giftdetailContactlay.setOnClickListener(this);
        buyBt.setOnClickListener(this);
        // Any banner page selection opens the picture viewer with the full URL list.
        mBanner.setOnPageSelectListener(new OnPageSelectListener() {
            @Override
            public void onPageSelected(int i) {
                // The viewer opens at the tapped picture.
                Intent intent = new Intent(context, HousePhotoScaleActivity.class);
                intent.putStringArrayListExtra("albumList", pictureUrls);
                intent.putExtra("currIndex", i);
                context.startActivity(intent);
            }
        });
        // Any GiftCloseEvent posted on RxBus finishes this screen, wherever it comes from.
        closeSubscription = RxBus.getInstance().observe(GiftCloseEvent.class).subscribe(new Consumer<GiftCloseEvent>() {
            @Override
            public void accept(GiftCloseEvent giftCloseEvent) throws Exception {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Reset first so a value from an earlier screen is not kept; the extra itself may still be
        // null.
        orderId = "";
        orderId = intent.getStringExtra("order_id");
        goodId = intent.getStringExtra("good_id");
        storeId = intent.getStringExtra("store_id");
        cityId = intent.getStringExtra("city_id");
        projectId = intent.getStringExtra("project_id");
        Log.e("orderId", "orderId==>" + orderId);
        Log.e("storeId", "storeId==>" + storeId);

        startDay = (Calendar) intent.getSerializableExtra("start_day");
        endDay = (Calendar) intent.getSerializableExtra("end_day");
        // Without dates in the Intent the stay defaults to today's start through tomorrow's start,
        // one night.
        if (startDay == null) {
            startDay = DateUtils.getTodayStartCalendar();
        }
        if (endDay == null) {
            endDay = DateUtils.getTomorrowStartCalendar();
        }

        discountSelected = false;
        discountId = "";
        // The answer arrives in showGiftDetail, or in showDetailError on failure.
        presenter.getGiftDetail(activity,orderId, goodId, storeId, cityId, projectId, startDay, endDay);
        // The button of the empty states ("返回") closes the screen rather than reloading.
        loadingLayout.setOnEmptyRetryClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    /**
     * Opens without dates, so initData falls back to today and tomorrow.
     */
    public static void start(Context context, String orderId1, String goodId1, String storeId1, String city_id, String projectId) {
        Intent intent = new Intent(context, GiftDetailActivity.class);
        intent.putExtra("order_id", orderId1);
        intent.putExtra("good_id", goodId1);
        intent.putExtra("store_id", storeId1);
        intent.putExtra("city_id", city_id);
        intent.putExtra("project_id", projectId);
        context.startActivity(intent);
    }

    /**
     * Calendar is Serializable, so both dates travel as extras and are read back with
     * getSerializableExtra in initData.
     */
    public static void startWithDates(Context context, String orderId1, String goodId1, String storeId1, String city_id, String projectId, Calendar startDay, Calendar endDay) {
        Intent intent = new Intent(context, GiftDetailActivity.class);
        intent.putExtra("order_id", orderId1);
        intent.putExtra("good_id", goodId1);
        intent.putExtra("store_id", storeId1);
        intent.putExtra("city_id", city_id);
        intent.putExtra("project_id", projectId);
        intent.putExtra("start_day", startDay);
        intent.putExtra("end_day", endDay);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so the whole creation, including layout inflation,
        // is measured.
        NBSTraceEngine.startTracing(GiftDetailActivity.class.getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(GiftDetailActivity.class.getName());
        super.onResume();
        // Auto play runs only while the screen is in the foreground; onPause stops it.
        if (mBanner != null) mBanner.startAutoPlay();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mBanner != null) mBanner.stopAutoPlay();
    }

    @Override
    public void onDestroy() {
        // Banner is released and instance cleared before the subscriptions are disposed, so later
        // RxBus events no longer reach this screen.
        if (mBanner != null) mBanner.releaseBanner();
        instance = null;
        super.onDestroy();
        subscription.dispose();
        if (closeSubscription != null) closeSubscription.dispose();
    }

    private MessageDialog tipDialog;

    /**
     * Only called from the buy branch after it has checked for channel 2 or 3, so the message is
     * never empty there; both buttons just close the dialog.
     */
    private void showTipDialog() {

        int sellChannel = goods.sellChannel;

        String messgae = "";
        if (sellChannel == 2) {
            messgae = "请到本门店管家办公处进行购买，可拨打电话进行联系哦~";
        } else if (sellChannel == 3) {
            messgae = "请联系门店运营人员!";
        }

        tipDialog = new MessageDialog(context);
        tipDialog.showMessage("温馨提示", messgae,
                "", "好哒", false, new MessageDialog.OnMessageActionListener() {
                    @Override
                    public void onConfirm() {
                        tipDialog.dismiss();
                    }

                    @Override
                    public void cancel() {
                        tipDialog.dismiss();
                    }
                });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.giftdetail_contactlay:
                // Shows the SKU phone number in a confirmation dialog; confirming opens the dialer
                // with a tel: URI, which needs no call permission, while a missing number only
                // shows a toast.
                if (firstSku != null && !StringUtils2.isEmpty(firstSku.getPhoneNum())) {
                    MessageDialog.create(context).showMessage(firstSku.getPhoneNum(), "", context.getResources().getString(R.string.dialog_call_cancel), context.getResources().getString(R.string.call_confirm), false, new MessageDialog.OnMessageActionListener() {
                        @Override
                        public void onConfirm() {
                            Intent intent2 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + firstSku.getPhoneNum()));// 跳转到拨号界面，同时传递电话号码
                            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent2);
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                } else {
                    ToastUtils.showShort("暂时未有号码");
                }
                break;
            case R.id.giftdetail_store_in:
                GiftStoreActivity.start(context, storeInfo.getId());
                break;
            case R.id.buy_bt:
                // Channels 2 and 3 are not bought in the app, so these goods get the tip dialog
                // instead of the spec picker.
                int sellChannel = goods.sellChannel;
                if (sellChannel == 2 || sellChannel == 3) {
                    showTipDialog();
                    // The early return skips the two tracking calls at the end of the method, so
                    // they are repeated here to keep enter and exit paired.
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }

                // The spec picker opens only when openingDate passes StringUtils2.isNotEmpty and
                // currentTime is at or past it; before that the branch does nothing and the button
                // reads "敬请期待~".
                if (StringUtils2.isNotEmpty(openingDate)) {
                    if (currentTime >= openingDate) {// 已到上市时间
                        // The last argument is true only when the cached detail has store info
                        // whose selfSupport is 1.
                        StandardHalfActivity.start(this, orderId, storeId, goodId, firstSku.getAlias(), firstSkuList
                                , projectId, selectedKey, openingDate, goods.getType(), goods.sellChannel,
                                giftDetail != null && giftDetail.getStoreInfo() != null && giftDetail.getStoreInfo().getSelfSupport() == 1);
                    }

                }
                break;
            case R.id.giftdetail_discountlay:
                Intent intent = new Intent(activity, DiscountHalfActivity.class);
                // Passes the static list set by showDiscounts, which is null until discounts
                // arrive.
                intent.putExtra("giftDetailDiscountEntityList", (Serializable) discountList);

                startActivity(intent);

                break;

            case R.id.giftdetail_address_ll:
                // A longitude of 0 is treated as no location and opens nothing; LatLng takes
                // latitude first.
                if (storeInfo.getLongitude() != 0) {
                    HouseMapDetailActivity.start(context, storeInfo.getName(), new LatLng(storeInfo.getLatitude(), storeInfo.getLongitude()));
                }
                break;
            case R.id.giftdetail_standardlay:

                // Unlike the buy branch this opens the spec picker whatever the opening date, with
                // a null alias when no first SKU has been loaded.
                StandardHalfActivity.start(this, orderId, storeId, goodId, firstSku != null ? firstSku.getAlias() : null, firstSkuList
                        , projectId, selectedKey, openingDate, goods.getType(), goods.sellChannel,
                        giftDetail != null && giftDetail.getStoreInfo() != null && giftDetail.getStoreInfo().getSelfSupport() == 1);

                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void showGiftDetail(GiftDetailEntity giftDetailEntity) {
        // A null detail ends here with the "产品不存在" empty state, so everything below can read
        // giftDetailEntity.
        if (giftDetailEntity == null) {
            loadingLayout.showEmpty(R.drawable.ic_empty_gift_off_shelf, "产品不存在", "去查看其它产品吧", "返回");
            return;
        }
        if (giftDetailEntity != null) {
            // The analytics event uses the city and project saved under "project_gpsinfo", or
            // empty names when none is saved.
            AreaProjectEntity areaProjectEntity = (AreaProjectEntity) SpHelper.getObject("project_gpsinfo");
            String cityName = "";
            String projectName = "";
            if (areaProjectEntity != null) {
                cityName = areaProjectEntity.getCityName();
                projectName = areaProjectEntity.getProjectName();
            }
            String categoryName = "";
            String productName = "";
            double price = 0;
            String storeName = "";
            String storeCode = "";
            boolean isPickupFromStore = false;
            boolean isRefundNideInformed = false;
            String saleWay = "";
            String productCode = "";


            if (giftDetailEntity.getGoods() != null) {
                isRefundNideInformed = giftDetailEntity.getGoods().canRefund == 1;
                // Channel 1 maps to "线上销售", 2 to "扫码购买" and every other value to "线下销售".
                saleWay = giftDetailEntity.getGoods().sellChannel == 1 ? "线上销售" : giftDetailEntity.getGoods().sellChannel == 2 ? "扫码购买" : "线下销售";
                isPickupFromStore = "1".equals(giftDetailEntity.getGoods().multiDelivery);

                // The goods type is turned into a display name using the flex values of type
                // "70002" read from the local database.
                List<GiftFlexValuesEntity> feightValues = new GiftFlexValuesDao(getDatabaseHelper()).queryByType("70002");
                productCode = FlexValueUtils.giftCodeToName(giftDetailEntity.getGoods().getType(), feightValues);

                // The three category levels are joined with dots, for example "A.B.C"; a missing
                // level appears as "null".
                categoryName = giftDetailEntity.getGoods().firstCategoryName + "." + giftDetailEntity.getGoods().secondCategoryName + "." + giftDetailEntity.getGoods().thirdCategoryName;

            }
            if (giftDetailEntity.getStoreInfo() != null) {
                storeName = giftDetailEntity.getStoreInfo().getName();
                storeCode = giftDetailEntity.getStoreInfo().getSupplierName();
            }
            if (giftDetailEntity.getFirstSku() != null) {
                productName = giftDetailEntity.getFirstSku().getAlias();
                try {
                    // An unparsable price is sent as 0.
                    price = NumberUtils.parseDoubleOrDefault(giftDetailEntity.getFirstSku().getPrice(), 0);
                } catch (Exception e) {
                }
            }

            SensorDataHelper.instance.trackProductView(cityName, projectName, productName, categoryName, storeName, storeCode, price, productCode,
                    saleWay, isPickupFromStore, isRefundNideInformed);
        }

        if (StringUtils2.isNotEmpty(giftDetailEntity)) {
            // Status "0" shows the off-shelf state and hides the buy button; every other status
            // shows the content.
            if ("0".equals(giftDetailEntity.getStatus())) {
                loadingLayout.showEmpty(R.drawable.ic_empty_gift_off_shelf, "已下架", "去查看其它产品吧", "返回");
                buyBt.setVisibility(View.GONE);
            } else {
                loadingLayout.showContent();
                buyBt.setVisibility(View.VISIBLE);
            }


        } else {
            loadingLayout.showEmpty(R.drawable.ic_empty_gift_off_shelf, "已下架", "去查看其它产品吧", "返回");
            buyBt.setVisibility(View.GONE);
        }

        // Cached statically so the buy and spec branches can read the store's selfSupport flag.
        giftDetail = giftDetailEntity;
        goods = giftDetailEntity.getGoods();
        storeInfo = giftDetailEntity.getStoreInfo();
        // An empty store entity stands in for a missing one so the store card and click branches
        // can call its getters.
        if (storeInfo == null) {
            storeInfo = new GiftDetailStoreInfoEntity();
        }
        firstSku = giftDetailEntity.getFirstSku();
        if (firstSku != null) {
            openingDate = firstSku.getOpeningDate();
        }

        firstSkuList = giftDetailEntity.getFirstSkuList();
        pictures = giftDetailEntity.getPictures();
        List<String> bannerDates = new ArrayList<>();
        if (pictures != null) {
            // Each picture URL passes through AppNavigator.toWebUrl and goes both to the banner
            // and to the viewer list.
            for (GiftDetailPicturesEntity pictureEntity : pictures) {
                Log.e("homePageBanners", "图片地址===》" + pictureEntity.getPicUrl());
                bannerDates.add(AppNavigator.toWebUrl(pictureEntity.getPicUrl()));
                pictureUrls.add(AppNavigator.toWebUrl(pictureEntity.getPicUrl()));
            }
            mBanner.setImages(bannerDates);
            mBanner.start();
        }
        refreshGoodsInfo();
        // The address row appears only for type "04" goods whose store has a non-empty address.
        if ("04".equals(goods.getType()) && !TextUtils.isEmpty(storeInfo.getAddress())) {
            giftdetailAddressLl.setVisibility(View.VISIBLE);
            giftdetailAddress.setText(storeInfo.getAddress());
        } else {
            giftdetailAddressLl.setVisibility(View.GONE);
        }


        // Without a logo the image shows the placeholder colour resource.
        if (!StringUtils2.isEmpty(storeInfo.getLogo())) {
            ImageLoader2.loadDiskCached(context, AppNavigator.toWebUrl(storeInfo.getLogo()), storeImg);
        } else {
            storeImg.setImageResource(R.color.store_logo_placeholder);
        }
        storeName.setText(storeInfo.getName());
        storeSlogan.setText(storeInfo.getSlogan());
        storeSlogan.setVisibility(TextUtils.isEmpty(storeInfo.getSlogan()) ? View.GONE : View.VISIBLE);
        // selfSupport is compared as text, so only the value 1 shows the self-support tag.
        mTvSelfSupport.setVisibility(TextUtils.equals(storeInfo.getSelfSupport() + "", "1") ? View.VISIBLE : View.GONE);

    }

    @Override
    public void showDiscounts(List<GiftDetailDiscountEntity> discounts) {
        // Replaces any earlier list, then shows its first entry.
        discountList=null;
        discountList = discounts;
        bindFirstDiscount();

    }

    @Override
    public void showDiscountError(String code, String msg) {
        // Hides a loading indicator that may still be showing, then shows the server message.
        hideLoading();
        ToastUtils.showShort(msg);
    }

    @Override
    public void showDetailError(String code, String msg) {
    }

    @Override
    public void showStockError(String code, String msg) {
        // A failed stock request is shown as the off-shelf state with the buy button hidden.
        loadingLayout.showEmpty(R.drawable.ic_empty_gift_off_shelf, "已下架", "去查看其它产品吧", "返回");
        buyBt.setVisibility(View.GONE);
    }

    /**
     * Only the first discount is shown; when it has a non-empty id, the static discountId and
     * discountSelected record it as the chosen one.
     */
    public void bindFirstDiscount() {
        if (StringUtils2.isNotEmpty(discountList) && StringUtils2.isNotEmpty(discountList.get(0))) {
            discountEntity = discountList.get(0);
            if (StringUtils2.isNotEmpty(discountEntity)) {
                giftdetailDiscountlay.setVisibility(View.VISIBLE);
            } else {
                giftdetailDiscountlay.setVisibility(View.GONE);
            }
            if (StringUtils2.isNotEmpty(discountEntity)) {

                Log.e("giftDetailDiscount", "getItemStr===>" + discountEntity.getItemStr());
                if (StringUtils2.isNotEmpty((Object) discountEntity.getItemStr())) {
                    giftdetailDiscountdiscrible.setText(discountEntity.getItemStr());
                    Log.e("giftDetailDiscount", "getItemStr===>" + discountEntity.getItemStr());
                }
                if (StringUtils2.isNotEmpty((Object) discountEntity.getId())) {
                    discountId = discountEntity.getId();
                    discountSelected = true;
                }
            }
        } else {
            // An empty or missing list hides the discount row.
            giftdetailDiscountlay.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the text fields from goods and firstSku as set by showGiftDetail, and requests the
     * discount list, whose answer arrives in showDiscounts.
     */
    public void refreshGoodsInfo() {

        if (goods != null) {
            if (!StringUtils2.isEmpty(goods.getAttrNames())) {
                // Until a spec is picked, the label prompts with the goods' attribute names; the
                // RxBus handler later replaces it with the chosen spec.
                giftdetailStandard.setText("请选择 " + goods.getAttrNames());
                if ("04".equals(goods.getType())) {
                    // Same date label as in the RxBus handler: month +1, day, and the night count
                    // from DateUtils.daysBetween.
                    String content = startDay.get(Calendar.MONTH) + 1 + "/" + startDay.get(Calendar.DAY_OF_MONTH) + "-"
                            + (endDay.get(Calendar.MONTH) + 1) + "/" + endDay.get(Calendar.DAY_OF_MONTH) + " " + DateUtils.daysBetween(startDay, endDay) + "晚";
                    selectRuleTv.setText(content);
                }
            }
            if (!StringUtils2.isEmpty(goods.getBrandName())) {
                giftdetailTitle.setText(goods.getBrandName());
            }
            if (!StringUtils2.isEmpty(goods.getDetails())) {
                // The details are wrapped in a full-width div that breaks long words, so unbroken
                // text does not widen the page.
                String content = "<html><head></head><body><div id=\"webview_content_wrapper\" style=\"word-wrap:break-word; width:100%;\">" + goods.getDetails() +
                        "</div></body></html>";
                Log.e("content", "content==>" + content);
                // fitImagesToWidth stretches every img to full width before loading. With a null base
                // URL, relative links in the details do not resolve against any site.
                giftdetailWebview.loadDataWithBaseURL(null, fitImagesToWidth(content), "text/html", "utf-8", null);
            }
            if (!StringUtils2.isEmpty(goods.getMultiDelivery())) {
                multiDelivery = goods.getMultiDelivery();
            }
            // Integer.parseInt throws NumberFormatException for a non-numeric value, so this field
            // must hold digits.
            if (!StringUtils2.isEmpty(goods.getMinOrderQuantity())) {

                minOrderQuantity = Integer.parseInt(goods.getMinOrderQuantity());
            }


        }
        if (firstSku != null) {
            if (!StringUtils2.isEmpty(firstSku.getAlias())) {
                giftdetailName.setText(firstSku.getAlias());
            }
            if (!StringUtils2.isEmpty(firstSku.getPrice())) {
                giftdetailPrice1.setText("¥" + firstSku.getPrice());
                // For type "04" the price gets "起" appended, marking it as a starting price.
                if ("04".equals(goods.getType())) {
                    giftdetailPrice1.setText("¥" + firstSku.getPrice() + "起");
                }
                firstSku.getPrice();
            }
            if (!StringUtils2.isEmpty(firstSku.getMarketPrice())) {
                giftdetailPrice2.setText("¥" + firstSku.getMarketPrice());
                // The market price is drawn struck through beside the selling price.
                giftdetailPrice2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            }
            // The discount list needs both the goods id and the SKU's store id; without either,
            // the discount row keeps its earlier state.
            if (!StringUtils2.isEmpty(goods.getId()) && !StringUtils2.isEmpty(firstSku.getStoreId()))
                presenter.getDiscountList(activity, goods.getId(), firstSku.getStoreId());

            if (StringUtils2.isNotEmpty(openingDate)) {
                // Before the opening date the button reads "敬请期待~", otherwise "立即购买".
                if (currentTime < openingDate) {// 尚未到上市时间
                    buyBt.setText("敬请期待~");
                } else {
                    buyBt.setText("立即购买");
                }
            }

            // Set after the opening-date text, so channels 2 and 3 always end with their own
            // labels.
            int sellChannel = goods.sellChannel;

            if (sellChannel == 2) {
                buyBt.setText("查看购买地址");
            } else if (sellChannel == 3) {
                buyBt.setText("查看购买方式");
            }
        }


    }


    /**
     * Jsoup parses the markup, every img gets width 100% and height auto attributes, and the whole
     * document is serialized back for loading.
     */
    private String fitImagesToWidth(String htmlString) {
        Element doc = Jsoup.parse(htmlString);
        Elements imgs = doc.select("img");
        for (Element img : imgs) {
            img.attr("width", "100%").attr("height", "auto");
        }
        return doc.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, GiftDetailActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(GiftDetailActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(GiftDetailActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(GiftDetailActivity.class.getName());
        super.onStop();
    }

    @NBSInstrumented
    class GiftDetailWebViewClient extends NBSWebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The script runs after each load finishes, when the page's images exist.
            injectImageClickScript();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    // 缩放过宽的图片，并为每张图片绑定点击查看大图
    private void injectImageClickScript() {
        // The script shrinks every image wider than 320 to 320 pixels, keeping its ratio: a 640 by
        // 480 image gets scale 2 and becomes 320 by 240; narrower images keep their size.
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        if (giftdetailWebview != null) {

            // Each image's click handler calls webPhotoBrowser2 on window.android with all image
            // URLs joined by commas and the tapped image's URL.
            giftdetailWebview.loadUrl("javascript:(function(){" +
                    "var androidObjs = document.getElementsByTagName(\"img\"); " +
                    "var androidImgUrls = new Array();" +
                    "for(var i=0;i<androidObjs.length;i++) {" +
                    "    androidImgUrls.push(androidObjs[i].src);" +
                    "    var width = androidObjs[i].width;" +
                    "    if (width>" + 320 + ") {" +
                    "        var height = androidObjs[i].height;" +
                    "        var scale = width/" + 320 + ";" +
                    "        var scalHeight = height/scale;" +
                    "        androidObjs[i].style.width = " + 320 + "+'px';" +
                    "        androidObjs[i].style.height = scalHeight+'px';" +
                    "    }" +
                    "}" +
                    "  for(var i=0;i<androidObjs.length;i++) {" +
                    "    androidObjs[i].onclick=function() { " +
                    "        window.android.webPhotoBrowser2(androidImgUrls.toString(), this.src);" +
                    "    }" +
                    "  }" +
                    "})()");
        }

    }

    @Override
    public void showHotelStock(List<HotelStockEntity> stockList) {
        // Hides the loading shown when the stock request started, then opens the calendar with the
        // chosen spec, the stock and the current dates.
        hideLoading();
        CalendarDialog.create(context).showStockPicker(selectedKey, stockList, startDay, endDay, new CalendarDialog.OnStockSelectListener() {
            @Override
            public void onStockSelected(Calendar startDate, Calendar endDate, List<HotelStockEntity> selectStockList) {
                // The chosen dates are written to the static fields, so later labels and requests
                // use them.
                startDay = startDate;
                endDay = endDate;
                String content = startDay.get(Calendar.MONTH) + 1 + "/" + startDay.get(Calendar.DAY_OF_MONTH) + "-"
                        + (endDay.get(Calendar.MONTH) + 1) + "/" + endDay.get(Calendar.DAY_OF_MONTH) + " " + DateUtils.daysBetween(startDay, endDay) + "晚";
                // The label is updated before the login check, so it shows the new dates even when
                // login is still needed.
                selectRuleTv.setText(selectedKey.desc + ";数量:" + selectedKey.count + "\n" + content);

                // The order screen opens only when ensureLogin returns true.
                if (!ensureLogin()) return;

                Intent intent = new Intent(context, HotelSureOrderActivity.class);
                // The order screen gets the selected stock days, the project id and the chosen
                // spec.
                intent.putExtra("selectStockList", (Serializable) selectStockList);
                intent.putExtra("project_id", projectId);
                intent.putExtra("selectResult", selectedKey);
                startActivity(intent);
            }
        });
    }


}
