/*
 * Shows a hotel order confirmation screen, works out its prices and submits the order. initViews
 * reads the chosen goods, its first SKU, the discount list and the stay dates from static fields
 * of GiftDetailActivity, and the selected room key and stock list from the launching Intent. It
 * fills the views, then calls refreshPriceInfo, which stores the order total, discount and pay
 * amount as two-decimal strings in fields. submitOrder copies those fields and the contact data
 * into a GiftDetailaAddOrderEntity for OrderRequest, and the SureOrderView callbacks showOrderId
 * and showOrderError handle the outcome. A FinishEvent posted on RxBus closes the screen until
 * onDestroy disposes that subscription.
 */
package com.rallevel.homeplus.ui.activity.gift;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.rallevel.homeplus.AppApplication;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.address.presenter.OrderRequest;
import com.rallevel.homeplus.address.view.SureOrderView;
import com.rallevel.homeplus.entity.gift.ActivityItemEntity;
import com.rallevel.homeplus.entity.gift.AreaProjectEntity;
import com.rallevel.homeplus.entity.gift.GiftDetailDiscountEntity;
import com.rallevel.homeplus.entity.gift.GiftDetailEntity;
import com.rallevel.homeplus.entity.gift.GiftDetailFirstSkuEntity;
import com.rallevel.homeplus.entity.gift.GiftDetailGoodsEntity;
import com.rallevel.homeplus.entity.gift.GiftDetailaAddOrderEntity;
import com.rallevel.homeplus.entity.gift.HotelStockEntity;
import com.rallevel.homeplus.entity.gift.SureOrderIDEntity;
import com.rallevel.homeplus.ui.activity.service.OtherPaymentActivity;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homeplus.ui.order.CompleteBean;
import com.rallevel.homepluslib.image.ImageLoader2;
import com.rallevel.homepluslib.utils.DateUtils;
import com.rallevel.homepluslib.utils.RxBus;
import com.rallevel.homepluslib.utils.SpHelper;
import com.rallevel.homepluslib.utils.StringUtils2;
import com.rallevel.homepluslib.widget.TitleView;
import com.rallevel.homepluslib.widget.dialog.MessageDialog;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.List;

// 提交订单

