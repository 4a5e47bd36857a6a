/*
 * Shows a paged list of payment bills under an optional banner header, and sends a tapped bill to
 * either a payment confirmation screen or an installment application. PayBillsPresenter, created
 * in initParams, loads pages and reports back through the CollectionView methods showPayBills,
 * onError, onFailure and showConfirmCollection. Each bills result first fetches banners in
 * showPayBills, so the header, the empty state and the adapter data are all updated together in
 * that callback. A LoanSubmitEvent from RxBus and the delayed handler used when the screen is
 * opened with the push flag both lead back to the list refresh. The selectedBill, selectedBillId
 * and selectedType fields carry the tapped bill from the adapter listener to
 * showConfirmCollection.
 */
package com.rallevel.homeplus.ui.activity.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.service.NewPayBillsAdapter;
import com.rallevel.homeplus.api.ChannelApi;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.adapter.base.AnimationHelper;
import com.rallevel.homeplus.entity.mine.InvoiceEntity;
import com.rallevel.homeplus.entity.mine.InvoicePermissionsEntity;
import com.rallevel.homeplus.entity.service.ChannelDataEntity;
import com.rallevel.homeplus.entity.service.ConfirmCollectionEntity;
import com.rallevel.homeplus.entity.service.PayBillsEntity;
import com.rallevel.homeplus.event.service.LoanSubmitEvent;
import com.rallevel.homeplus.presenter.PayBillsPresenter;
import com.rallevel.homeplus.ui.activity.others.MainActivity;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homeplus.utils.AppNavigator;
import com.rallevel.homeplus.view.CollectionView;
import com.rallevel.homepluslib.http.basebean.ListResponse;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;
import com.rallevel.homepluslib.utils.DateUtils;
import com.rallevel.homepluslib.utils.RxBus;
import com.rallevel.homepluslib.utils.ScreenUtils2;
import com.rallevel.homepluslib.utils.SpHelper;
import com.rallevel.homepluslib.widget.banner.Banner;
import com.rallevel.homepluslib.widget.banner.listener.OnPageSelectListener;
import com.rallevel.homepluslib.widget.banner.loader.ImageLoader;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 类名描述：缴费账单
 */
@NBSInstrumented
public class PayBillsActivity extends BaseActivity implements CollectionView {

    /**
     * Filled by PayBillsActivity_ViewBinding and set back to null by its unbind. The titles get
     * their text in initViews.
     */
    @BindView(R.id.tv_title_center)
    protected TextView mTVTitleCenter;
    @BindView(R.id.tv_title_right)
    protected TextView mTVTitleRight;
    /**
     * Its refresh and load-more callbacks drive the presenter. Callbacks that can run after unbind
     * check this field for null before touching views.
     */
    @BindView(R.id.xrecyclerview)
    protected XRecyclerView mXRecyclerView;

    private PayBillsPresenter presenter;
    private NewPayBillsAdapter adapter;

    /**
     * The RxBus subscription for LoanSubmitEvent. It is disposed in onDestroy so that no delayed
     * refresh is posted after the screen is gone.
     */
    private Disposable subscription;
    /**
     * Posts the delayed first refresh when fromPush is set. In onDestroy it is cleared of messages
     * and set to null.
     */
    private PayBillsHandler handler;
    /**
     * Header that holds the banner. It is shown or hidden in showPayBills depending on whether the
     * banner response has entries.
     */
    private View headerView;
    /**
     * Second adapter header. It is made visible only when a page has no bills but banners exist,
     * so the empty message sits under the banner instead of replacing the whole content.
     */
    private View emptyView;
    private LinearLayout emptyLayout;
    private Banner banner;
    /**
     * Read from the "formPush" extra. PayBillsHandler clears it before its refresh, so only the
     * first refresh is delayed.
     */
    private boolean fromPush = false;
    /**
     * The last non-empty banner list received. The page listener indexes into it and the
     * empty-state checks read it. Because it is assigned only when a response has entries, an
     * empty response leaves the earlier list in place.
     */
    private List<ChannelDataEntity.ChannelDataBean> banners = new ArrayList<>();
    /**
     * Set by loadInvoicePermission while it walks the menu tree. Its value is mirrored in preferences
     * under "invoice_permissions".
     */
    boolean hasInvoicePermission = false;

