/*
 * Shows the detail page for a single order. The order id comes from the launching intent,
 * OrderDetailPresenter loads it, and showOrderDetail rebuilds every section from the returned
 * OrderDetailEntity based on its type and status strings. Button taps open a confirmation dialog
 * or another screen. Cancel, confirm-receipt and delete go back through the presenter, and its
 * answer arrives in onActionDone, which either reloads the page or closes it. showOrderDetail
 * fills fields such as orderDetail, goodsId, storeId and storeMobile, and the click handlers and
 * onActivityResult read them later, so those handlers expect a loaded detail. Two RxBus
 * subscriptions and an optional payment countdown live until onDestroy releases them.
 */
package com.rallevel.homeplus.ui.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ObjectUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.orhanobut.logger.Logger;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter2.CardInfoAdapter;
import com.rallevel.homeplus.adapter2.OrderDistributionAdapter;
import com.rallevel.homeplus.ammeter.recharge.OrderDetailView;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.dao.impl.GiftFlexValuesDao;
import com.rallevel.homeplus.entity.mine.OrderDetailEntity;
import com.rallevel.homeplus.entity.mine.OrderGoodsEntity;
import com.rallevel.homeplus.entity.others.GiftFlexValuesEntity;
import com.rallevel.homeplus.event.order.DistributionSubmittedEvent;
import com.rallevel.homeplus.event.order.OrderPageCloseEvent;
import com.rallevel.homeplus.presenter.mine.OrderDetailPresenter;
import com.rallevel.homeplus.ui.activity.gift.CheckInHalfActivity;
import com.rallevel.homeplus.ui.activity.gift.GiftDetailActivity;
import com.rallevel.homeplus.ui.activity.gift.PayErrorActivity;
import com.rallevel.homeplus.ui.activity.service.OtherPaymentActivity;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homeplus.utils.AppNavigator;
import com.rallevel.homeplus.utils.FlexValueUtils;
import com.rallevel.homeplus.utils.NumberUtils;
import com.rallevel.homeplus.weiget.HorizontalLineTextView;
import com.rallevel.homepluslib.image.ImageLoader2;
import com.rallevel.homepluslib.utils.DateUtils;
import com.rallevel.homepluslib.utils.RxBus;
import com.rallevel.homepluslib.widget.CircleImageView;
import com.rallevel.homepluslib.widget.TitleView;
import com.rallevel.homepluslib.widget.dialog.MessageDialog;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情
 */
@NBSInstrumented
public class OrderDetailActivity extends BaseActivity implements OrderDetailView {

    @BindView(R.id.order_detail_goods_amount)
    HorizontalLineTextView orderDetailGoodsAmount;
    @BindView(R.id.order_detail_card_ll)
    LinearLayout orderDetailCardLl;
    /**
     * Shows distributionVo.entityNumber. Only the type "3" block near the end of showOrderDetail
     * writes it, together with mRlNo and its title.
     */
    @BindView(R.id.order_detail_yibao_no)
    TextView mTvNoValue;
    /**
     * Row for the distribution entity. showOrderDetail makes it visible only for type "3" orders
     * with status "303" or a status starting with "4"; otherwise it keeps its layout visibility.
     */
    @BindView(R.id.order_detail_way_rl)
    RelativeLayout mRlWay;
    @BindView(R.id.order_detail_no_rl)
    RelativeLayout mRlNo;
    @BindView(R.id.order_detail_way_title)
    TextView mTvWayTitle;
    @BindView(R.id.order_detail_no_title)
    TextView mTvNoTitle;
    @BindView(R.id.order_detail_yibao_way)
    TextView mTvWayValue;
    /**
     * Divider above the card switch. This class only ever hides it: when the card list has two
     * items or fewer, or when no card list is shown at all.
     */
    @BindView(R.id.order_detail_line)
    View mViewLine;
    @BindView(R.id.order_detail_address)
    TextView orderDetailAddress;
    @BindView(R.id.order_detail_shop_civ)
    CircleImageView orderDetailShopCiv;
    @BindView(R.id.order_detail_goods_img)
    ImageView orderDetailGoodsImg;
    @BindView(R.id.order_detail_shop_name)
    TextView orderDetailShopName;
    @BindView(R.id.order_detail_goods_name)
    TextView orderDetailGoodsName;
    @BindView(R.id.order_detail_goods_attrs)
    TextView orderDetailGoodsAttrs;
    @BindView(R.id.order_detail_goods_count)
    TextView orderDetailGoodsCount;
    @BindView(R.id.order_detail_order_no)
    TextView orderDetailOrderNo;
    @BindView(R.id.order_detail_order_time)
    TextView orderDetailOrderTime;
    @BindView(R.id.order_detail_total_amount)
    TextView orderDetailTotalAmount;
    @BindView(R.id.order_detail_pay_no)
    TextView orderDetailPayNo;
    @BindView(R.id.order_detail_pay_time)
    TextView orderDetailPayTime;
    @BindView(R.id.order_detail_contact)
    TextView orderDetailContact;
    /**
     * Every action button from here down is set to GONE at the start of the status pass in
     * showOrderDetail and then shown again only by the status case that needs it.
     */
    @BindView(R.id.order_detail_cancel)
    TextView orderDetailCancel;
    @BindView(R.id.order_detail_delete)
    TextView orderDetailDelete;
    @BindView(R.id.order_detail_confirm)
    TextView orderDetailConfirm;
    @BindView(R.id.order_detail_build)
    TextView orderDetailBuild;
    @BindView(R.id.order_detail_dist)
    TextView orderDetailDist;
    @BindView(R.id.order_detail_buy_again)
    TextView orderDetailBuyAgain;
    @BindView(R.id.order_detail_name)
    TextView orderDetailName;
    @BindView(R.id.order_detail_buy_now)
    TextView orderDetailBuyNow;
    @BindView(R.id.order_detail_dist_no)
    TextView orderDetailDistNo;
    @BindView(R.id.order_detail_dist_time)
    TextView orderDetailDistTime;
    @BindView(R.id.order_detail_dist_time_rl)
    RelativeLayout orderDetailDistTimeRl;
    @BindView(R.id.order_detail_dist_num)
    TextView orderDetailDistNum;
    @BindView(R.id.order_detail_dist_num_rl)
    RelativeLayout orderDetailDistNumRl;
    /**
     * List of distribution batches. It is filled only for type "2" orders whose status starts with
     * "3" or "4", and shows either the first batch or all of them, depending on distExpanded.
     */
    @BindView(R.id.order_detail_dist_recycleview)
    RecyclerView orderDetailDistRecycleview;
    @BindView(R.id.order_detail_dist_total)
    TextView orderDetailDistTotal;

