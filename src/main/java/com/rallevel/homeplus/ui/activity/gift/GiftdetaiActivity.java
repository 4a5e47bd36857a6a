/*
 * Shows the detail page for one gift product. loadData reads the ids from the launching Intent and
 * hands them to GiftDetailPresenter. The presenter answers through onGiftDetailLoaded, which fills
 * the banner, prices, HTML description and buy button. That call also requests discounts, whose
 * result arrives in onDiscountLoaded. A spec chosen in StandardHalfActivity comes back over RxBus
 * and is kept for the next time that screen opens. loadData uses the presenter that initViews
 * creates, so initViews must run first. The static fields keep the most recent load and outlive
 * this instance.
 */
package com.rallevel.homeplus.ui.activity.gift;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.orhanobut.logger.Logger;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.event.main.RetryEvent;
import com.rallevel.homeplus.view.gift.GiftDetailView;
import com.rallevel.homeplus.entity.gift.GiftDetailDiscountEntity;
import com.rallevel.homeplus.entity.gift.GiftDetailEntity;
import com.rallevel.homeplus.entity.gift.GiftDetailFirstSkuEntity;
import com.rallevel.homeplus.entity.gift.GiftDetailGoodsEntity;
import com.rallevel.homeplus.entity.gift.GiftDetailPicturesEntity;
import com.rallevel.homeplus.presenter.gift.GiftDetailPresenter;
import com.rallevel.homeplus.ui.activity.gift.DiscountHalfActivity;
import com.rallevel.homeplus.ui.activity.gift.HousePhotoScaleActivity;
import com.rallevel.homeplus.ui.activity.gift.SureOrderActivity;
import com.rallevel.homeplus.ui.activity.gift.StandardHalfActivity;
import com.rallevel.homeplus.ui.activity.others.MainActivity;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homeplus.weiget.PhoneCallDialog;
import com.rallevel.homepluslib.utils.DateUtils;
import com.rallevel.homepluslib.utils.StringUtils2;
import com.rallevel.homepluslib.utils.RxBus;
import com.blankj.utilcode.util.ToastUtils;
import com.rallevel.homepluslib.utils.ScreenUtils2;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 有礼详情界面
 */
@NBSInstrumented
public class GiftdetaiActivity extends BaseActivity implements View.OnClickListener, TraceFieldInterface, GiftDetailView {
    /**
     * View fields filled by GiftdetaiActivity_ViewBinding from the layout; they become null again
     * once the binding is unbound.
     */
    @BindView(R.id.giftdetail_discountlay)
    LinearLayout giftdetailDiscountlay;
    @BindView(R.id.giftdetail_standardlay)
    LinearLayout giftdetailStandardlay;
    @BindView(R.id.giftdetail_contactlay)
    LinearLayout giftdetailContactlay;
    @BindView(R.id.giftdetail_buybt)
    TextView buyBt;
    @BindView(R.id.giftdetail_title)
    TextView giftdetailTitle;
    @BindView(R.id.giftdetail_name)
    TextView giftdetailName;
    @BindView(R.id.giftdetail_standard)
    TextView giftdetailStandard;
    @BindView(R.id.giftdetail_standardvalue)
    TextView selectRuleTv;
    @BindView(R.id.giftdetail_price1)
    TextView giftdetailPrice1;
    @BindView(R.id.giftdetail_price2)
    TextView giftdetailPrice2;
    @BindView(R.id.giftdetail_webview)
    WebView giftdetailWebview;
    @BindView(R.id.giftdetail_discount)
    TextView giftdetailDiscount;
    @BindView(R.id.giftdetail_discountdiscrible)
    TextView giftdetailDiscountdiscrible;
    @BindView(R.id.banner)
    Banner mBanner;
    /**
     * Ids copied from the Intent extras in loadData and passed unchanged to the presenter and to
     * StandardHalfActivity.
     */
    private String storeId;
    private String cityId;
    private String projectId;
    private Subscription subscription;
    private String goodId;
    /**
     * Holds the first SKU's price string once refreshViews has seen a non-empty one; it stays
     * empty until then.
     */
    private String price = "";

    Activity activity = GiftdetaiActivity.this;