    /**
     * Set in onBillAction and read in showConfirmCollection. selectedBillId is written only when
     * the action type is not 1, so it keeps the last such bill's id.
     */
    private PayBillsEntity selectedBill;
    private long selectedBillId;
    private int selectedType;

    /**
     * A request is made only when checkCheckIn() passes. Otherwise the list gets only its refreshComplete() call
     * and no data is loaded.
     */
    private void refreshData() {
        if (checkCheckIn()) {
            loadingLayout.showContent();
            presenter.refresh(className);
        } else {
            // Ending the refresh indicator here keeps the pull-to-refresh header from spinning
            // forever when no request is sent.
            mXRecyclerView.refreshComplete();
        }
    }

    /**
     * Stops both the refresh and the load-more indicators before handing the error to handleError.
     * After unbind has nulled the list, the whole call is skipped.
     */
    @Override
    public void onError(String errorCode, String errorMsg) {
        if (mXRecyclerView != null) {
            mXRecyclerView.refreshComplete();
            mXRecyclerView.loadMoreComplete();
            handleError(errorCode, errorMsg);
        }
    }

    @Override
    protected void initData() {
        // The first load goes through the list's own refresh, which reaches the loading listener's
        // onRefresh, so it follows the same push-delay and checkCheckIn path as a manual pull.
        mXRecyclerView.refresh();
    }

    @Override
    protected void initViews() {
        mXRecyclerView.setLoadingMoreEnabled(true);
        mXRecyclerView.setLayoutManager(new LinearLayoutManager(context));

        adapter = new NewPayBillsAdapter();
        // The adapter is wrapped for slide-in item animation. Headers are added to the unwrapped
        // adapter below.
        mXRecyclerView.setAdapter(AnimationHelper.addSlideInAnimation(mXRecyclerView, adapter));

        mTVTitleCenter.setText(getString(R.string.choose_payment));
        mTVTitleRight.setText(getString(R.string.pay_record));

        // Defaults to false when the extra is absent, so a normal launch refreshes immediately.
        fromPush = getIntent().getBooleanExtra("formPush", false);
        handler = new PayBillsHandler(this);

        //顶部轮播
        headerView = View.inflate(this, R.layout.layout_position_bills_header, null);
        // Adds 20dp of space above the banner header.
        headerView.setPadding(0, SizeUtils.dp2px(20), 0, 0);
        adapter.addHeaderView(headerView);
        banner = headerView.findViewById(R.id.banner);
        // Each banner page stays for 5000 ms before the banner advances.
        banner.setDelayTime(5000);
        banner.setImageLoader(new ImageLoader() {
            @Override
            public ImageView createImageView(Context context) {
                RoundedImageView iv = new RoundedImageView(context);
                // Gives each page 20dp horizontal padding and 5dp rounded corners, so images are
                // inset from the screen edges.
                iv.setPadding(ScreenUtils2.dp2px(PayBillsActivity.this, 20), 0, ScreenUtils2.dp2px(PayBillsActivity.this, 20), 0);
                iv.setCornerRadius(ScreenUtils2.dp2px(context, 5));
                return iv;
            }

            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                com.bumptech.glide.DrawableRequestBuilder<Object> requestBuilder = com.bumptech.glide.Glide.with(context).load(path);
                // Loads at a fixed 670 by 140 pixel size with center crop, and shows the default
                // rent banner image while loading.
                requestBuilder.override(670, 140);
                requestBuilder.placeholder(R.mipmap.bg_rent_banner_default);
                requestBuilder.centerCrop();
                requestBuilder.into(imageView);
            }
        });

        banner.setOnPageSelectListener(new OnPageSelectListener() {
            @Override
            public void onPageSelected(int position) {
                // Opens the channel for the banner entry at the selected position. The size check
                // ignores positions past the end of banners.
                if (banners.size() > position) {
                    ChannelDataEntity.ChannelDataBean bean = banners.get(position);
                    AppNavigator.openChannel(PayBillsActivity.this, bean, null);
                }
            }
        });

