/*
 * Shows a payment screen for either a gift order (payType 3) or a bill (any other payType, default
 * 1, where 2 and 4 add an electricity or water quantity row), filling the amounts from Intent
 * extras in initViews. A throttled pay-button click first checks that some app handles the alipays
 * scheme. It then posts either the gift order id or the bill ids and amount, together with
 * receiptType, to a server endpoint. handlePayResult treats an empty reply as a finished order;
 * otherwise it opens the returned payUrl in a web page or passes the reply to APPayAssistEx.
 * Outcomes arrive through onActivityResult for the SDK path and through onRestart after the web
 * page, and both end in result pages and RxBus events that refresh or close other screens.
 */
package com.rallevel.homeplus.ui.activity.service;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvinia.appayassistex.APPayAssistEx;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.orhanobut.logger.Logger;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.event.service.AmmeterRefreshEvent;
import com.rallevel.homeplus.event.service.LoanSubmitEvent;
import com.rallevel.homeplus.entity.service.ConfirmCollectionEntity;
import com.rallevel.homeplus.entity.service.ConfirmPaymentDataEntity;
import com.rallevel.homeplus.entity.service.PaymentSuccessEntity;
import com.rallevel.homeplus.ui.activity.gift.SureOrderActivity;
import com.rallevel.homeplus.ui.activity.house.HouseDetailActivity;
import com.rallevel.homeplus.ui.activity.house.MyReserveActivity;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homeplus.ui.order.CompleteActivity;
import com.rallevel.homeplus.ui.order.CompleteBean;
import com.rallevel.homeplus.ui.order.PageSwitchEvent;
import com.rallevel.homeplus.utils.NumberUtils;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;
import com.rallevel.homepluslib.http.basebean.BaseResponse;
import com.rallevel.homepluslib.utils.DecimalFormatter;
import com.rallevel.homepluslib.utils.RxBus;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The lifecycle overrides near the end only wrap the BaseActivity calls with tracing hooks; the
 * payment flow lives in initViews, bindViewListeners, the two request methods and the result
 * handlers.
 */