    /**
     * Card goods list. It is filled only when distributionVo.distributionWay is "3" and
     * disGoodsList is non-empty, and it shows either the first two entries or all of them,
     * depending on cardExpanded.
     */
    @BindView(R.id.order_detail_card_rcv)
    RecyclerView orderDetailCardRcv;
    @BindView(R.id.order_detail_card_switch)
    TextView orderDetailCardSwitch;
    @BindView(R.id.order_detail_no_refund)
    TextView orderDetailNoRefund;
    @BindView(R.id.order_detail_dist_switch)
    TextView orderDetailDistSwitch;
    @BindView(R.id.order_detail_show_refund)
    TextView orderDetailShowRefund;
    @BindView(R.id.order_detail_sale_amount)
    TextView orderDetailSaleAmount;
    @BindView(R.id.order_detail_sales_amount)
    TextView orderDetailSalesAmount;
    @BindView(R.id.order_detail_real_amount)
    TextView orderDetailRealAmount;
    @BindView(R.id.order_detail_state)
    TextView orderDetailState;
    @BindView(R.id.order_detail_real_amount_type)
    TextView orderDetailRealAmountType;
    @BindView(R.id.order_detail_approve_detail)
    TextView approveDetail;
    @BindView(R.id.order_detail_approve_detail_ll)
    LinearLayout approveDetailLl;
    @BindView(R.id.order_detail_coupon_deduction)
    TextView orderDetailCouponDeduction;
    @BindView(R.id.order_detail_pay_hint)
    TextView orderDetailPayHint;
    @BindView(R.id.order_detail_dist_no2)
    TextView orderDetailDistNo2;
    @BindView(R.id.order_detail_dist_no_rl2)
    RelativeLayout orderDetailDistNoRl2;
    @BindView(R.id.order_detail_dist_no_rl)
    RelativeLayout orderDetailDistNoRl;
    @BindView(R.id.order_detail_dist_ll)
    LinearLayout orderDetailDistLl;
    /**
     * Refund-application button. The status cases from "301" to "401" show it only when
     * detail.canRefund is true; a tap hands the whole loaded detail to RefundApplyActivity.
     */
    @BindView(R.id.order_detail_refund)
    TextView orderDetailRefund;

    @BindView(R.id.order_detail_pay_ll)
    LinearLayout orderDetailPayLl;
    @BindView(R.id.order_detail_dist_ll2)
    LinearLayout orderDetailDistsLl;
    @BindView(R.id.order_detail_name_ll)
    LinearLayout orderDetailNameLl;
    @BindView(R.id.order_detail_order_ll)
    LinearLayout orderDetailOrderLl;
    /**
     * Bound to the shared id R.id.line. showOrderDetail hides it for types "5" and "6", together
     * with both contact rows.
     */
    @BindView(R.id.line)
    View orderDetailNameLine;
    @BindView(R.id.order_detail_sales_amount_ll)
    LinearLayout orderDetailSalesAmountLl;
    @BindView(R.id.order_detail_coupon_deduction_ll)
    LinearLayout orderDetailCouponDeductionLl;
    @BindView(R.id.order_detail_hotel_ll)
    LinearLayout orderDetailHotelLl;
    @BindView(R.id.order_detail_hotel_time)
    TextView orderDetailHotelTime;
    @BindView(R.id.order_detail_hotel_long)
    TextView orderDetailHotelLong;
    @BindView(R.id.order_detail_gift_name_ll)
    LinearLayout orderDetailGiftNameLl;
    @BindView(R.id.order_detail_gift_name)
    TextView orderDetailGiftName;
    @BindView(R.id.order_hotel_detail_ll)
    LinearLayout orderHotelDetailLl;
    @BindView(R.id.order_hotel_order_number)
    TextView orderHotelOrderNumber;
    @BindView(R.id.order_hotel_order_time)
    TextView orderHotelOrderTime;
    @BindView(R.id.order_hotel_dist_ll)
    LinearLayout orderHotelDistLl;
    @BindView(R.id.order_hotel_dist_no)
    TextView orderHotelDistNo;
    /**
     * Read from the "order_id" extra in initViews. It is the key for every presenter call and for
     * each screen opened from here. It stays null if the intent carried no such extra.
     */
    private String orderId;
    private OrderDetailPresenter presenter;
    private Disposable eventSubscription;
    private Disposable giftEventSubscription;
    /**
     * One dialog shared by the contact, cancel, confirm-receipt and delete taps; each tap supplies
     * its own message and listener.
     */
    private MessageDialog confirmDialog;
    /**
     * Copied from the loaded detail. The contact dialog both shows this value and dials it, so
     * before the first load it is null.
     */
    private String storeMobile;
    /**
     * Null until the first showOrderDetail call. Replaced on every reload, and read by the click
     * handlers, both expand toggles and onActivityResult.
     */
    private OrderDetailEntity orderDetail;
    private OrderDistributionAdapter distributionAdapter;
    /**
     * Display name for the first item's price unit. It is looked up from local flex values in
     * showOrderDetail and used for the batch total and the distribution quantity texts. It keeps
     * its previous value when the item list is empty.
     */
    private String priceUnitText;
    /**
     * Payment countdown. It exists only after a status "201" load, and is cancelled before a
     * replacement is made, after a successful cancel, and in onDestroy.
     */
    private CountDownTimer countDownTimer;
    /**
     * Whether the batch list shows all batches (true) or just the first one. It is reset to false
     * on each load that has more than one batch.
     */
    private boolean distExpanded;
    /**
     * Whether the card list shows every entry (true) or just the first two. It is reset to false
     * on each load that has more than two entries.
     */
    private boolean cardExpanded;
    /**
     * Passed to GiftDetailActivity.start. It is set from the first order item, so it stays null
     * until a detail with a non-empty item list has loaded.
     */
    private String goodsId;
    private String storeId;
    /**
     * Filled by String.valueOf on the detail's cityId and projectId on every load, then passed
     * along with goodsId when the goods row or buy-again is tapped.
     */
    private String cityId;
    private String projectId;