        emptyView = View.inflate(this, R.layout.layout_no_record, null);
        emptyLayout = emptyView.findViewById(R.id.ll_no_record);
        // Sizes the empty header to fill the visible area under the title and banner. For example,
        // a 1920px screen with a 72px status bar and 178dp at density 3 (534px) gives 1920 − 72 −
        // 534 = 1314px of height.
        emptyLayout.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight() - BarUtils.getStatusBarHeight() - SizeUtils.dp2px(178.0F)));
        // Added after the banner header, so it is drawn below the banner.
        adapter.addHeaderView(emptyView);
    }

    @Override
    protected void initEvents() {
        super.initEvents();

        //收到事件后刷新列表
        subscription = RxBus.getInstance().observe(LoanSubmitEvent.class)
                .subscribe(new Consumer<LoanSubmitEvent>() {
                    @Override
                    public void accept(LoanSubmitEvent loanSubmitEvent) throws Exception {
                        // Waits 800 ms before reloading. The null check covers a list that was
                        // unbound in the meantime.
                        mXRecyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mXRecyclerView != null) {
                                    if (adapter.getData().size() > 0) {
                                        // Scrolls to the top only when items exist, then reloads
                                        // through the same path as the first load.
                                        mXRecyclerView.getLayoutManager().scrollToPosition(0);
                                    }
                                    initData();
                                }
                            }
                        }, 800);
                    }
                });
    }

    @Override
    protected void bindViewListeners() {
        super.bindViewListeners();
        // Runs once, each time listeners are bound, independent of the bill list loading.
        loadInvoicePermission();
        mXRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // On a push launch the refresh is deferred 200 ms through the handler, which
                // clears fromPush and then calls refreshData.
                if (fromPush) {
                    handler.sendEmptyMessageDelayed(0, 200);
                } else {
                    refreshData();
                }
            }

            @Override
            public void onLoadMore() {
                // Load-more asks the presenter for the next page directly, without the
                // checkCheckIn gate used by refresh.
                presenter.loadNextPage(className);
            }
        });
        adapter.setListener(new NewPayBillsAdapter.OnBillActionListener() {
            @Override
            public void onBillAction(PayBillsEntity bill, int position, int type) {
                // Stores the bill and action type for showConfirmCollection. Both branches request
                // the same collection confirmation; only the non-1 branch also keeps the id for
                // the installment screen.
                selectedBill = bill;
                selectedType = type;
                showLoading();
                if (type == 1) {
                    presenter.loadCollectionConfirmation(className, bill.getId());
                } else {
                    selectedBillId = bill.getId();
                    presenter.loadCollectionConfirmation(className, bill.getId());
                }
                hideLoading();
            }
        });
    }

    @Override
    protected void initParams() {
        presenter = new PayBillsPresenter(this);
    }

    /**
     * Clears the stored permission before the request, so if the request fails (onError is empty)
     * the preference stays empty. The hasInvoicePermission field itself is not reset here.
     */
    public void loadInvoicePermission() {
        SpHelper.putString("invoice_permissions", "");
        Map<String, Object> params = new HashMap<>();
        params.put("appcode", "wxApplication");
        // Searches up to four menu levels for the menu code "openInvoice". A match at the top
        // level returns at once. A deeper match breaks its own loop, and each enclosing loop then
        // breaks on hasInvoicePermission until the outer check returns.
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.appletsMenuListUrl,
                className, params, new HttpCallback<ListResponse<InvoicePermissionsEntity>>() {
                    @Override
                    public void onSuccess(ListResponse<InvoicePermissionsEntity> response, Call call, Response sResponse) {
                        List<InvoicePermissionsEntity> data = response.data;
                        if (data != null && data.size() > 0) {
                            for (int i = 0; i < data.size(); i++) {
                                InvoicePermissionsEntity mData = data.get(i);
                                if (mData != null) {
                                    if ("openInvoice".equals(mData.getMenuCode())) {
                                        hasInvoicePermission = true;
                                        SpHelper.putString("invoice_permissions", "openInvoice");
                                        return;
                                    }
                                    List<InvoicePermissionsEntity.ItemsBeanX> items = mData.getItems();
                                    if (items != null && items.size() > 0) {
                                        for (int j = 0; j < items.size(); j++) {
                                            InvoicePermissionsEntity.ItemsBeanX mItemsBeanX = items.get(j);
                                            if (mItemsBeanX != null) {
                                                if ("openInvoice".equals(mItemsBeanX.getMenuCode())) {
                                                    hasInvoicePermission = true;
                                                    SpHelper.putString("invoice_permissions", "openInvoice");
                                                    break;
                                                } else {
                                                    List<InvoicePermissionsEntity.ItemsBeanX.ItemsBean> subItems = mItemsBeanX.getItems();
                                                    if (subItems != null && subItems.size() > 0) {
                                                        for (int k = 0; k < subItems.size(); k++) {
                                                            InvoicePermissionsEntity.ItemsBeanX.ItemsBean mItemsBean = subItems.get(k);
                                                            if (mItemsBean != null) {
                                                                if ("openInvoice".equals(mItemsBean.getMenuCode())) {
                                                                    hasInvoicePermission = true;
                                                                    SpHelper.putString("invoice_permissions", "openInvoice");
                                                                    break;
                                                                } else {
                                                                    List<InvoiceEntity> subItemsX = mItemsBean.getItems();
                                                                    if (subItemsX != null && subItemsX.size() > 0) {
                                                                        for (int g = 0; g < subItemsX.size(); g++) {
                                                                            InvoiceEntity mInvoiceEntity = subItemsX.get(g);
                                                                            if (mInvoiceEntity != null) {
                                                                                if ("openInvoice".equals(mInvoiceEntity.getMenuCode())) {
                                                                                    hasInvoicePermission = true;
                                                                                    SpHelper.putString("invoice_permissions", "openInvoice");
                                                                                    break;
                                                                                } else {
                                                                                    // Only the deepest level clears the flag and the
                                                                                    // preference for a non-matching or null entry. For
                                                                                    // example, entries [D "x", E "openInvoice"] first
                                                                                    // clear for D, then set both for E and break.
                                                                                    hasInvoicePermission = false;
                                                                                    SpHelper.putString("invoice_permissions", "");
                                                                                }
                                                                            } else {
                                                                                hasInvoicePermission = false;
                                                                                SpHelper.putString("invoice_permissions", "");
                                                                            }
                                                                            if (hasInvoicePermission) {
                                                                                break;
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                            if (hasInvoicePermission) {
                                                                break;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            if (hasInvoicePermission) {
                                                break;
                                            }
                                        }
                                    }
                                }
                                if (hasInvoicePermission) {
                                    return;
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(String code, String message) {

                    }
                });
    }

    @OnClick({R.id.bt_back, R.id.tv_title_right})
    protected void onClick(View view) {
        // The click handling stays between the instrumentation enter and exit calls.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.bt_back:
                // When this activity has nothing beneath it in its task, MainActivity is started
                // before finishing, so leaving this screen lands on the main screen instead of
                // exiting.
                if (isTaskRoot()) {
                    startActivity(new Intent(context, MainActivity.class));
                }
                finish();
                break;
            case R.id.tv_title_right:
                startActivity(new Intent(context, PaymentRecordActivity.class));
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onDestroy() {
        // The subscription and handler are created in initEvents and initViews, so both are
        // assumed non-null here. Removing the handler's messages stops a pending push refresh from
        // running after destroy.
        subscription.dispose();
        handler.removeCallbacksAndMessages(null);
        handler = null;
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, PayBillsActivity.class.getName());
        // Only a back key-down on the task root is handled here: it opens MainActivity and
        // consumes the event. All other keys go to the superclass.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (isTaskRoot()) {
                    startActivity(new Intent(context, MainActivity.class));
                    finish();
                    return true;
                }
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 从推送进入时延迟刷新列表
     */
    private static class PayBillsHandler extends Handler {
        /**
         * A weak reference, so a pending delayed message does not keep a destroyed activity alive.
         */
        private WeakReference<PayBillsActivity> activityRef;

        public PayBillsHandler(PayBillsActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Any message, whatever its what value, clears fromPush first, so later pulls call
            // refreshData without the delay.
            activityRef.get().fromPush = false;
            activityRef.get().refreshData();
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void showPayBills(List<PayBillsEntity> bills, boolean hasNextPage, boolean refresh) {
        // Each bills result first triggers a banner request for the stored city code. On error, the
        // list's refreshComplete() and loadMoreComplete() are called and the bills are applied
        // without banners.
        ChannelApi.INSTANCE
                .getChannelData(SpHelper.getString("city_code", "440100"), ApiUrls.billListBannerKey)
                .subscribe(response -> {
                    // An empty or missing banner list hides the header but leaves the earlier
                    // banners value in place.
                    if (ObjectUtils.isNotEmpty(response.data.getAppBillListBanner())) {
                        banners = response.data.getAppBillListBanner();
                        headerView.setVisibility(View.VISIBLE);
                        banner.setVisibility(View.VISIBLE);
                        List<Object> imgList = new ArrayList<>();
                        for (ChannelDataEntity.ChannelDataBean bean : response.data.getAppBillListBanner()) {
                            imgList.add(bean.getTypeImg());
                        }
                        // The fallback image keeps setImages from getting an empty list.
                        if (imgList.size() == 0) {
                            imgList.add(R.mipmap.bg_bills_banner_default);
                        }
                        banner.setImages(imgList);
                        banner.start();
                    } else {
                        headerView.setVisibility(View.GONE);
                        banner.setVisibility(View.GONE);
                    }
                    if (mXRecyclerView != null) {
                        // No bills and no banners shows the full empty layout. No bills with
                        // banners shows the content with the empty header under the banner. Any
                        // bills hide the empty header.
                        if ((bills.size() == 0) && (ObjectUtils.isEmpty(banners))) {
                            loadingLayout.showEmpty();
                        } else {
                            loadingLayout.showContent();
                        }
                        if ((bills.size() == 0) && (ObjectUtils.isNotEmpty(banners))) {
                            emptyView.setVisibility(View.VISIBLE);
                            emptyLayout.setVisibility(View.VISIBLE);
                        } else {
                            emptyView.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.GONE);
                        }
                        // refreshComplete is called only for refresh results. For the last page,
                        // load-more is closed with setNoMore(true); otherwise the footer is reset
                        // for the next page.
                        if (refresh) {
                            mXRecyclerView.refreshComplete();
                        }
                        if (!hasNextPage) {
                            mXRecyclerView.setNoMore(true);
                        } else {
                            mXRecyclerView.setNoMore(false);
                            mXRecyclerView.loadMoreComplete();
                        }
                        adapter.replaceData(bills);
                    }
                }, throwable -> {
                    // On a banner failure, both indicators are ended and the bills are still
                    // shown. Banner and empty-state views are left as they were.
                    mXRecyclerView.refreshComplete();
                    mXRecyclerView.loadMoreComplete();
                    adapter.replaceData(bills);
                }, () -> {
                }, this::addDisposable);

    }

    /**
     * Unlike onError, this hides the loading dialog but does not end the list's refresh or
     * load-more indicators.
     */
    @Override
    public void onFailure(String code, String message) {
        if (mXRecyclerView != null) {
            hideLoading();
            handleErrorCode(code, message, false);
        }
    }

    @Override
    public void showConfirmCollection(ConfirmCollectionEntity data) {

        // Type 1 goes to a payment screen after the loading dialog is hidden. Any other type goes
        // to InstallmentApplyActivity with selectedBillId, without calling hideLoading.
        if (selectedType == 1) {
            if (mXRecyclerView != null) {
                hideLoading();
                Intent intent = new Intent(context, ConfirmPaymentActivity.class);
                // The trade date is the bill's start and end dates joined by "至". It is set on
                // data before the target is chosen, so both payment screens receive it.
                data.setTradeDate(selectedBill != null ?
                        (DateUtils.formatDate(selectedBill.getStartDate(), new String[]{"yyyy-MM-dd"}) + "至" + DateUtils.formatDate(selectedBill.getEndDate(), new String[]{"yyyy-MM-dd"})) : "");
                intent.putExtra("extra_confirm_collection_entity", data);
                // When the first receipt item's fee code is "22", the confirm intent is replaced
                // by OtherPaymentActivity with its own extra key and pay_type 1.
                if (data.getReceiptItems() != null && data.getReceiptItems().size() > 0 && "22".equals(data.getReceiptItems().get(0).getFeeCode())) {
                    Intent intent1 = new Intent(context, OtherPaymentActivity.class);
                    intent = intent1;
                    intent1.putExtra("collection_entity", data);
                    intent1.putExtra("pay_type", 1);
                }
                startActivity(intent);
            }

        } else {
            Intent intent = new Intent(this, InstallmentApplyActivity.class);
            intent.putExtra("extra_bill_id", selectedBillId);
            context.startActivity(intent);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_position_bills;
    }

    /**
     * Each lifecycle override wraps the super call in tracing begin and end calls. The super call
     * must stay between them.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(PayBillsActivity.class.getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(PayBillsActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(PayBillsActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(PayBillsActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(PayBillsActivity.class.getName());
        super.onStop();
    }
}