@NBSInstrumented
public class OtherPaymentActivity extends BaseActivity {
    @BindView(R.id.et_payment_amount)
    EditText etPaymentAmount;
    @BindView(R.id.tv_discount_amount)
    TextView tvDiscountAmount;
    @BindView(R.id.ll_discount_amount)
    LinearLayout llDiscountAmount;
    @BindView(R.id.iv_tlpay)
    ImageView ivTlpay;
    @BindView(R.id.iv_alipay)
    ImageView ivAlipay;
    @BindView(R.id.btn_pay)
    Button mPayBtn;
    @BindView(R.id.tv_recharge_power)
    TextView tvRechargePower;
    @BindView(R.id.ll_recharge_power)
    LinearLayout llRechargePower;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_total_amount_title)
    TextView tvTotalAmountTitle;
    @BindView(R.id.tv_total_amount)
    TextView tvTotalAmount;
    /**
     * Read from the collection_entity extra only when payType is not 3, so it stays null for gift
     * orders and only bill paths use it.
     */
    private ConfirmCollectionEntity collectionEntity;
    /**
     * Read from the gift_complate extra for gift orders and handed to CompleteActivity on success;
     * onActivityResult overwrites its payAmount with the converted amount from the SDK.
     */
    private CompleteBean giftCompleteBean;
    /**
     * Chooses the flow throughout: 3 is a gift order, anything else a bill; 2 and 4 also show a
     * recharge quantity row.
     */
    private int payType;
    // 收款方式：05-支付宝
    private String receiptType = "05";
    /**
     * The bill's real total, sent as receiptAmount; null for gift orders, whose request sends no
     * amount.
     */
    private BigDecimal totalPayAmount;
    /**
     * Held so onDestroy can dispose the FinishEvent subscription.
     */
    private Disposable resultSubscription;
    /**
     * Taken from the SDK pay data before startPay, because the bill success page shows this number
     * rather than the SDK's payOrderId.
     */
    private String payOrderNo;
    private boolean isSureOrder;//支付失败时据此选择失败页类型
    /**
     * onRestart reads this flag to treat a return to this screen as the end of the web payment.
     */
    private boolean alipayLaunched = false;//是否已打开支付宝支付页
    /**
     * Sent as orderId by payGiftOrder.
     */
    private String giftOrderId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_other_payment;
    }

    @Override
    protected void initParams() {
    }

    @Override
    protected void initData() {

    }

    /**
     * Both branches disable the amount field, so the amount shown always comes from the caller's
     * extras and never from user input.
     */
    @Override
    protected void initViews() {
        //缴费类型
        payType = getIntent().getIntExtra("pay_type", 1);
        if (payType == 3){
            //礼品订单的支付
            giftOrderId = getIntent().getStringExtra("gift_order_id");
            isSureOrder = getIntent().getBooleanExtra("isSureorder", false);
            //应付总金额,带¥符号
            String totalAmount = getIntent().getStringExtra("totalAmount");
            tvTotalAmount.setText(String.valueOf("¥" + totalAmount));
            //应付积分抵扣金额,带¥符号
            String saleAmount = getIntent().getStringExtra("saleAmount");
            // A null saleAmount becomes an empty string before it is parsed; the discount row is
            // shown only when the parsed value is non-zero.
            if (TextUtils.isEmpty(saleAmount)) {
                saleAmount = "";
            }
            //获取支付金额,一定不带¥符号
            String payAmount = getIntent().getStringExtra("payAmount");
            if (NumberUtils.parseDoubleOrDefault(saleAmount,0)!=0){
                // The raw string is shown after the prefix, e.g. "5.00" reads "-¥5.00".
                tvDiscountAmount.setText(String.valueOf("-¥"+saleAmount));
                llDiscountAmount.setVisibility(View.VISIBLE);
            }else {
                llDiscountAmount.setVisibility(View.GONE);
            }
            // String.valueOf turns a missing payAmount extra into the text "null".
            etPaymentAmount.setText(String.valueOf(payAmount));
            etPaymentAmount.setEnabled(false);
            giftCompleteBean = getIntent().getParcelableExtra("gift_complate");
        }else {
            //获取账单实体
            collectionEntity = (ConfirmCollectionEntity) getIntent().getSerializableExtra("collection_entity");
            //应付总金额,带¥符号
            tvTotalAmount.setText(String.valueOf("¥" + DecimalFormatter.formatDecimal(collectionEntity.getBillAmount(), "0.00")));
            //获取支付金额
            totalPayAmount = collectionEntity.getRealTotalAmount();
            etPaymentAmount.setText(String.valueOf(DecimalFormatter.formatDecimal(totalPayAmount, "0.00")));
            //支付金额不可编辑
            etPaymentAmount.setEnabled(false);
            // The quantity row appears only for payType 2 or 4 with a recharge_power extra: 2
            // appends 度 and retitles the amount row, and 4 appends 吨 and retitles both the page
            // and the amount row.
            if (payType == 2 && getIntent().hasExtra("recharge_power")) {
                llRechargePower.setVisibility(View.VISIBLE);
                //充入电能,单位度
                tvRechargePower.setText(getIntent().getStringExtra("recharge_power") + "度");
                tvTotalAmountTitle.setText("充值电费");
            }
            if (payType ==4 && getIntent().hasExtra("recharge_power")) {
                llRechargePower.setVisibility(View.VISIBLE);
                tv_title.setText("充值水费");
                //充入水量,单位吨
                tvRechargePower.setText(getIntent().getStringExtra("recharge_power") + "吨");
                tvTotalAmountTitle.setText("充值水费");
            }
        }
    }

    /**
     * Any FinishEvent posted on RxBus closes this screen, which lets other screens dismiss it.
     */
    @Override
    protected void initEvents() {
        super.initEvents();
        //收到通知后结束页面
        resultSubscription = RxBus.getInstance()
                .observe(FinishEvent.class)
                .subscribe(new Consumer<FinishEvent>() {
                    @Override
                    public void accept(FinishEvent o) throws Exception {
                        finish();
                    }
                });
    }

    @SuppressLint("CheckResult")
    @Override
    protected void bindViewListeners() {
        super.bindViewListeners();
        // throttleFirst lets the first click through and drops further clicks for one second; the
        // request methods also disable the button until an error comes back.
        RxView.clicks(mPayBtn)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // receiptType is only ever set to "05", so the installed-app check runs on
                    // each accepted click.
                    if ("05".equals(receiptType)) {
                        if (!isAlipayInstalled(this.context)) {
                            ToastUtils.showShort("您还未安装支付宝哦~");
                            return;
                        }
                    }
                    if (payType == 3){
                        payGiftOrder(giftOrderId);
                    }else {
                        // toPlainString keeps the amount free of exponent notation, e.g. 12.50
                        // stays "12.50".
                        payCollection(totalPayAmount.toPlainString());
                    }
                });
    }

    /**
     * tl_pay only shows an unavailable notice; ll_pay_type sets both selection icons and resets
     * receiptType.
     */
    @OnClick({R.id.tl_pay, R.id.ll_pay_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tl_pay:
                ToastUtils.showShort("该服务升级中，暂不能使用");
                break;
            case R.id.ll_pay_type:
                ivTlpay.setBackgroundResource(R.mipmap.ic_pay_selected);
                ivAlipay.setBackgroundResource(R.mipmap.ic_zfbzhifu_selected);
                receiptType = "05";
                break;
            default:
                break;
        }
    }

    //礼品的支付
    public void payGiftOrder(String orderId){
        // onError re-enables the button, but success leaves it disabled because handlePayResult
        // always moves to another screen or finishes.
        showLoading();
        mPayBtn.setEnabled(false); //防连点
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("receiptType", receiptType);
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.orderQpPayUrl, this, params, new HttpCallback<BaseResponse<JsonObject>>() {
            @Override
            public void onSuccess(BaseResponse<JsonObject> baseResponse, Call call, Response response) {
                if (baseResponse.data==null){
                    baseResponse.data = new JsonObject();
                }
                hideLoading();
                handlePayResult(baseResponse.data);
            }

            @Override
            public void onError(String code, String msg) {
                mPayBtn.setEnabled(true);//恢复按钮
                hideLoading();
                handleErrorCode(code, msg, false);
            }
        });
    }


    //缴费的支付
    public void payCollection(String feeNum){
        // feeNum goes out as receiptAmount, and billIds as String.valueOf of whatever getBillIds
        // returns.
        mPayBtn.setEnabled(false); //防连点
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("billIds", String.valueOf(collectionEntity.getBillIds()));
        // couponIds is always sent empty, so no coupon is applied from this screen.
        params.put("couponIds", "");
        params.put("receiptAmount", String.valueOf(feeNum));
        params.put("receiptType", receiptType);
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.customerQpPayUrl, this, params, new HttpCallback<BaseResponse<JsonObject>>() {
            @Override
            public void onSuccess(BaseResponse<JsonObject> baseResponse, Call call, Response response) {
                if (baseResponse.data==null){
                    baseResponse.data = new JsonObject();
                }
                hideLoading();
                handlePayResult(baseResponse.data);
            }

            @Override
            public void onError(String code, String msg) {
                mPayBtn.setEnabled(true);//恢复按钮
                hideLoading();
                handleErrorCode(code, msg, false);
            }
        });
    }


    /**
     * Maps the pay JSON onto ConfirmPaymentDataEntity and returns its orderNo; when the entity is
     * null, the exception from getOrderNo is caught and "" is returned.
     */
    public String parseOrderNo(String json) {
        Gson gson = new Gson();
        ConfirmPaymentDataEntity entity = NBSGsonInstrumentation.fromJson(gson, json,
                ConfirmPaymentDataEntity.class);
        String orderNo = "";
        try {
            orderNo = entity.getOrderNo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return orderNo;
    }

    /**
     * Asks the package manager whether any activity resolves a VIEW intent for an alipays URI;
     * nothing is launched, and a null component means no handler.
     */
    public static boolean isAlipayInstalled(Context context) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    //处理下单返回的支付数据
    private void handlePayResult(JsonObject jsonObject) {
        // An empty data object (a null response body also becomes one) is treated as an already
        // completed order: for a gift order it opens the complete page with giftCompleteBean and
        // tells the order pages to switch and close; for a bill it posts the refresh events. Then
        // it finishes. The payment page is skipped.
        if (jsonObject.toString().equals("{}")){
            if (payType == 3) {
                CompleteActivity.startTypeFromDetail(this.context, giftCompleteBean, false);
                RxBus.getInstance().post(new PageSwitchEvent(0));
                RxBus.getInstance().post(new SureOrderActivity.FinishEvent());
            } else {
                RxBus.getInstance().post(new AmmeterRefreshEvent());
                RxBus.getInstance().post(new LoanSubmitEvent());
            }
            finish();
        }else {
            // The web path sets alipayLaunched so the next onRestart closes this page; the SDK
            // path hands the whole reply string to startPay.
            if ("05".equals(receiptType)) {
                String payUrl = jsonObject.get("payUrl").getAsString();

                Intent intent = new Intent(this, AliPayWebActivity.class);
                intent.putExtra("alipay_url", payUrl);
                startActivity(intent);
                alipayLaunched = true;

            } else {
                String payInfo = jsonObject.toString();
                payOrderNo = parseOrderNo(payInfo);
                // ApiUrls.enabled picks which of the two mode strings startPay receives.
                if (ApiUrls.enabled) {
                    APPayAssistEx.startPay(this, payInfo, "00", getPackageName());
                } else {
                    APPayAssistEx.startPay(this, payInfo, "01", getPackageName());
                }
            }
        }
    }

    /**
     * Acts only on request code 1356 with non-null data and reads four fields from the JSON in the
     * result extra; if parsing stops part-way, the fields not yet read stay null, so a null payRes
     * takes the failure path.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (1356 == requestCode) {
            if (null != data) {
                String payRes = null;
                String payAmount = null;
                String payTime = null;
                String payOrderId = null;
                try {
                    JSONObject retJson = NBSJSONObjectInstrumentation.init(data.getExtras().getString("result"));
                    payRes = retJson.getString("evvinia_pay_res");
                    payAmount = retJson.getString("payAmount");
                    payTime = retJson.getString("payTime");
                    payOrderId = retJson.getString("payOrderId");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // On gift success payAmount is converted with NumberUtils.fenToYuan (a failed
                // conversion is logged and the old value kept) before the complete page opens; on
                // failure the failure page type follows isSureOrder and this page stays open.
                if (payType == 3){
                    if (payRes != null && payRes.equals("evvinia_pay_success")) {
                        try {
                            giftCompleteBean.payAmount = NumberUtils.fenToYuan(payAmount);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        CompleteActivity.startTypeFromDetail(this.context,giftCompleteBean,false);
                        RxBus.getInstance().post(new PageSwitchEvent(0));
                        RxBus.getInstance().post(new SureOrderActivity.FinishEvent());
                        finish();
                    } else {
                        if (isSureOrder) {
                            PaymentFaildActivity.start(this.context,PaymentFaildActivity.typeReturnGift);
                        } else {
                            PaymentFaildActivity.start(this.context,PaymentFaildActivity.typeDefault);
                        }
                        RxBus.getInstance().post(new SureOrderActivity.FinishEvent());
                    }
                }else {
                    // The success entity combines the SDK's payTime and payAmount with payOrderNo
                    // from parseOrderNo, while the SDK's payOrderId is only logged.
                    if (payRes != null && payRes.equals("evvinia_pay_success")) {
                        startActivity(new Intent(this.context, PaymentSuccessActivity.class)
                                .putExtra("extra_paymentsuccessentity", new PaymentSuccessEntity(
                                        "蓝湖居订单支付",
                                        payTime,
                                        "通联快捷支付",
                                        payOrderNo, payAmount)));
                        finish();
                    } else {
                        PaymentFaildActivity.start(this.context,PaymentFaildActivity.typeDefault);
                    }
                }

                // Runs for both outcomes, after the result page has been started.
                Logger.i("payRes: " + payRes + "  payAmount: " + payAmount + "  payTime: "
                        + payTime + "  payOrderId: " + payOrderId);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops FinishEvent from reaching finish after this activity is destroyed.
        resultSubscription.dispose();
    }

    /**
     * After the web pay page has opened, any return to this screen counts as finished, with no
     * check of the outcome: it posts refresh events for the bill, reservation and house detail
     * screens, switches and closes the order pages, then finishes.
     */
    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(OtherPaymentActivity.class.getName());
        super.onRestart();
        if (alipayLaunched) {
            RxBus.getInstance().post(new AmmeterRefreshEvent());
            RxBus.getInstance().post(new LoanSubmitEvent());
            RxBus.getInstance().post(new MyReserveActivity.ReserveRefreshEvent());
            RxBus.getInstance().post(new HouseDetailActivity.RefreshEvent());
            RxBus.getInstance().post(new SureOrderActivity.FinishEvent());
            RxBus.getInstance().post(new PageSwitchEvent(0));
            finish();
        }
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the whole BaseActivity setup falls inside the
        // trace.
        NBSTraceEngine.startTracing(OtherPaymentActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, OtherPaymentActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(OtherPaymentActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(OtherPaymentActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(OtherPaymentActivity.class.getName());
        super.onStop();
    }

    //通知本页面结束
    public static class FinishEvent {
    }


}