    /**
     * Launches this page for one order. FLAG_ACTIVITY_CLEAR_TOP removes any activities above an
     * existing instance of this page in the task, so reopening an order from deeper screens
     * returns to it rather than stacking another copy.
     */
    public static void start(Context context, String orderId) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("order_id", orderId);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    /**
     * orderId is read here rather than in initData, so the reloads triggered by cancel, confirm
     * and onNewIntent reuse the same value without touching the intent again.
     */
    @Override
    protected void initViews() {
        orderId = getIntent().getStringExtra("order_id");
        confirmDialog = MessageDialog.create(context);
    }

    /**
     * attachView routes the presenter's callbacks (showOrderDetail, onDetailError, onActionDone
     * and onActionError) to this activity. onDestroy undoes it with detachView.
     */
    @Override
    protected void initParams() {
        presenter = new OrderDetailPresenter();
        presenter.attachView(this);
    }

    /**
     * Two app-wide events both close this page: one posted after a distribution is submitted, and
     * one that asks order pages to close. Both subscriptions are kept in fields so onDestroy can
     * dispose them.
     */
    @Override
    protected void initEvents() {
        eventSubscription = RxBus.getInstance().observe(DistributionSubmittedEvent.class)
                .subscribe(new Consumer<DistributionSubmittedEvent>() {
                    @Override
                    public void accept(DistributionSubmittedEvent event) throws Exception {
                        finish();
                    }
                });
        giftEventSubscription = RxBus.getInstance().observe(OrderPageCloseEvent.class)
                .subscribe(new Consumer<OrderPageCloseEvent>() {
                    @Override
                    public void accept(OrderPageCloseEvent event) throws Exception {
                        finish();
                    }
                });
    }

    /**
     * Besides the first load, this is the refresh path: onActionDone calls it after cancel or
     * confirm succeeds, and onNewIntent calls it when the page is brought back with a new intent.
     */
    @Override
    protected void initData() {
        // The loading state is cleared by showContent in showOrderDetail, or by showContent in
        // onDetailError.
        loadingLayout.showLoading();
        presenter.loadDetail(orderId);
    }