    /**
     * Start as empty objects so the click handlers have something before the load arrives;
     * onGiftDetailLoaded then replaces them with the entity's values, which may be null, hence the
     * null checks in refreshViews.
     */
    GiftDetailGoodsEntity goods = new GiftDetailGoodsEntity();
    GiftDetailFirstSkuEntity firstSku = new GiftDetailFirstSkuEntity();
    List<GiftDetailFirstSkuEntity> skuList = new ArrayList<>();
    List<GiftDetailPicturesEntity> pictures = new ArrayList<>();
    /**
     * Full image URLs handed to the photo viewer on a banner tap; each onGiftDetailLoaded call
     * appends to this list.
     */
    ArrayList<String> albumUrls = new ArrayList<>();
    /**
     * Static and reset to an empty string, then overwritten from the Intent in loadData, so it
     * holds the order id of the most recently loaded detail page.
     */
    public static String orderId;

    /**
     * Last loaded detail entity, kept statically so it survives this instance.
     */
    static GiftDetailEntity giftDetail;
    /**
     * Cleared in initViews and replaced in onDiscountLoaded; onClick passes the whole list to
     * DiscountHalfActivity, null included.
     */
    public static List<GiftDetailDiscountEntity> discountList;
    /**
     * Id of the first discount; it starts empty and only changes when a loaded first discount has
     * a non-empty id, so an empty result keeps the earlier value.
     */
    public static String discountId = "";
    /**
     * Points at the live page from initViews until onDestroy.
     */
    public static GiftdetaiActivity instance = null;
    public static String multiDelivery;
    public static int minOrderQuantity;
    /**
     * Opening time of the first SKU, compared with currentTime to decide whether buying is allowed
     * yet.
     */
    static long openingDate;

    GiftDetailPresenter presenter;

    /**
     * The extra keys written here are the ones loadData reads back, so both places must change
     * together.
     */
    public static void start(Context context, String orderId, String goodId, String storeId, String cityId, String projectId) {
        Intent intent = new Intent(context, GiftdetaiActivity.class);
        intent.putExtra("order_id", orderId);
        intent.putExtra("good_id", goodId);
        intent.putExtra("store_id", storeId);
        intent.putExtra("city_id", cityId);
        intent.putExtra("project_id", projectId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_giftdetail_layout;
    }

    @Override
    protected void initData() {
    }

    /**
     * The three row layouts and the buy button all go to onClick. A banner tap opens the photo
     * viewer with every album URL and the tapped index.
     */
    @Override
    protected void initListeners() {
        super.initListeners();
        giftdetailDiscountlay.setOnClickListener(this);
        giftdetailStandardlay.setOnClickListener(this);
        giftdetailContactlay.setOnClickListener(this);
        buyBt.setOnClickListener(this);
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Intent intent = new Intent(mContext, HousePhotoScaleActivity.class);
                intent.putStringArrayListExtra("albumList", albumUrls);
                intent.putExtra("currIndex", position);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    protected void initViews() {
        new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss ");
        // Taken once when the views are built, so a page left open past the opening time still
        // counts as not open until it is created again.
        currentTime = DateUtils.toMillis(new Date(System.currentTimeMillis()));


        // Any leftover loading dialog is replaced by the state view's own loading indicator until
        // the detail arrives.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
        mStateView.showLoading();

        presenter = new GiftDetailPresenter(this);

        mBanner.setDelayTime(4000);
        instance = this;
        // Ratio 1.0 keeps the banner square, matching the 750x750 size Glide loads each picture
        // at.
        ScreenUtils2.setViewRatio(mContext, mBanner, 1.0F);

        //设置图片加载器
        mBanner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                Glide.with(context).load(path).override(750, 750).placeholder(R.drawable.pic_app_details_default).into(imageView);
            }
        });

        // setMixedContentMode exists only from API 21, hence the version guard.
        if (Build.VERSION.SDK_INT >= 21) {
            giftdetailWebview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        giftdetailWebview.getSettings().setJavaScriptEnabled(true);
        WebSettings webSettings = giftdetailWebview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Wide viewport off plus SINGLE_COLUMN layout make the description wrap to the WebView
        // width; DetailWebViewClient injects the image script after each page finishes.
        webSettings.setUseWideViewPort(false);
        giftdetailWebview.setWebViewClient(new DetailWebViewClient());
        giftdetailWebview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);