@NBSInstrumented
public class HotelSureOrderActivity extends BaseActivity implements SureOrderView {
    /**
     * Room count as text, taken from selectedKey.count in initViews; it is shown in num and sent
     * as both the count and the delivery count of the order.
     */
    String roomCount;
    String goodsId;
    /**
     * Community id from the Intent, used by submitOrder only when SpHelper holds no
     * "project_gpsinfo" object.
     */
    String projectId;
    @BindView(R.id.sureorder_img)
    ImageView sureorderImg;
    @BindView(R.id.giftdetail_name)
    TextView giftdetailName;
    @BindView(R.id.giftdetail_describle)
    TextView giftdetailDescrible;
    @BindView(R.id.giftdetail_value)
    TextView giftdetailValue;
    @BindView(R.id.sureorder_typr_lay)
    LinearLayout sureorderTyprLay;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.attr)
    TextView attr;
    @BindView(R.id.num)
    TextView num;
    @BindView(R.id.sureorder_discount_title)
    TextView sureorderDiscountTitle;
    @BindView(R.id.discount_discrible)
    TextView discountDiscrible;
    @BindView(R.id.discount_lay)
    LinearLayout discountLay;
    @BindView(R.id.sureorder_business_title)
    TextView sureorderBusinessTitle;
    @BindView(R.id.sureorder_business_value)
    TextView sureorderBusinessValue;
    @BindView(R.id.sureorder_business_lay)
    LinearLayout sureorderBusinessLay;
    @BindView(R.id.sureorder_cheap_title)
    TextView sureorderCheapTitle;
    @BindView(R.id.sureorder_cheap_value)
    TextView sureorder_cheap_value;
    @BindView(R.id.cheap_lay)
    LinearLayout cheapLay;
    @BindView(R.id.sureorder_paymoney_title)
    TextView sureorderPaymoneyTitle;
    @BindView(R.id.paymoney_value)
    TextView paymoneyValue;
    @BindView(R.id.sureorder_paymoney_lay)
    LinearLayout sureorderPaymoneyLay;
    @BindView(R.id.sureorder_backmoney_title)
    TextView sureorderBackmoneyTitle;
    @BindView(R.id.sureorder_backmoney_lay)
    LinearLayout sureorderBackmoneyLay;
    @BindView(R.id.leaveWord_edite)
    EditText leaveWordEdite;
    @BindView(R.id.leaveword_txt)
    TextView leavewordTxt;
    @BindView(R.id.buy_bt)
    TextView buyBt;
    /**
     * The three amount fields are written only by refreshPriceInfo, as "##0.00" strings, and stay
     * null until it first runs; submitOrder copies them into the order unchanged.
     */
    private String totalAmount; // 订单总额
    private String saleAmount; // 优惠总额
    private String payAmount; // 支付总额
    /**
     * Both dates are "yyyy-MM-dd" strings built in initViews from GiftDetailActivity.startDay and
     * endDay.
     */
    private String checkInDate; // 入住日期
    private String checkOutDate; // 离店日期
    private String contactName; // 联系人
    private String contactMobile; // 联系电话
    String leaveWord; // 留言
    private OrderRequest orderPresenter;
    private Disposable subscription;
    /**
     * Set from the server's reply in showOrderId and passed on to the payment screen.
     */
    public String orderId;
    /**
     * Read from the "selectResult" extra; initViews overwrites its price with the sum of all
     * selected stock prices, so refreshPriceInfo multiplies that sum by the room count.
     */
    StandardHalfActivity.Key selectedKey;
    /**
     * Starts as an empty instance but is replaced in initViews by the goods of
     * GiftDetailActivity.giftDetail.
     */
    GiftDetailGoodsEntity goodsEntity = new GiftDetailGoodsEntity();
    GiftDetailEntity detailEntity;
    GiftDetailFirstSkuEntity firstSkuEntity = new GiftDetailFirstSkuEntity();
    List<GiftDetailDiscountEntity> discountEntities;

    /**
     * Built anew by each submitOrder call and read back by showOrderId for the contact line, so it
     * always holds the last submitted order.
     */
    GiftDetailaAddOrderEntity orderEntity;
    /**
     * Stock entries from the "selectStockList" extra; initViews sums and averages their prices,
     * and the check-in picker receives them unchanged.
     */
    List<HotelStockEntity> selectedStocks;

    /**
     * Business total = selectedKey.price × count, rounded to two decimals. Example: price "620.50"
     * and count 2 give 1241.0, shown as "¥1241.00". The discount tier is then chosen against count
     * or total, and pay = total − discount.
     */
    private void refreshPriceInfo() {
        num.setText(roomCount);  // 数量
        if (goodsEntity != null && !StringUtils2.isEmpty(goodsEntity.getBrandName())) {
            giftdetailName.setText(goodsEntity.getBrandName()); // 商品名字
        }

        // 经营价
        float priceTotoalFloat = Float.parseFloat(selectedKey.price) * selectedKey.count;
        // "##0.00" always prints two decimals and at least one integer digit, e.g. 0.5 becomes
        // "0.50"; rounding uses DecimalFormat's default HALF_EVEN.
        DecimalFormat decimalFormat = new DecimalFormat("##0.00");
        String priceTotoal = decimalFormat.format(priceTotoalFloat);
        // Parsing the formatted text back makes tier matching and the pay subtraction use the same
        // rounded value that is displayed.
        priceTotoalFloat = Float.parseFloat(priceTotoal);
        sureorderBusinessValue.setText("¥" + priceTotoal); // 金额
        totalAmount = priceTotoal; // 订单总额

        // 优惠券
        float dicountMoney = 0;
        // Stays "0" when there is no discount list, so the order always carries a sale amount.
        saleAmount = "0";
        // Only the first discount entry is looked at; the rows are shown only when the list is
        // non-empty.
        if (StringUtils2.isNotEmpty(discountEntities)) {
            discountLay.setVisibility(View.VISIBLE);
            cheapLay.setVisibility(View.VISIBLE);

            if (StringUtils2.isNotNull(discountEntities.get(0))) {
                GiftDetailDiscountEntity firstDiscount = discountEntities.get(0);
                if (StringUtils2.isNotNull(discountEntities.get(0).getItemStr())) {
                    discountDiscrible.setText(discountEntities.get(0).getItemStr());
                }
                // A blank tier with threshold 0 is the starting best match; each loop replaces it
                // with the highest threshold that is reached. If none is reached, the cut is
                // whatever a new ActivityItemEntity holds.
                ActivityItemEntity activityItemEntity = new ActivityItemEntity();
                // 设置阈值
                activityItemEntity.setEnoughNum(0);
                List<ActivityItemEntity> activityItemEntities = discountEntities.get(0).getActivityItemList();
                Log.e("优惠金额", "优惠金额==》");
                float cutNum;
                // 按购买数量匹配阈值
                if ("2".equals(firstDiscount.getTypeCode())) {
                    float countNum = selectedKey.count;
                    for (ActivityItemEntity entity : activityItemEntities) {
                        float enoughNum = entity.getEnoughNum();
                        if (countNum >= enoughNum && enoughNum > activityItemEntity.getEnoughNum()) {
                            activityItemEntity = entity;
                        }
                    }
                    cutNum = activityItemEntity.getCutNum();
                    // 满减规则
                } else {
                    // Other types match tiers by the rounded total. Example: total 1241.00 with
                    // tiers 500→60 and 1500→150 picks 500, so the cut is 60.
                    for (ActivityItemEntity entity : activityItemEntities) {
                        float enoughNum = entity.getEnoughNum();

                        Log.e("discount", "getEnoughNum" + entity.getEnoughNum());
                        Log.e("discount", "getCutNum" + entity.getCutNum());
                        Log.e("priceTotoalFloat", "priceTotoalFloat" + priceTotoalFloat);
                        // 达到该阈值，并且该阈值大于当前阈值
                        if (priceTotoalFloat >= activityItemEntity.getEnoughNum()) {
                            if (priceTotoalFloat >= enoughNum && enoughNum > activityItemEntity.getEnoughNum()) {
                                activityItemEntity = entity;
                            }
                        }
                    }
                    cutNum = activityItemEntity.getCutNum();
                }
                // The tier is always computed, but its cut only counts when
                // GiftDetailActivity.discountSelected is set; otherwise dicountMoney stays 0 and
                // the label reverts to the prompt.
                if (!GiftDetailActivity.discountSelected) {
                    discountDiscrible.setText("选择优惠");
                } else {
                    dicountMoney = cutNum;
                }
                // 优惠金额
                Log.e("优惠金额", "dicountMoney" + dicountMoney);
                new DecimalFormat("##0.000");
                // Formatted with the two-decimal decimalFormat, so an unselected discount shows
                // "-¥0.00" and saleAmount becomes "0.00".
                String priceTotoalFloatDouble = decimalFormat.format(dicountMoney);
                sureorder_cheap_value.setText("-¥" + priceTotoalFloatDouble);

                saleAmount = priceTotoalFloatDouble; // 优惠总额
            }
        } else {
            // Without discounts both rows are hidden and saleAmount keeps its "0" default.
            discountLay.setVisibility(View.GONE);
            cheapLay.setVisibility(View.GONE);
        }
        // 实付金额
        float paymoney = priceTotoalFloat - dicountMoney;
        Log.e("实付金额", "paymoney" + paymoney);

        new DecimalFormat("##0.00");
        // Pay is the rounded total minus the cut, e.g. 1241.00 − 60 gives "541.00", which is shown
        // and stored in payAmount.
        String paymoneyText = decimalFormat.format(paymoney);
        paymoneyValue.setText("¥" + paymoneyText);

        payAmount = paymoneyText; // 支付总额
    }

    @Override
    public void showOrderError(String resultCode, String errorMessage) {
        hideLoading();
        handleErrorCode(resultCode, errorMessage, false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hotelsureorder;
    }

    /**
     * Depends on GiftDetailActivity having set giftDetail, discountList, startDay and endDay
     * before this screen opens, and on the Intent carrying "selectResult" and a non-empty
     * "selectStockList".
     */
    @Override
    protected void initViews() {
        detailEntity = GiftDetailActivity.giftDetail;
        goodsEntity = detailEntity.getGoods();
        firstSkuEntity = detailEntity.getFirstSku();
        discountEntities = GiftDetailActivity.discountList;

        ActivityItemEntity discountEntity = new ActivityItemEntity();
        Intent intent = getIntent();
        selectedKey = (StandardHalfActivity.Key) intent.getSerializableExtra("selectResult");
        selectedStocks = (List<HotelStockEntity>) intent.getSerializableExtra("selectStockList");
        projectId = intent.getStringExtra("projectId");
        // The stock prices are summed as BigDecimal, e.g. 300.00 and 320.50 give 620.50.
        BigDecimal average = BigDecimal.ZERO;
        for (HotelStockEntity stock : selectedStocks) {
            average = average.add(stock.price);
        }

        // Replaces the key's price with that sum before refreshPriceInfo reads it.
        selectedKey.price = average.toString();
        if (firstSkuEntity != null) {
            if (!StringUtils2.isEmpty(firstSkuEntity.getAlias())) {
                giftdetailDescrible.setText(firstSkuEntity.getAlias());
            }

            if (!StringUtils2.isEmpty(selectedKey.price)) {
                // The average is the sum over the number of stock entries, two decimals HALF_UP:
                // 620.50 / 2 = 310.25. An empty list would make this divide by zero.
                average = average.divide(new BigDecimal(selectedStocks.size()), 2, BigDecimal.ROUND_HALF_UP);
                giftdetailValue.setText("¥" + average.toString() + "均价");
            }

        }
        attr.setText(selectedKey.desc); // 属性
        ImageLoader2.loadDefault(context, selectedKey.imageUrl, sureorderImg); // 图片

        // Prefills the contact name that submitOrder saved under "hotel_name" on an earlier order.
        name.setText(SpHelper.getString("hotel_name", ""));  // 姓名
        roomCount = String.valueOf(selectedKey.count);
        goodsId = selectedKey.goodId;

        // 手机号码
        contactMobile = AppApplication.userData.getMobile();
        // The mobile number comes from the logged-in user data and goes into the order as is.
        phone.setText(contactMobile);

        int nights = DateUtils.daysBetween(GiftDetailActivity.startDay, GiftDetailActivity.endDay);
        // Calendar months are zero-based, hence the +1; the label reads like "3/5-3/7 2晚", with
        // the nights count from DateUtils.daysBetween.
        String day = GiftDetailActivity.startDay.get(Calendar.MONTH) + 1 + "/" + GiftDetailActivity.startDay.get(Calendar.DAY_OF_MONTH)
                + "-" + (GiftDetailActivity.endDay.get(Calendar.MONTH) + 1) + "/" + GiftDetailActivity.endDay.get(Calendar.DAY_OF_MONTH) + " " + nights + "晚";
        time.setText(day);

        checkInDate = DateUtils.formatDate(GiftDetailActivity.startDay.getTimeInMillis(), "yyyy-MM-dd"); // 入住日期
        checkOutDate = DateUtils.formatDate(GiftDetailActivity.endDay.getTimeInMillis(), "yyyy-MM-dd"); // 离店日期

        // 不能退款隐藏退款规则
        sureorderBackmoneyLay.setVisibility(goodsEntity.canRefund == 1 ? View.GONE : View.VISIBLE);

        // Runs last because it needs the summed price and roomCount set above.
        refreshPriceInfo();
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // Any FinishEvent posted on RxBus finishes this screen, so another screen can close it
        // without holding a reference.
        subscription = RxBus.getInstance().observe(SureOrderActivity.FinishEvent.class)
                .subscribe(new Consumer<SureOrderActivity.FinishEvent>() {
                    @Override
                    public void accept(SureOrderActivity.FinishEvent giftDetailGoodsEntity) throws Exception {
                        finish();
                    }
                });
    }

    @Override
    protected void bindViewListeners() {
        super.bindViewListeners();
        leaveWordEdite.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps leaveWord current and shows the length over 300, e.g. "12/300";
                // submitOrder reads the EditText itself instead of leaveWord.
                leaveWord = leaveWordEdite.getText().toString(); // 留言
                int startLength = leaveWordEdite.length();
                leavewordTxt.setText(String.valueOf(startLength + "/300"));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        buyBt.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Instrumentation enter/exit hooks bracket the submitOrder call; the analytics
                // call records the click afterwards.
                NBSActionInstrumentation.onClickEventEnter(view, this);
                submitOrder();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        titleView.setOnLeftViewListener(new TitleView.TitleLeftListener() {
            @Override
            public void onLeftClick(View view) {
                // The title's back arrow asks for confirmation; only the cancel callback finishes
                // the screen, and onConfirm leaves it open.
                MessageDialog.create(context)
                        .showMessage("亲，请三思而行~", "", "去意已决", "我再想想", true, new MessageDialog.OnMessageActionListener() {
                            @Override
                            public void onConfirm() {

                            }

                            @Override
                            public void cancel() {
                                finish();
                            }
                        });
            }
        });
    }


    @Override
    protected void initParams() {
        // The presenter is created here, and submitOrder depends on it existing.
        orderPresenter = new OrderRequest(this);
    }

    @Override
    protected void initData() {

    }

    /**
     * Stops with a toast when the trimmed name is empty; otherwise saves the name for next time,
     * picks the community id, builds the order and shows the loading view until a callback
     * arrives.
     */
    public void submitOrder() {
        contactName = name.getText().toString().trim(); // 联系人
        if (TextUtils.isEmpty(contactName)) {
            ToastUtils.showShort("请输入姓名");
            return;
        }
        SpHelper.putString("hotel_name", contactName);

        String detail = leaveWordEdite.getText().toString(); // 留言
        AreaProjectEntity projectEntity = (AreaProjectEntity) SpHelper.getObject("project_gpsinfo");

        String homeProjectId;
        // A stored project takes priority over the id from the Intent.
        if (projectEntity == null) {
            homeProjectId = projectId;
        } else {
            homeProjectId = projectEntity.getProjectId();
        }

        orderEntity = new GiftDetailaAddOrderEntity();
        // totalAmount saleAmount payAmount checkInDate checkOutDate contactName contactMobile
        orderEntity.setStoreGoodsId(goodsId); // 商品id
        orderEntity.setCount(roomCount); // 购买数量
        orderEntity.setDetail(detail); // 留言
        orderEntity.setDeliveryCount(roomCount); //---------- 先传数量
        orderEntity.setHomeProjectId(homeProjectId); // 社区id

        // 优惠券id
        if (GiftDetailActivity.discountSelected) {
            orderEntity.setActivityId(GiftDetailActivity.discountId);
        }

        orderEntity.totalAmount = totalAmount; // 订单总额
        orderEntity.saleAmount = saleAmount; // 优惠总额
        orderEntity.payAmount = payAmount; // 实际支付总额
        orderEntity.checkInDate = checkInDate; // 入住日期
        orderEntity.checkOutDate = checkOutDate; // 离店日期
        orderEntity.contactName = contactName; // 联系人
        orderEntity.contactMobile = contactMobile; // 联系电话

        showLoading();
        // The amounts sent are those of the last refreshPriceInfo run.
        orderPresenter.submitOrder(context, orderEntity);
    }

    // 选择后回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 is the request code of the discount picker; resultCode is not checked, so prices are
        // recomputed from discountSelected after every return from it.
        if (requestCode == 101) {
            refreshPriceInfo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops FinishEvent delivery to this activity once it is destroyed.
        subscription.dispose();
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        NBSActionInstrumentation.onKeyDownAction(i, HotelSureOrderActivity.class.getName());
        // The back key shows the same dialog as the title arrow and returns without calling super,
        // so this press does not run the default back handling.
        if (i == KeyEvent.KEYCODE_BACK) {
            MessageDialog.create(context)
                    .showMessage("亲，请三思而行~", "", "去意已决", "我再想想", true, new MessageDialog.OnMessageActionListener() {
                        @Override
                        public void onConfirm() {

                        }

                        @Override
                        public void cancel() {
                            finish();
                        }
                    });
            return false;
        }
        return super.onKeyDown(i, keyEvent);
    }

    @OnClick({R.id.check_in, R.id.discount_lay})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.discount_lay:
                // 优惠券
                intent = new Intent(context, DiscountHalfActivity.class);
                intent.putExtra("sureorder", "sureorder");
                intent.putExtra("giftDetailDiscountEntityList", (Serializable) GiftDetailActivity.discountList);
                startActivityForResult(intent, 101);
                break;
            case R.id.check_in:

                intent = new Intent(context, CheckInHalfActivity.class);
                intent.putExtra("housenum", roomCount);
                intent.putExtra("selectStockList", (Serializable) selectedStocks);
                startActivity(intent);

                break;
            default:
                break;
        }
    }

    /**
     * 提交订单ID
     */
    @Override
    public void showOrderId(SureOrderIDEntity entity) {
        // Closes StandardHalfActivity.instance if it is still set, then opens the payment screen
        // with pay type 3, the server's amounts and a CompleteBean whose two id fields both hold
        // orderId. saleAmount is added only when a discount list exists.
        hideLoading();
        Log.e("提交订单成功", "提交订单成功===>");
        Activity activity = StandardHalfActivity.instance;
        if (activity != null) {
            activity.finish();
        }
        orderId = entity.getId();
        // 支付
        Intent intent = new Intent(context, OtherPaymentActivity.class);
        intent.putExtra("pay_type", 3);
        intent.putExtra("isSureorder", true);

        intent.putExtra("gift_order_id", orderId); // 订单号
        intent.putExtra("totalAmount", entity.totalAmount);// 订单总额
        if (StringUtils2.isNotEmpty(discountEntities)) {
            intent.putExtra("saleAmount", entity.saleAmount);// 优惠总额
        }
        intent.putExtra("payAmount", entity.payAmount); // 实际支付总额

        CompleteBean completeBean = new CompleteBean();
        completeBean.giftOrderId = completeBean.orderId = orderId;
        // orderEntity is non-null here because submitOrder builds it before submitting.
        completeBean.contact = orderEntity.contactName + " " + orderEntity.contactMobile;
        intent.putExtra("gift_complate", completeBean);

        startActivity(intent);
    }

    /**
     * Each lifecycle override wraps its super call in performance tracing hooks and adds no other
     * behaviour.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(HotelSureOrderActivity.class.getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(HotelSureOrderActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(HotelSureOrderActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(HotelSureOrderActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(HotelSureOrderActivity.class.getName());
        super.onStop();
    }
}