    /**
     * The title's left button follows the same rule as the back key in onKeyDown, so both exits
     * behave alike.
     */
    @Override
    protected void bindViewListeners() {
        super.bindViewListeners();
        titleView.setOnLeftViewListener(new TitleView.TitleLeftListener() {
            @Override
            public void onLeftClick(View v) {
                // 关闭礼遇订单页面 打开订单页面
                if (null != GiftDetailActivity.instance) {
                    GiftDetailActivity.instance.finish();
                    startActivity(new Intent(context, OrderActivity.class));
                    finish();
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * Which action finished is told by comparing the returned url with the same ApiUrls constants
     * that were passed to doOrderAction. A url that matches none of the three does nothing.
     */
    @Override
    public void onActionDone(String url) {
        if (url.equals(ApiUrls.cancelOrderUrl)) {
            // The countdown only applies to the unpaid state. It is stopped before the reload so
            // that its onFinish cannot close the page after the order has been cancelled.
            if (null != countDownTimer) {
                countDownTimer.cancel();
            }
            showToast("取消订单成功");
            initData();
        } else if (url.equals(ApiUrls.delOrderUrl)) {
            // After a delete the page closes instead of reloading.
            showToast("删除订单成功");
            finish();
        } else if (url.equals(ApiUrls.affirmOrderUrl)) {
            showToast("确认收货成功");
            initData();
        }
    }

    /**
     * Leaves the loading state so the page does not spin forever. The views keep whatever the last
     * successful load or the layout put there.
     */
    @Override
    public void onDetailError(String message) {
        loadingLayout.showContent();
        showToast(message);
    }

    /**
     * Action failures only show the message. The page is not reloaded and the buttons stay as they
     * were.
     */
    @Override
    public void onActionError(String message) {
        showToast(message);
    }

    /**
     * Only results with request code 1356 and non-null data are handled. The "result" extra must
     * be a JSON string that holds the payment fields read below.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 处理订单详情继续支付返回状态
        if (requestCode == 1356 && data != null) {
            String payRes = null;
            String payAmount = null;
            String payTime = null;
            String payOrderId = null;
            JSONObject json = null;
            try {
                // NBSJSONObjectInstrumentation.init wraps the JSONObject parse for the monitoring
                // library. A JSONException here or at any getString below stops the reads, so
                // every later value stays null.
                json = NBSJSONObjectInstrumentation.init(data.getExtras().getString("result"));
                payRes = json.getString("evvinia_pay_res");
                payAmount = json.getString("payAmount");
                // payTime 仅在 payOrderId 也读取成功时保留
                String time = json.getString("payTime");
                payOrderId = json.getString("payOrderId");
                payTime = time;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Success needs payRes to equal "evvinia_pay_success" exactly. A missing or
            // unparsable result leaves payRes null and takes the failure branch, which opens
            // PayErrorActivity.
            if (payRes != null && payRes.equals("evvinia_pay_success")) { // 成功
                // The completion page gets a bean built from the loaded order's distribution
                // contact and address. This path therefore relies on orderDetail and its
                // distributionVo from an earlier showOrderDetail.
                CompleteBean bean = new CompleteBean();
                bean.orderId = bean.giftOrderId = orderId;
                bean.contact = orderDetail.distributionVo.name + orderDetail.distributionVo.mobile;
                bean.projectAlias = orderDetail.distributionVo.projectAlias;
                bean.address = orderDetail.distributionVo.recieptAddr;
                try {
                    // payAmount arrives as a string in fen and is converted through
                    // NumberUtils.fenToYuan. If the conversion throws, the bean's payAmount stays
                    // unset and the completion page still opens.
                    bean.payAmount = NumberUtils.fenToYuan(payAmount);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                CompleteActivity.startTypeFromDetail(context, bean, false);
                // Posts PageSwitchEvent with argument 0 to any RxBus subscriber before this page
                // finishes.
                RxBus.getInstance().post(new PageSwitchEvent(0));
                finish();
            } else { // 失败
                PayErrorActivity.start(context, orderId);

            }
            // Logs all four parsed values, including any that stayed null because parsing failed.
            Logger.i("payRes: " + payRes + "  payAmount: " + payAmount + "  payTime: " + payTime + "  payOrderId: " + payOrderId);
        }
    }

    @Override
    public void onDestroy() {
        // Order of cleanup: detach the presenter, stop the countdown so its onFinish cannot fire,
        // then dispose both bus subscriptions.
        super.onDestroy();
        //清理获取订单详情链接
        presenter.detachView();
        if (countDownTimer != null) countDownTimer.cancel();
        // Both subscriptions must have been assigned by initEvents; they are only disposed here if
        // not already disposed.
        if (!eventSubscription.isDisposed()) {
            eventSubscription.dispose();
        }
        if (!giftEventSubscription.isDisposed()) {
            giftEventSubscription.dispose();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, OrderDetailActivity.class.getName());
        // Back is handled fully here and super.onKeyDown is not called for it. Returning false
        // after finish() does not stop the page from closing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 关闭礼遇订单页面 打开订单页面
            if (null != GiftDetailActivity.instance) {
                GiftDetailActivity.instance.finish();
                startActivity(new Intent(context, OrderActivity.class));
                finish();
            } else {
                finish();
            }
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * With FLAG_ACTIVITY_CLEAR_TOP from start(), an existing instance can receive the intent here.
     * The page reloads using the orderId field through initData.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initData();
    }

    @OnClick({
            R.id.order_detail_goods_rl,
            R.id.order_detail_refund,
            R.id.order_detail_show_refund,
            R.id.order_detail_contact,
            R.id.order_detail_cancel,
            R.id.order_detail_delete,
            R.id.order_detail_confirm,
            R.id.order_detail_buy_again,
            R.id.order_detail_dist,
            R.id.order_detail_buy_now,
            R.id.order_hotel_detail_ll
    })
    public void onViewClicked(View view) {
        // All targets rely on the fields filled by showOrderDetail. The goods row and buy-again
        // share one target, GiftDetailActivity, with the ids cached from the first item.
        switch (view.getId()) {
            case R.id.order_detail_goods_rl:
            case R.id.order_detail_buy_again:
                GiftDetailActivity.start(context, orderId, goodsId, storeId, cityId, projectId);
                break;
            case R.id.order_hotel_detail_ll: {
                Intent intent = new Intent(context, CheckInHalfActivity.class);
                // Passes the first item's checkInItemList as a Serializable extra. This needs a
                // loaded detail whose itemList has at least one entry.
                intent.putExtra("orderDetailStock", (Serializable) orderDetail.itemList.get(0).checkInItemList);
                startActivity(intent);
            }
            break;
            case R.id.order_detail_buy_now: {
                // Payment screen launch. Amounts are copied from the loaded detail; saleAmount is
                // turned into a string by concatenating it with an empty string, and the others
                // are passed in their entity types.
                Intent intent = new Intent(context, OtherPaymentActivity.class);
                intent.putExtra("pay_type", 3);
                intent.putExtra("gift_order_id", orderId);
                intent.putExtra("totalAmount", orderDetail.totalAmount);
                intent.putExtra("saleAmount", orderDetail.saleAmount + "");
                intent.putExtra("payAmount", orderDetail.payAmount);
                // This bean matches the one built on payment success in onActivityResult, plus the
                // order type and the detail's own payAmount, and travels to the payment screen as
                // "gift_complate".
                CompleteBean bean = new CompleteBean();
                bean.orderId = bean.giftOrderId = orderId;
                bean.contact = orderDetail.distributionVo.name + orderDetail.distributionVo.mobile;
                bean.projectAlias = orderDetail.distributionVo.projectAlias;
                bean.address = orderDetail.distributionVo.recieptAddr;
                bean.type = orderDetail.type;
                bean.payAmount = orderDetail.payAmount;
                intent.putExtra("gift_complate", bean);
                startActivity(intent);
            }
            break;
            case R.id.order_detail_dist: {
                // 申请配送
                ApplyDistributionActivity.start(context, orderId);
            }
            break;
            case R.id.order_detail_contact:
                // The dialog uses the store mobile as its message. Confirming opens the dialer
                // pre-filled through a tel: URI, which does not place the call itself.
                confirmDialog.showMessage(storeMobile, "", getString(R.string.cancel),
                        getString(R.string.contact), false, new MessageDialog.OnMessageActionListener() {
                            @Override
                            public void onConfirm() {
                                Intent intentPhone = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + storeMobile));
                                // FLAG_ACTIVITY_NEW_TASK lets the dialer start as its own task.
                                intentPhone.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intentPhone);
                            }

                            @Override
                            public void cancel() {

                            }
                        });
                break;
            // Cancel, confirm-receipt and delete all follow one pattern: ask in confirmDialog,
            // then call presenter.doOrderAction with the matching url. The result comes back
            // through onActionDone or onActionError.
            case R.id.order_detail_cancel:
                // 取消订单
                confirmDialog.showMessage(getString(R.string.alert_cancel_order), "", getString(R.string.cancel),
                        getString(R.string.confirm), false, new MessageDialog.OnMessageActionListener() {
                            @Override
                            public void onConfirm() {
                                presenter.doOrderAction(ApiUrls.cancelOrderUrl, orderId);
                            }

                            @Override
                            public void cancel() {

                            }
                        });
                break;
            case R.id.order_detail_confirm:
                // 确认收货
                confirmDialog.showMessage(getString(R.string.alert_confirm_order), "", getString(R.string.cancel),
                        getString(R.string.confirm), false, new MessageDialog.OnMessageActionListener() {
                            @Override
                            public void onConfirm() {
                                presenter.doOrderAction(ApiUrls.affirmOrderUrl, orderId);
                            }

                            @Override
                            public void cancel() {

                            }
                        });
                break;
            case R.id.order_detail_delete:
                // 删除订单
                confirmDialog.showMessage(getString(R.string.alert_del_order), "", getString(R.string.cancel),
                        getString(R.string.confirm), false, new MessageDialog.OnMessageActionListener() {
                            @Override
                            public void onConfirm() {
                                presenter.doOrderAction(ApiUrls.delOrderUrl, orderId);
                            }

                            @Override
                            public void cancel() {

                            }
                        });
                break;
            case R.id.order_detail_show_refund:
                // 退款详情
                RefundDetailActivity.start(context, orderDetail.refundId);
                break;
            case R.id.order_detail_refund:
                //申请退款
                RefundApplyActivity.startWithOrder(context, orderDetail);
                break;
        }
    }

    @Override
    public void showOrderDetail(OrderDetailEntity detail) {
        // Stored before anything else so the click handlers, the expand toggles and
        // onActivityResult all see the newest detail.
        orderDetail = detail;
        loadingLayout.showContent();
        cityId = String.valueOf(detail.cityId);
        projectId = String.valueOf(detail.projectId);
        // Address parts are joined without separators, and empty or null parts are skipped. For
        // example, province "P", empty city and detail "D" give "PD". Type "4" skips this block
        // and shows its contact in the gift-name row instead.
        if (detail.distributionVo != null && !TextUtils.equals(detail.type, "4")) {
            orderDetailName.setText(detail.distributionVo.name + detail.distributionVo.mobile);
            orderDetailBuild.setText(detail.distributionVo.projectAlias);
            String address = "";
            if (!TextUtils.isEmpty(detail.distributionVo.provinceName))
                address += detail.distributionVo.provinceName;
            if (!TextUtils.isEmpty(detail.distributionVo.cityName))
                address += detail.distributionVo.cityName;
            if (!TextUtils.isEmpty(detail.distributionVo.countyName))
                address += detail.distributionVo.countyName;
            if (!TextUtils.isEmpty(detail.distributionVo.regionName))
                address += detail.distributionVo.regionName;
            if (!TextUtils.isEmpty(detail.distributionVo.addressDetail))
                address += detail.distributionVo.addressDetail;
            orderDetailAddress.setText(address);
        }

        if (TextUtils.equals(detail.type, "4")) {
            orderDetailNameLl.setVisibility(View.GONE);
            orderDetailGiftNameLl.setVisibility(View.VISIBLE);
            orderDetailGiftName.setText(detail.contactName + " " + detail.contactMobile);
        }
        // Types "5" and "6" hide both contact rows and the divider under them.
        if (TextUtils.equals(detail.type, "5") || TextUtils.equals(detail.type, "6")) {
            orderDetailNameLl.setVisibility(View.GONE);
            orderDetailGiftNameLl.setVisibility(View.GONE);
            orderDetailNameLine.setVisibility(View.GONE);
        }
        // An empty logo url falls back to the default head image; otherwise the relative url is
        // resolved through AppNavigator.toWebUrl and the image is loaded with disk caching.
        if (TextUtils.isEmpty(detail.storeLogoUrl)) {
            orderDetailShopCiv.setImageResource(R.drawable.default_head);
        } else {
            ImageLoader2.loadDiskCached(context, AppNavigator.toWebUrl(detail.storeLogoUrl),
                    orderDetailShopCiv);
        }
        orderDetailShopName.setText(detail.storeName);
        // 只取第一条商品信息
        if (null != detail.itemList && detail.itemList.size() != 0) {
            OrderGoodsEntity orderGoodsEntity = detail.itemList.get(0);

            //礼遇需要传入
            goodsId = orderGoodsEntity.goodsId;
            storeId = detail.storeId;

            ImageLoader2.loadDefault(context, AppNavigator.toWebUrl(orderGoodsEntity.goodsImageUrl),
                    orderDetailGoodsImg);
            orderDetailGoodsName.setText(orderGoodsEntity.goodsAlias);
            orderDetailGoodsAttrs.setText(orderGoodsEntity.goodsAttrs);
            // Count text is "X" followed by the count; for example, goodsCount 3 shows "X3".
            orderDetailGoodsCount.setText("X" + orderGoodsEntity.goodsCount);
            //市场价
            orderDetailGoodsAmount.setText("¥" + orderGoodsEntity.marketPrice);
            orderDetailSaleAmount.setText("¥" + orderGoodsEntity.goodsAmount);
            // INVISIBLE rather than GONE keeps the market-price slot's space for type "4", so the
            // row layout does not shift.
            orderDetailGoodsAmount.setVisibility(TextUtils.equals(detail.type, "4") ? View.INVISIBLE : View.VISIBLE);
            if (TextUtils.equals(detail.type, "4")) {
                orderDetailSaleAmount.setText("¥" + orderGoodsEntity.goodsAmount + "均价");
            }

            // Reads local flex-value entries of type "70001" from the database and turns the
            // item's priceUnit code into its display name with FlexValueUtils.giftCodeToName.
            List<GiftFlexValuesEntity> entities = new GiftFlexValuesDao(getDatabaseHelper()).queryByType("70001");
            priceUnitText = FlexValueUtils.giftCodeToName(orderGoodsEntity.priceUnit, entities);

            if (TextUtils.equals(detail.type, "4")) {
                orderDetailHotelLl.setVisibility(View.VISIBLE);
                // Check-in and check-out dates are both formatted yyyy/MM/dd and joined by "至".
                // The night count follows the "X" pattern; checkInDays 2 gives "X2晚".
                orderDetailHotelTime.setText(DateUtils.formatDate(orderGoodsEntity.checkInDate, new String[]{"yyyy/MM/dd"}) +
                        "至" + DateUtils.formatDate(orderGoodsEntity.checkOutDate, new String[]{"yyyy/MM/dd"}));
                orderDetailHotelLong.setText("X" + orderGoodsEntity.checkInDays + "晚");
            }
        }
        if (TextUtils.equals(detail.type, "4")) {
            orderHotelDetailLl.setVisibility(View.VISIBLE);
            orderDetailOrderLl.setVisibility(View.GONE);
        } else {
            orderDetailOrderNo.setText(detail.orderNo);
            if (null != detail.orderTime)
                orderDetailOrderTime.setText(DateUtils.formatDate(detail.orderTime, new String[]{"yyyy/MM/dd HH:mm:ss"}));
        }
        // Each discount row is hidden only when its amount is exactly 0. DecimalFormat "##0.00"
        // always prints two decimals and at least one integer digit, so 5 becomes "-¥5.00" and 0.5
        // becomes "-¥0.50".
        orderDetailTotalAmount.setText("¥" + detail.totalAmount);
        orderDetailSalesAmountLl.setVisibility(detail.saleActivityAmount == 0 ? View.GONE : View.VISIBLE);
        orderDetailSalesAmount.setText("-¥" + new DecimalFormat("##0.00").format(detail.saleActivityAmount));
        orderDetailCouponDeductionLl.setVisibility(detail.saleCardAmount == 0 ? View.GONE : View.VISIBLE);
        orderDetailCouponDeduction.setText("-¥" + new DecimalFormat("##0.00").format(detail.saleCardAmount));
        orderDetailRealAmount.setText("¥" + detail.payAmount);
        orderDetailPayNo.setText(detail.payNo);
        if (null != detail.paidTime)
            orderDetailPayTime.setText(DateUtils.formatDate(detail.paidTime, new String[]{"yyyy/MM/dd HH:mm:ss"}));
        storeMobile = detail.storeMobile;
        //初始化页面
        orderDetailNoRefund.setVisibility(View.GONE);
        orderDetailContact.setVisibility(View.GONE);
        orderDetailCancel.setVisibility(View.GONE);
        orderDetailDelete.setVisibility(View.GONE);
        orderDetailConfirm.setVisibility(View.GONE);
        orderDetailBuyAgain.setVisibility(View.GONE);
        orderDetailDist.setVisibility(View.GONE);
        orderDetailBuyNow.setVisibility(View.GONE);
        orderDetailShowRefund.setVisibility(View.GONE);
        orderDetailRefund.setVisibility(View.GONE);
        orderDetailPayHint.setVisibility(View.GONE);
        orderDetailPayLl.setVisibility(View.GONE);
        approveDetailLl.setVisibility(View.GONE);

        // Type "2" orders in a 3xx or 4xx status show the batch list block instead of the single
        // distribution block. status must be non-null for startsWith.
        if (TextUtils.equals(detail.type, "2")
                && (detail.status.startsWith("3") || detail.status.startsWith("4"))) {
            distributionAdapter = new OrderDistributionAdapter(context, 0, priceUnitText);

            LinearLayoutManager manager = new LinearLayoutManager(this);
            orderDetailDistRecycleview.setLayoutManager(manager);
            orderDetailDistRecycleview.setAdapter(distributionAdapter);
            orderDetailDistRecycleview.setNestedScrollingEnabled(false);
            //显示剩余的分配数量
            orderDetailDistTotal.setText(getString(R.string.total_dist_qua, detail.leftCount + "(" + priceUnitText + ")"));
            // More than one batch starts collapsed: subList(0, 1) shows only the first, and the
            // switch alternates between that one-item view and the full distributionList. With one
            // batch or none, the full list is shown and the switch is hidden.
            if (detail.distributionList.size() > 1) {
                distExpanded = false;
                List distEntity = orderDetail.distributionList.subList(0, 1);
                distributionAdapter.replaceItems(distEntity);
                orderDetailDistSwitch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Each toggle is wrapped in the NBS enter and exit calls, and the click is
                        // reported to SensorsDataAutoTrackHelper after the list is swapped.
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        if (distExpanded) {
                            distExpanded = false;
                            Drawable drawable = getResources().getDrawable(R.drawable.arrow_open);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//必须设置图片大小，否则不显示
                            orderDetailDistSwitch.setCompoundDrawables(null, null, drawable, null);
                            orderDetailDistSwitch.setText("展开更多");
                            distributionAdapter.replaceItems(distEntity);
                        } else {
                            distExpanded = true;
                            Drawable drawable = getResources().getDrawable(R.drawable.arrow_up);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//必须设置图片大小，否则不显示
                            orderDetailDistSwitch.setCompoundDrawables(null, null, drawable, null);
                            orderDetailDistSwitch.setText("点击收起");
                            distributionAdapter.replaceItems(orderDetail.distributionList);
                        }
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                orderDetailDistSwitch.setVisibility(View.VISIBLE);
            } else {
                distributionAdapter.replaceItems(orderDetail.distributionList);
                orderDetailDistSwitch.setVisibility(View.GONE);
            }
            orderDetailDistLl.setVisibility(View.GONE);
            orderDetailDistsLl.setVisibility(View.VISIBLE);
            orderDetailDistNoRl.setVisibility(View.GONE);
        } else {
            // For type "4", the order number, distribution number and order time go into the
            // separate hotel rows, and both general distribution blocks are hidden.
            if (TextUtils.equals(detail.type, "4")) {
                orderDetailDistLl.setVisibility(View.GONE);
                orderDetailDistsLl.setVisibility(View.GONE);
                orderHotelDistLl.setVisibility(View.VISIBLE);
                orderHotelOrderNumber.setText(detail.orderNo);
                orderHotelDistNo.setText(detail.distributionVo.distributionNo);
                if (null != detail.orderTime)
                    orderHotelOrderTime.setText(DateUtils.formatDate(detail.orderTime, new String[]{"yyyy/MM/dd HH:mm:ss"}));
            } else if (TextUtils.equals(detail.type, "3") || TextUtils.equals(detail.type, "6")) {
                orderDetailDistLl.setVisibility(View.GONE);
                orderDetailDistsLl.setVisibility(View.GONE);
                orderHotelDistLl.setVisibility(View.GONE);
                orderDetailOrderNo.setText(detail.orderNo);
                orderDetailDistNo.setText(detail.distributionVo.distributionNo);
                if (null != detail.orderTime)
                    orderDetailOrderTime.setText(DateUtils.formatDate(detail.orderTime, new String[]{"yyyy/MM/dd HH:mm:ss"}));
            } else {
                // Type "2" appends the distribution quantity to the number; for example, number
                // "N" with quantity 2 gives "N(" plus the formatted quantity string plus ")".
                if (TextUtils.equals(detail.type, "2")) {
                    String distQua = context.getString(R.string.distribution_quantity, "" + detail.distributionVo.distributionNumber);
                    orderDetailDistNo.setText(detail.distributionVo.distributionNo + "(" + distQua + ")");
                } else {
                    orderDetailDistNo.setText(detail.distributionVo.distributionNo);
                }
                //设置送货时间
                if (TextUtils.equals(detail.type, "2") &&
                        (detail.status.startsWith("1") || detail.status.startsWith("2"))) {
                    if (null != detail.distributionVo.doorTimeStart && null != detail.distributionVo.doorTimeEnd) {
                        String start = DateUtils.formatDate(detail.distributionVo.doorTimeStart, new String[]{"yyyy/MM/dd HH:mm"});
                        String end = DateUtils.formatDate(orderDetail.distributionVo.doorTimeEnd, new String[]{"HH:mm"});
                        orderDetailDistTime.setText(start + "-" + end);
                        orderDetailDistTimeRl.setVisibility(View.VISIBLE);
                    } else {
                        orderDetailDistTimeRl.setVisibility(View.GONE);
                    }
                } else {
                    orderDetailDistTimeRl.setVisibility(View.GONE);
                }

                //配送数量
                if (TextUtils.equals(detail.type, "2") &&
                        (detail.status.startsWith("1") || detail.status.startsWith("2"))) {
                    orderDetailDistNum.setText(detail.distributionVo.goodsCount + priceUnitText);
                    orderDetailDistNumRl.setVisibility(View.VISIBLE);
                } else {
                    orderDetailDistNumRl.setVisibility(View.GONE);
                }

                orderDetailDistLl.setVisibility(View.VISIBLE);
                orderDetailDistsLl.setVisibility(View.GONE);
                orderDetailDistNoRl.setVisibility(View.GONE);
                orderDetailDistNoRl2.setVisibility(View.GONE);
            }
        }
        // The status string picks the headline, the amount label and which buttons come back. A
        // status that matches none of these cases leaves everything hidden from the reset above
        // and the headline unchanged.
        switch (detail.status) {
            case "101":
                orderDetailState.setText("等待再次购买");
                orderDetailRealAmountType.setText(getText(R.string.cancel_money));
                orderDetailDelete.setVisibility(View.VISIBLE);
                if (TextUtils.equals(detail.type, "5"))
                    orderDetailBuyAgain.setVisibility(View.GONE);
                else
                    orderDetailBuyAgain.setVisibility(View.VISIBLE);
                break;
            case "201":
                orderDetailRealAmountType.setText(getText(R.string.cancel_money));
                // Both timestamps come from the detail, so the countdown follows server time. For
                // example, invalidTime 1,800,000 ms after now runs 30 minutes, with a tick each
                // second. A non-positive interval makes CountDownTimer call onFinish at once, and
                // the page closes.
                long interval = detail.invalidTime - detail.now;
                // An earlier timer from a previous load is cancelled first, so only one countdown
                // can update the headline or close the page.
                if (null != countDownTimer) {
                    countDownTimer.cancel();
                }
                countDownTimer = new CountDownTimer(interval, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // millisUntilFinished is converted to whole seconds before formatting, so
                        // 65,400 ms is formatted as 65 seconds.
                        orderDetailState.setText("等待付款\n 剩" + DateUtils.formatDuration(millisUntilFinished / 1000) + "自动关闭");
                    }

                    @Override
                    public void onFinish() {
                        // When the payment window expires, the page closes instead of reloading.
                        // onDestroy and the cancel path in onActionDone both cancel this timer, so a
                        // stale timer cannot close the page later.
                        finish();
                    }
                };
                countDownTimer.start();
                orderDetailCancel.setVisibility(View.VISIBLE);
                orderDetailBuyNow.setVisibility(View.VISIBLE);
                // The payment hint is shown only when the order cannot be refunded.
                orderDetailPayHint.setVisibility(detail.canRefund ? View.GONE : View.VISIBLE);
                break;
            case "301":
                orderDetailState.setText("订单服务中");
                orderDetailRealAmountType.setText(getText(R.string.actual_payment));
                orderDetailContact.setVisibility(View.VISIBLE);
                orderDetailDist.setVisibility(View.VISIBLE);
                orderDetailPayLl.setVisibility(View.VISIBLE);
                // In the paid states the refund button follows canRefund, and the no-refund label
                // is shown only when refundStatus is 1.
                orderDetailRefund.setVisibility(detail.canRefund ? View.VISIBLE : View.GONE);
                orderDetailNoRefund.setVisibility(detail.refundStatus == 1 ? View.VISIBLE : View.GONE);
                break;
            case "302":
                orderDetailState.setText("商家正在飞速发货中，请耐心等待");
                orderDetailRealAmountType.setText(getText(R.string.payments));
                orderDetailContact.setVisibility(View.VISIBLE);
                orderDetailPayLl.setVisibility(View.VISIBLE);
                orderDetailRefund.setVisibility(detail.canRefund ? View.VISIBLE : View.GONE);
                orderDetailNoRefund.setVisibility(detail.refundStatus == 1 ? View.VISIBLE : View.GONE);
                break;
            case "303":
                orderDetailState.setText("等待收货");
                orderDetailRealAmountType.setText(getText(R.string.payments));
                orderDetailContact.setVisibility(View.VISIBLE);
                orderDetailConfirm.setVisibility(View.VISIBLE);
                orderDetailPayLl.setVisibility(View.VISIBLE);
                orderDetailRefund.setVisibility(detail.canRefund ? View.VISIBLE : View.GONE);
                orderDetailNoRefund.setVisibility(detail.refundStatus == 1 ? View.VISIBLE : View.GONE);
                break;
            case "304":
                orderDetailState.setText("您的订单已提交，等待接单中");
                orderDetailRealAmountType.setText(getText(R.string.payments));
                orderDetailContact.setVisibility(View.VISIBLE);
                orderDetailPayLl.setVisibility(View.VISIBLE);
                orderDetailRefund.setVisibility(detail.canRefund ? View.VISIBLE : View.GONE);
                orderDetailNoRefund.setVisibility(detail.refundStatus == 1 ? View.VISIBLE : View.GONE);
                break;
            case "305":
                orderDetailState.setText("商家已接订单");
                orderDetailRealAmountType.setText(getText(R.string.payments));
                orderDetailContact.setVisibility(View.VISIBLE);
                orderDetailPayLl.setVisibility(View.VISIBLE);
                orderDetailRefund.setVisibility(detail.canRefund ? View.VISIBLE : View.GONE);
                orderDetailNoRefund.setVisibility(detail.refundStatus == 1 ? View.VISIBLE : View.GONE);
                break;
            case "401":
                orderDetailState.setText("感谢您在示例商城购物，欢迎再次光临！");
                orderDetailRealAmountType.setText(getText(R.string.actual_payment));
                orderDetailDelete.setVisibility(View.VISIBLE);
                if (TextUtils.equals(detail.type, "5"))
                    orderDetailBuyAgain.setVisibility(View.GONE);
                else
                    orderDetailBuyAgain.setVisibility(View.VISIBLE);
                orderDetailContact.setVisibility(View.VISIBLE);
                orderDetailPayLl.setVisibility(View.VISIBLE);
                // For type "2", a completed order replaces the remaining-batch total with a
                // completion icon and fixed text. setCompoundDrawablePadding adds dp_8 of space
                // between the text and the icon.
                if (TextUtils.equals(detail.type, "2")) {
                    Drawable drawable = getResources().getDrawable(R.drawable.order_complete);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//必须设置图片大小，否则不显示
                    orderDetailDistTotal.setCompoundDrawables(null, null, drawable, null);
                    orderDetailDistTotal.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.dp_8));
                    orderDetailDistTotal.setText("分批配送已完成");
                }
                orderDetailRefund.setVisibility(detail.canRefund ? View.VISIBLE : View.GONE);
                orderDetailNoRefund.setVisibility(detail.refundStatus == 1 ? View.VISIBLE : View.GONE);
                break;
            case "402":
                orderDetailState.setText("您已申请退款，订单正在退款中");
                // receiveOrder 3 replaces the refund headline and shows refuseOrderDetail in the
                // approval row. Status "403" shows that row only when the text is also non-empty.
                if (detail.receiveOrder == 3) {
                    orderDetailState.setText("十分抱歉，商家已拒单，订单在退款中");
                    approveDetailLl.setVisibility(View.VISIBLE);
                    approveDetail.setText(detail.refuseOrderDetail);
                }
                orderDetailRealAmountType.setText(getText(R.string.payments));
                orderDetailContact.setVisibility(View.VISIBLE);
                orderDetailShowRefund.setVisibility(View.VISIBLE);
                orderDetailPayLl.setVisibility(View.VISIBLE);
                break;
            case "403":
                orderDetailState.setText("您的订单已退款完毕");
                if (detail.receiveOrder == 3 && !TextUtils.isEmpty(detail.refuseOrderDetail)) {
                    approveDetailLl.setVisibility(View.VISIBLE);
                    approveDetail.setText(detail.refuseOrderDetail);
                }
                orderDetailRealAmountType.setText(getText(R.string.payments));
                orderDetailContact.setVisibility(View.VISIBLE);
                orderDetailShowRefund.setVisibility(View.VISIBLE);
                orderDetailPayLl.setVisibility(View.VISIBLE);
                break;
            case "404":
                orderDetailState.setText("您的订单已过有效期");
                orderDetailRealAmountType.setText(getText(R.string.payments));
                orderDetailDelete.setVisibility(View.VISIBLE);
                orderDetailContact.setVisibility(View.VISIBLE);
                orderDetailPayLl.setVisibility(View.VISIBLE);
                break;
        }

        // type 6，status 4xx，显示配送单号
        if (TextUtils.equals(detail.type, "6")
                && detail.status.startsWith("4")) {
            orderDetailDistNoRl.setVisibility(View.VISIBLE);
        }

        // Type "3" orders with status "303" or any status starting with "4" bring back the
        // distribution block that the type branch hid, with the second number row and the way and
        // number rows filled. The delivery time and quantity rows stay hidden.
        if (TextUtils.equals(detail.type, "3")
                && (TextUtils.equals(detail.status, "303") || (detail.status.startsWith("4")))) {
            orderDetailDistNoRl2.setVisibility(View.VISIBLE);
            orderDetailDistLl.setVisibility(View.VISIBLE);
            orderDetailDistNo2.setText(detail.distributionVo.distributionNo);
            orderDetailDistTimeRl.setVisibility(View.GONE);
            orderDetailDistNumRl.setVisibility(View.GONE);

            mRlWay.setVisibility(View.VISIBLE);
            mRlNo.setVisibility(View.VISIBLE);
            mTvWayValue.setText(detail.distributionVo.distributionEntity);
            mTvNoValue.setText(detail.distributionVo.entityNumber);
            // The row titles depend on distributionWay: "1" and "2" each set their own pair of
            // titles. Any other value leaves the titles from the layout.
            if (TextUtils.equals(detail.distributionVo.distributionWay, "1")) {
                mTvWayTitle.setText("配送人员");
                mTvNoTitle.setText("电话号码");
            } else if (TextUtils.equals(detail.distributionVo.distributionWay, "2")) {
                mTvWayTitle.setText("快递");
                mTvNoTitle.setText("快递编号");
            }
        }
        // 配送方式 3 时显示卡片商品列表
        if (null != detail.distributionVo &&
                TextUtils.equals(detail.distributionVo.distributionWay, "3") &&
                ObjectUtils.isNotEmpty(detail.distributionVo.disGoodsList)) {
            orderDetailCardLl.setVisibility(View.VISIBLE);
            CardInfoAdapter adapter = new CardInfoAdapter(this, 0);
            // The layout manager reports that it cannot scroll vertically, so the card list does
            // not scroll on its own.
            orderDetailCardRcv.setLayoutManager(new LinearLayoutManager(this) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            orderDetailCardRcv.setAdapter(adapter);
            // More than two cards start collapsed on the first two via subList(0, 2). The toggle
            // swaps between those and the full disGoodsList, as the batch list does with one item.
            if (detail.distributionVo.disGoodsList.size() > 2) {
                cardExpanded = false;
                List cardEntity = orderDetail.distributionVo.disGoodsList.subList(0, 2);
                adapter.replaceItems(cardEntity);
                orderDetailCardSwitch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        if (cardExpanded) {
                            cardExpanded = false;
                            Drawable drawable = getResources().getDrawable(R.drawable.arrow_open);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//必须设置图片大小，否则不显示
                            orderDetailCardSwitch.setCompoundDrawables(null, null, drawable, null);
                            orderDetailCardSwitch.setText("展开更多");
                            adapter.replaceItems(cardEntity);
                        } else {
                            cardExpanded = true;
                            Drawable drawable = getResources().getDrawable(R.drawable.arrow_up);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//必须设置图片大小，否则不显示
                            orderDetailCardSwitch.setCompoundDrawables(null, null, drawable, null);
                            orderDetailCardSwitch.setText("点击收起");
                            adapter.replaceItems(orderDetail.distributionVo.disGoodsList);
                        }
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                orderDetailCardSwitch.setVisibility(View.VISIBLE);
            } else {
                adapter.replaceItems(orderDetail.distributionVo.disGoodsList);
                orderDetailCardSwitch.setVisibility(View.GONE);
                mViewLine.setVisibility(View.GONE);
            }
        } else {
            orderDetailCardLl.setVisibility(View.GONE);
            mViewLine.setVisibility(View.GONE);
        }
    }

    /**
     * Each lifecycle override below calls the NBS instrumentation begin and end hooks around the
     * super call, so the monitoring library can time each phase.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(OrderDetailActivity.class.getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(OrderDetailActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(OrderDetailActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        // onStart and onStop report the activity to NBSApplicationStateMonitor before calling
        // super, so the monitor can follow which activity is visible.
        NBSApplicationStateMonitor.getInstance().activityStarted(OrderDetailActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(OrderDetailActivity.class.getName());
        super.onStop();
    }
}