        // Cleared so the discount screen cannot receive a list from an earlier page before this
        // page's discounts load.
        discountList = null;

        // The chosen key is stored before the view check, so it is kept for the next
        // StandardHalfActivity launch even after the views are unbound; the subscription ends in
        // onDestroy.
        subscription = RxBus.getInstance().toObservable(StandardHalfActivity.Key.class).subscribe(new Action1<StandardHalfActivity.Key>() {
            @Override
            public void call(StandardHalfActivity.Key key) {
                Logger.i("call %s", key.desc);
                selectedKey = key;
                if (giftdetailStandard == null || selectRuleTv == null) return;
                giftdetailStandard.setText("已选规格");
                selectRuleTv.setText(key.desc + ";数量:" + key.count);
            }
        });
    }

    /**
     * Null until a spec has been chosen; passed back to StandardHalfActivity so it can show the
     * previous choice.
     */
    StandardHalfActivity.Key selectedKey;
    long currentTime;

    @Override
    protected void loadData() {
        Intent intent = getIntent();
        // The retry button on the empty state posts RetryEvent(1) and returns to MainActivity with
        // FLAG_ACTIVITY_CLEAR_TOP, dropping the screens above it.
        orderId = "";
        orderId = intent.getStringExtra("order_id");
        goodId = intent.getStringExtra("good_id");
        storeId = intent.getStringExtra("store_id");
        cityId = intent.getStringExtra("city_id");
        projectId = intent.getStringExtra("project_id");
        Log.e("orderId", "orderId==>" + orderId);
        Log.e("storeId", "storeId==>" + storeId);

        presenter.loadGiftDetail(activity, orderId, goodId, storeId, cityId, projectId);

        mStateView.setOnEmptyRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                RxBus.getInstance().post(new RetryEvent(1));
                Intent intent = new Intent(mContext, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * Both the spec row and the buy button open StandardHalfActivity with the SKU list, the
     * previous key and the opening date. The buy button does so only once open: with openingDate
     * 1000 and currentTime 900 a tap does nothing, and refreshViews has already labelled the
     * button 敬请期待~.
     */
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.giftdetail_discountlay:
                Intent intent = new Intent(activity, DiscountHalfActivity.class);
                intent.putExtra("giftDetailDiscountEntityList", (Serializable) discountList);
                startActivity(intent);
                break;
            case R.id.giftdetail_standardlay:
                StandardHalfActivity.start(this, orderId, storeId, goodId, firstSku.getAlias(), skuList, projectId, selectedKey, openingDate);
                break;
            case R.id.giftdetail_contactlay:
                // A phone dialog is shown only when the first SKU has a non-empty number;
                // otherwise a toast says there is none.
                if (firstSku != null) {
                    if (!StringUtils2.isEmpty(firstSku.getPhoneNum())) {
                        PhoneCallDialog.show(activity, firstSku.getPhoneNum(), true);
                    } else {
                        ToastUtils.showShort("暂时未有号码");
                    }
                } else {
                    ToastUtils.showShort("暂时未有号码");
                }
                break;
            case R.id.giftdetail_buybt:
                if (StringUtils2.isNotEmpty(openingDate)) {

                    Log.e("openData", "openData==>" + openingDate);
                    Log.e("currentLongTime", "currentLongTime==>" + currentTime);
                    if (currentTime >= openingDate) {
                        StandardHalfActivity.start(this, orderId, storeId, goodId, firstSku.getAlias(), skuList, projectId, selectedKey, openingDate);
                    }
                }
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * An empty entity, or a status of "0", shows the off-shelf empty state and hides the buy
     * button; anything else shows the content. A null entity stops right after this, leaving
     * earlier data in place.
     */
    @Override
    public void onGiftDetailLoaded(GiftDetailEntity giftDetailEntity) {
        if (StringUtils2.isNotEmpty(giftDetailEntity)) {
            if ("0".equals(giftDetailEntity.getStatus())) {
                mStateView.showEmpty(R.drawable.defaultpage_icon_nodata, "已下架", "去有礼查看其它产品吧", "返回有礼");
                buyBt.setVisibility(View.GONE);
            } else {
                mStateView.showContent();
                buyBt.setVisibility(View.VISIBLE);
            }
        } else {
            mStateView.showEmpty(R.drawable.defaultpage_icon_nodata, "已下架", "去有礼查看其它产品吧", "返回有礼");
            buyBt.setVisibility(View.GONE);
        }
        if (giftDetailEntity == null) {
            return;
        }

        giftDetail = giftDetailEntity;
        goods = giftDetailEntity.getGoods();
        firstSku = giftDetailEntity.getFirstSku();
        // If there is no first SKU, the static openingDate keeps whatever an earlier page stored.
        if (firstSku != null) {
            openingDate = firstSku.getOpeningDate();
        }
        skuList = giftDetailEntity.getFirstSkuList();
        pictures = giftDetailEntity.getPictures();

        List<String> list = new ArrayList<>();
        if (pictures != null) {

            for (GiftDetailPicturesEntity giftDetailPicturesEntity : pictures
                    ) {
                Log.e("homePageBanners", "图片地址===》" + giftDetailPicturesEntity.getPicUrl());

                // Each picture URL is the image host, a slash and the relative path, so a path
                // "a.jpg" becomes imageHost + "/a.jpg".
                list.add(ApiUrls.imageHost + "/" + giftDetailPicturesEntity.getPicUrl());
                albumUrls.add(ApiUrls.imageHost + "/" + giftDetailPicturesEntity.getPicUrl());
            }
            // The banner is updated only when pictures is non-null, so a missing list leaves the
            // banner as it was.
            mBanner.update(list);
            mBanner.start();

        }
        refreshViews();
    }

    /**
     * Each view is written only when its source value is non-empty, so missing values leave the
     * layout's defaults. The description is wrapped in a full-width HTML page with its images
     * resized. A non-numeric minimum order quantity makes parseInt throw NumberFormatException.
     */
    public void refreshViews() {
        if (goods != null) {
            if (!StringUtils2.isEmpty(goods.getAttrNames())) {
                giftdetailStandard.setText("请选择 " + goods.getAttrNames());
            }
            if (!StringUtils2.isEmpty(goods.getBrandName())) {
                giftdetailTitle.setText(goods.getBrandName());
            }
            if (!StringUtils2.isEmpty(goods.getDetails())) {
                String style = "<html><head></head><body><div id=\"webview_content_wrapper\" style=\"word-wrap:break-word; width:100%;\">";
                String endtag = "</div></body></html>";
                String content = style + goods.getDetails() + endtag;
                Log.e("content", "content==>" + content);
                giftdetailWebview.loadDataWithBaseURL(null, adjustImages(content), "text/html", "utf-8", null);
            }
            if (!StringUtils2.isEmpty(goods.getMultiDelivery())) {
                multiDelivery = goods.getMultiDelivery();
            }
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
                price = firstSku.getPrice();
            }
            if (!StringUtils2.isEmpty(firstSku.getMarketPrice())) {
                giftdetailPrice2.setText("¥" + firstSku.getMarketPrice());
                //中划线
                giftdetailPrice2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            }

            // Discounts are requested only when both a goods id and the first SKU's store id are
            // present; the result arrives in onDiscountLoaded.
            if (goods != null && !StringUtils2.isEmpty(goods.getId()) && !StringUtils2.isEmpty(firstSku.getStoreId())) {
                presenter.loadDiscounts(activity, goods.getId(), firstSku.getStoreId());
            }
            // The label is chosen by the same comparison the buy click uses, so the text and the
            // click behaviour agree.
            if (StringUtils2.isNotEmpty(openingDate)) {
                if (currentTime < openingDate) {
                    buyBt.setText("敬请期待~");
                } else {
                    buyBt.setText("立即购买");
                }
            }
        }


    }

    /**
     * Jsoup parses the HTML and sets width 100% and height auto on every img, so <img src=x
     * width=900> ends up fitting the WebView width. The whole document is serialised back to a
     * string.
     */
    private String adjustImages(String content) {
        Document document = Jsoup.parse(content);
        Elements imgs = document.select("img");
        for (Element img : imgs) {
            //android的webview中，图片尺寸和webview尺寸保持一致。
            img.attr("width", "100%").attr("height", "auto");
        }
        return document.toString();
    }

    @Override
    public void showOffShelf(String order_id, String msg) {
        // Shows the same off-shelf state as a status of "0" in onGiftDetailLoaded.
        mStateView.showEmpty(R.drawable.defaultpage_icon_nodata, "已下架", "去有礼查看其它产品吧", "返回有礼");
        buyBt.setVisibility(View.GONE);
    }

    @Override
    public void onDiscountLoaded(List<GiftDetailDiscountEntity> giftDetailDiscountEntityList) {
        discountList = null;
        discountList = giftDetailDiscountEntityList;
        refreshDiscount();
    }

    GiftDetailDiscountEntity firstDiscount;

    /**
     * Resets SureOrderActivity.discountSelected on every refresh. Only the first list element is
     * used: its text fills the description and its id becomes discountId. An empty list, or an
     * empty first element, hides the discount row.
     */
    public void refreshDiscount() {
        SureOrderActivity.discountSelected = false;
        if (StringUtils2.isNotEmpty(discountList) && StringUtils2.isNotEmpty(discountList.get(0))) {
            firstDiscount = discountList.get(0);

            if (StringUtils2.isNotEmpty(firstDiscount)) {
                giftdetailDiscountlay.setVisibility(View.VISIBLE);
            } else {
                giftdetailDiscountlay.setVisibility(View.GONE);
            }
            if (StringUtils2.isNotEmpty(firstDiscount)) {
                Log.e("giftDetailDiscount", "getItemStr===>" + firstDiscount.getItemStr());
                if (StringUtils2.isNotEmpty((Object) firstDiscount.getItemStr())) {
                    giftdetailDiscountdiscrible.setText(firstDiscount.getItemStr());
                    Log.e("giftDetailDiscount", "getItemStr===>" + firstDiscount.getItemStr());
                }
                if (StringUtils2.isNotEmpty((Object) firstDiscount.getId())) {
                    discountId = firstDiscount.getId();
                }
            }
        } else {
            giftdetailDiscountlay.setVisibility(View.GONE);
        }
    }


    @Override
    public void onSkuError(String code, String msg) {
    }

    /**
     * The banner autoplays only while the page is resumed; onPause stops it and onDestroy releases
     * it.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (mBanner != null) {
            //开始轮播
            mBanner.startAutoPlay();
        }
    }

    @Override
    public void onDestroy() {
        if (mBanner != null) {
            //结束轮播
            mBanner.releaseBanner();
        }

        // Unsubscribing here stops later spec selections from reaching this page once it is
        // destroyed.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        instance = null;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mBanner != null) {
            //结束轮播
            mBanner.stopAutoPlay();
        }
    }

    /**
     * 注入js函数监听
     */
    private void injectImageScript() {
        int width = getResources().getDisplayMetrics().widthPixels;

        // For every image the script records its src. Any image wider than 320 px is scaled to 320
        // px wide with its ratio kept, so 640x480 becomes 320x240. A tap calls
        // window.android.webPhotoBrowser2 with the comma-joined URL list and the tapped src.
        // Loading the javascript: URL runs this on the current page.
        String addImgClickEvent = "javascript:(function(){" +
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
                "    androidObjs[i].onclick=function() {" +
                "         window.android.webPhotoBrowser2(androidImgUrls.toString(), this.src);" +
                "    }" +
                "  }" +
                "})()";
        giftdetailWebview.loadUrl(addImgClickEvent);
    }

    /**
     * Only onPageFinished adds behaviour, injecting the image script once a page has loaded; the
     * other overrides keep the default WebViewClient handling.
     */
    class DetailWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String uri) {
            return super.shouldOverrideUrlLoading(view, uri);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            injectImageScript();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }


    }


    /**
     * These four lifecycle overrides report each stage to the tracing library, using the class
     * name, before calling the normal lifecycle code.
     */
    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
