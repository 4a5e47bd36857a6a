/*
 * Lets the user pay an outstanding bill. The amount due starts as the bill amount minus what was
 * already received and is pre-filled in an editable field. Picking coupons or stored-value cards
 * in child screens lowers it once the presenter reports the deduction. The pay button validates
 * the typed amount and hands it to the presenter, whose callbacks (showCouponNumber,
 * showCardDescription, showChoicedCard, onFailure, onWarning, onError) drive the screen. A submit
 * result either opens the success page, opens a web page for payType "05", or starts the payment
 * SDK, whose answer comes back in onActivityResult. The presenter is created in initParams, and
 * most later steps read it.
 */
package com.rallevel.homeplus.ui.activity.service;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvinia.appayassistex.APPayAssistEx;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.orhanobut.logger.Logger;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.entity.service.CanUseCardCouponsNumberEntity;
import com.rallevel.homeplus.entity.service.ChoicedCardDescEntity;
import com.rallevel.homeplus.entity.service.ConfirmCollectionEntity;
import com.rallevel.homeplus.entity.service.PaymentSuccessEntity;
import com.rallevel.homeplus.event.service.LoanSubmitEvent;
import com.rallevel.homeplus.presenter.CollectionPaymentPresenter;
import com.rallevel.homeplus.ui.activity.house.HouseDetailActivity;
import com.rallevel.homeplus.ui.activity.house.MyReserveActivity;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homeplus.view.ChoicedCardView;
import com.rallevel.homepluslib.utils.DecimalFormatter;
import com.rallevel.homepluslib.utils.RxBus;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付页
 */

@NBSInstrumented
public class ConfirmPaymentActivity extends BaseActivity implements ChoicedCardView  {

    /**
     * Request code for the coupon picker; onActivityResult compares against it to tell which
     * picker returned.
     */
    private static final int REQUEST_CHOICED_COUPON = 128;

    /**
     * Request code for the stored-value card picker, distinct from REQUEST_CHOICED_COUPON so the
     * two results are not confused.
     */
    private static final int REQUEST_CHOICED_CARD = 129;

    @BindView(R.id.iv_tlpay)
    ImageView ivTlpay;

    @BindView(R.id.iv_alipay)
    ImageView ivAlipay;

    @BindView(R.id.iv_pujpay)
    ImageView ivPujpay;

    @BindView(R.id.tv_store_card_money)
    protected TextView mTVTotalAmount;

    @BindView(R.id.et_do_amount)
    protected EditText mETPaymentAmount;

    @BindView(R.id.tv_coupon_num)
    protected TextView mTVCouponNum;

    @BindView(R.id.tv_choice_coupon)
    protected TextView mTVChoiceCouponDesc;

    @BindView(R.id.tv_card_num)
    protected TextView mTVCardNum;

    @BindView(R.id.tv_choice_storedcard)
    protected TextView mTVChoiceStoredcardDesc;

    @BindView(R.id.btn_confirm_pay)
    protected Button mPayBtn;

    /**
     * Subscription to the bus event that closes this screen; created in initEvents and disposed in
     * onDestroy.
     */
    private Disposable subscription;

    /**
     * Holds the collection entity and the chosen coupon and card lists, and takes the request
     * calls (requestCardDesc, submitReceipt and others) whose answers come back through the
     * callbacks below.
     */
    private CollectionPaymentPresenter presenter;

    /**
     * Trade date copied from the incoming entity in initParams; shown on the success page when no
     * online payment is needed.
     */
    private String tradeDate = "";

    /**
     * 支付方式，05--支付宝支付
     */
    private String payType = "05";

    /**
     * 需要支付的金额
     */
    private BigDecimal amountDue = new BigDecimal(0);

    /**
     * 标志是否已跳转支付宝支付
     */
    private boolean returnedFromAlipay = false;

    /**
     * 校验输入的金额并提交
     */
    private void validateAndPay() {
        // Any parse failure, such as "12a" making BigDecimal throw NumberFormatException, lands in
        // the catch and shows the invalid-characters message.
        try {
            String amountStr = mETPaymentAmount.getText().toString().trim();
            // Empty input after trimming is rejected before parsing is attempted.
            if (amountStr.length() == 0) {
                ToastUtils.showLong("请输入支付金额！");
            } else {
                BigDecimal amount = new BigDecimal(amountStr);
                int idx = amountStr.indexOf(".");
                if (idx >= 0) {
                    // Counts the digits after the first dot: for "12.345", idx is 2 and 6 - 1 - 2
                    // = 3, so it is rejected; "12.3" gives 1 and "12." gives 0, and both are
                    // accepted.
                    int decimalDigits = amountStr.length() - 1 - idx;
                    if (decimalDigits > 2) {
                        ToastUtils.showLong("支付金额只能精确到小数点后两位！");
                    } else {
                        submitPayment(amount);
                    }
                } else {
                    submitPayment(amount);
                }
            }
        } catch (Exception e) {
            ToastUtils.showLong("请勿输入数字和小数点以外的字符！");
        }
    }

    /**
     * 提交支付信息
     */
    private void submitPayment(BigDecimal amount) {
        // The checks run in order and the first match wins; with coupons chosen, an amount of zero
        // is allowed because the deduction may cover the whole bill.
        int couponCount = presenter.getCouponCount();
        double amountDouble = amount.doubleValue();
        if (couponCount == 0 && amountDouble <= 0) {
            ToastUtils.showLong("支付金额必须大于0！");
        } else if (couponCount > 0 && amountDouble < 0) {
            ToastUtils.showLong("支付金额不能小于0！");
            // 选了卡券但抵扣为0且支付金额不大于0
        } else if (couponCount > 0 && presenter.getCardDesc().getDeduction().doubleValue() == 0 && amountDouble <= 0) {
            ToastUtils.showLong("选择了无效的卡劵，支付金额不能小于0！");
        }
        // 支付金额大于需要支付的金额
        else if (amount.subtract(amountDue).doubleValue() > 0) {
            // amountDue is the figure from initViews or showCardDescription; with amountDue
            // 100.00, typing 100.01 leaves a difference of 0.01 and ends up here.
            ToastUtils.showLong("支付金额大于需要支付金额，需要支付金额：" + amountDue + "!");
        } else {
            // 支付宝支付需要判断是否安装了支付宝
            if ("05".equals(payType) && !isAlipayInstalled(context)) {
                ToastUtils.showShort("您还未安装支付宝哦~");
                return;
            }
            // Loading stays up and the button stays disabled until a presenter callback; onWarning
            // re-enables the button, and showChoicedCard moves on to payment.
            showLoading();
            mPayBtn.setEnabled(false);
            // toPlainString sends the amount without exponent notation, so BigDecimal("1e2") goes
            // out as "100".
            presenter.submitReceipt(className, amount.toPlainString(), payType);
        }
    }

    /**
     * 刷新已选卡券布局
     */
    private void refreshAfterChoice() {
        // A null view means the bindings were cleared, so no delayed refresh is scheduled once the
        // views are gone.
        if (mTVChoiceCouponDesc != null) {
            // After a 500 ms delay, it asks the presenter for the chosen-card description, which
            // comes back in showCardDescription to recompute amountDue.
            mTVChoiceCouponDesc.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showLoading();
                    presenter.requestCardDesc(className);
                }
            }, 500);
        }
    }

    @Override
    public void onError(String title, String msg) {
        // Each callback first checks a bound view and returns when it is null, because the
        // presenter's answer can arrive after unbind has cleared the fields.
        if (loadingLayout == null) {
            return;
        }
        handleError(title, msg);
    }

    @Override
    public void onFailure(String code, String msg) {
        if (mTVCouponNum == null) {
            return;
        }
        hideLoading();
        handleErrorCode(code, msg, false);
    }

    @Override
    public void onWarning(String code, String msg) {
        if (mTVCouponNum == null) {
            return;
        }
        // Unlike onFailure, a warning re-enables the pay button that submitPayment disabled, so
        // the user can retry.
        mPayBtn.setEnabled(true);
        hideLoading();
        handleErrorCode(code, msg, false);
    }

    @Override
    public void showCouponNumber(CanUseCardCouponsNumberEntity couponsNumberEntity) {
        if (loadingLayout == null) {
            return;
        }
        // These counts are the starting point that onActivityResult later reduces by the number of
        // items picked.
        loadingLayout.showContent();
        mTVCouponNum.setText(couponsNumberEntity.getCouponNum() + "张可用");
        mTVCardNum.setText(couponsNumberEntity.getCardNum() + "张可用");
    }

    @Override
    public void showCardDescription(ChoicedCardDescEntity cardDescEntity) {
        if (mTVCouponNum == null) {
            return;
        }
        hideLoading();
        // The coupon label follows getCanUseCoupons and the stored-card label follows
        // getSelectedCoupons, matching the lists each picker sets in onActivityResult.
        if (presenter.getCanUseCoupons().size() > 0) {
            String couponDesc = presenter.getCanUseCouponAmount();
            mTVChoiceCouponDesc.setText("-" + couponDesc);
        } else {
            mTVChoiceCouponDesc.setText("");
        }
        if (presenter.getSelectedCoupons().size() > 0) {
            String cardDesc = presenter.getSelectedCouponAmount();
            mTVChoiceStoredcardDesc.setText("-" + cardDesc);
        } else {
            mTVChoiceStoredcardDesc.setText("");
        }
        // 重新计算需要支付的总费用
        ConfirmCollectionEntity collection = presenter.getCollection();
        // Recomputed from the bill rather than from the old amountDue, so each refresh applies the
        // current deduction once: bill 500, received 200 and deduction 350 give -50.
        amountDue = collection.getBillAmount().subtract(collection.getReceiptedAmount());
        amountDue = amountDue.subtract(presenter.getCardDesc().getDeduction());
        // 有已选卡券且需要支付金额小于0
        if (presenter.getCouponCount() > 0 && amountDue.doubleValue() < 0) {
            // With coupons selected, the -50 from that example becomes 0; without coupons, a
            // negative value is left as is.
            amountDue = new BigDecimal(0.00);
        }
        // Overwrites whatever the user typed with the new amount due, formatted to two decimals.
        mETPaymentAmount.setText(String.valueOf(DecimalFormatter.formatDecimal(amountDue, "0.00")));
    }

    @Override
    public void showChoicedCard(JsonObject result, String payType) {
        if (mTVCouponNum == null) {
            return;
        }
        hideLoading();
        // 返回空对象表示无需在线支付
        boolean completed = result.toString().equals("{}");
        // 无需在线支付的情况下直接显示成功页面
        if (completed) {
            // An empty JSON object from the submit call means nothing is left to pay online, so
            // the success page opens with amount "0" and this screen closes.
            Intent intent = new Intent(context, PaymentSuccessActivity.class);
            intent.putExtra("extra_paymentsuccessentity",
                    new PaymentSuccessEntity("青松寓所订单支付", tradeDate, ""
                            , presenter.getCollection().getTradeDate(), "0"));

            startActivity(intent);
            finish();
        } else {
            // payType here is the argument from the presenter, not the field; "05" opens the
            // returned payUrl in a web page, and any other value goes to the payment SDK.
            if ("05".equals(payType)) {
                String payUrl = result.get("payUrl").getAsString();
                Intent intent = new Intent(this, AliPayWebActivity.class);
                intent.putExtra("alipay_url", payUrl);
                startActivity(intent);
                // Marks that the web payment page was launched, so that onRestart, run when the
                // user comes back, refreshes other screens and closes this one.
                returnedFromAlipay = true;
            } else {
                payWithSdk(result);
            }
        }
    }

    private void payWithSdk(JsonObject payJson) {
        {
            // A zero order amount skips the SDK and opens the success page directly, using the
            // presenter's order number and time.
            long amount = presenter.getOrderAmount();
            if (amount == 0) {
                Intent intent = new Intent(context, PaymentSuccessActivity.class);
                intent.putExtra("extra_paymentsuccessentity",
                        new PaymentSuccessEntity("青松寓所订单支付", presenter.getOrderDatetime()
                                , "通联快捷支付", presenter.getOrderNo(), amount + ""));
                startActivity(intent);
            } else {
                // ApiUrls.enabled only picks the mode string passed to startPay; the JSON payload
                // is the same either way, and the result is read in the request code 1356 branch
                // of onActivityResult.
                if (ApiUrls.enabled) {
                    APPayAssistEx.startPay(this, payJson.toString(), "00");
                } else {
                    APPayAssistEx.startPay(this, payJson.toString(), "01");
                }
            }
        }
    }

    @OnClick({R.id.ll_choice_coupon, R.id.ll_choice_storedcard, R.id.tv_update_service, R.id.ll_alipay})
    protected void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.ll_choice_coupon:
                // Each picker gets the project id, the deductible fee codes and the current
                // selection, and returns its new selection through onActivityResult.
                Intent intent1 = new Intent(context, ChoiceCouponActivity.class);
                intent1.putExtra("extra_project_id", presenter.getCollection().getProjectId());
                intent1.putExtra("extra_feecodes", presenter.getDeductibles());
                intent1.putExtra("extra_choiced_coupon", presenter.getCanUseCoupons());
                startActivityForResult(intent1, REQUEST_CHOICED_COUPON);
                break;
            case R.id.ll_choice_storedcard:
                Intent intent2 = new Intent(context, ChoiceStoredCardActivity.class);
                intent2.putExtra("extra_project_id", presenter.getCollection().getProjectId());
                intent2.putExtra("extra_feecodes", presenter.getDeductibles());
                intent2.putExtra("extra_choiced_card", presenter.getSelectedCoupons());
                startActivityForResult(intent2, REQUEST_CHOICED_CARD);
                break;
            case R.id.tv_update_service:
                ToastUtils.showShort("该服务升级中，暂不能使用");
                break;
            // Highlights the Alipay row and resets the other two icons; this is the only branch
            // that writes payType, which starts as "05".
            case R.id.ll_alipay:
                ivAlipay.setBackgroundResource(R.drawable.custom_bill_item_open);
                ivTlpay.setBackgroundResource(R.drawable.custom_bill_item_close);
                ivPujpay.setBackgroundResource(R.drawable.custom_bill_item_close);
                payType = "05";
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_confirm_payment;
    }

    @Override
    protected void initParams() {
        Intent intent = getIntent();
        if (intent.hasExtra("extra_confirm_collection_entity")) {
            ConfirmCollectionEntity confirmCollectionEntity = (ConfirmCollectionEntity) intent.getSerializableExtra("extra_confirm_collection_entity");
            tradeDate = confirmCollectionEntity.getTradeDate();
            presenter = new CollectionPaymentPresenter(this, confirmCollectionEntity);
        } else {
            ToastUtils.showLong("数据未传递过来！");
            finish();
        }
    }

    @Override
    protected void initData() {
        // The answer arrives in showCouponNumber, which swaps the loading view for the content.
        loadingLayout.showLoading();
        presenter.requestCanUseCardCouponsNumber(className);
    }

    @Override
    protected void initViews() {
        // Reads the presenter built in initParams, so it depends on that having run first.
        ConfirmCollectionEntity collection = presenter.getCollection();
        mTVTotalAmount.setText(String.valueOf("¥" + DecimalFormatter.formatDecimal(collection.getBillAmount(), "0.00")));
        // 计算出需要支付的金额
        amountDue = collection.getBillAmount().subtract(collection.getReceiptedAmount());
        // Before any coupon is chosen, the field is pre-filled with the bill minus the amount
        // received, e.g. 500 - 200 = 300.00.
        mETPaymentAmount.setText(String.valueOf(DecimalFormatter.formatDecimal(amountDue, "0.00")));
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // Closes this screen whenever a FinishEvent is posted on the bus.
        subscription = RxBus.getInstance().observe(OtherPaymentActivity.FinishEvent.class)
                .subscribe(new Consumer<OtherPaymentActivity.FinishEvent>() {
                    @Override
                    public void accept(OtherPaymentActivity.FinishEvent event) throws Exception {
                        finish();
                    }
                });
    }

    @SuppressLint("CheckResult")
    @Override
    protected void bindViewListeners() {
        super.bindViewListeners();
        // Pay button clicks run validateAndPay, which validates the typed amount before
        // submitting.
        RxView.clicks(mPayBtn)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    // throttleFirst passes only the first click in each one-second window, so
                    // quick taps cannot submit twice before the button is disabled.
                    validateAndPay();
                });
    }

    public static boolean isAlipayInstalled(Context context) {
        // Asks the package manager for an activity that handles the alipays scheme; a null
        // component means no app can open it, which submitPayment treats as not installed.
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 选择优惠券
        if (REQUEST_CHOICED_COUPON == requestCode) {
            if (resultCode == RESULT_OK) {
                // Shows the available count minus the picked items: 5 coupons with 2 picked shows
                // "3张可用".
                ArrayList choicedCoupons = (ArrayList) data.getSerializableExtra("extra_choiced_coupon");
                mTVCouponNum.setText(String.valueOf(presenter.getCanUseCardCouponsNumber().getCouponNum() - choicedCoupons.size() + "张可用"));
                // 刷新布局显示
                presenter.setCanUseCoupons(choicedCoupons);
                // The presenter's selection is set before refreshAfterChoice, so the delayed
                // description request uses the new list.
                refreshAfterChoice();
            }
            // 选择储值卡
        } else if (REQUEST_CHOICED_CARD == requestCode) {
            if (resultCode == RESULT_OK) {
                ArrayList choicedCard = (ArrayList) data.getSerializableExtra("extra_choiced_card");
                mTVCardNum.setText(String.valueOf(presenter.getCanUseCardCouponsNumber().getCardNum() - choicedCard.size() + "张可用"));
                // 刷新布局显示
                presenter.setSelectedCoupons(choicedCard);
                refreshAfterChoice();
            }
        }
        //--------------通联支付返回监听-------------
        else if (1356 == requestCode) {
            if (data != null) {
                Bundle bundle = data.getExtras();

                String evviniaPayRes = null, payAmount = null, payTime = null, payOrderId = null;
                try {
                    // getString throws on a missing key, leaving that value and those read after
                    // it null.
                    JSONObject payResultJson = NBSJSONObjectInstrumentation.init(bundle.getString("result"));

                    evviniaPayRes = payResultJson.getString("evvinia_pay_res");// 支付结果
                    payAmount = payResultJson.getString("payAmount");
                    payTime = payResultJson.getString("payTime");
                    payOrderId = payResultJson.getString("payOrderId");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Only the exact value "evvinia_pay_success" counts as paid; anything else,
                // including a null from a parse failure, opens the failure page.
                if (evviniaPayRes != null && evviniaPayRes.equals("evvinia_pay_success")) {
                    Intent intent = new Intent(context, PaymentSuccessActivity.class);
                    intent.putExtra("extra_paymentsuccessentity",
                            new PaymentSuccessEntity("青松寓所订单支付", payTime
                                    , "通联支付", presenter.getOrderNo(), payAmount));
                    startActivity(intent);
                } else {
                    startActivity(new Intent(context, PaymentFaildActivity.class));
                }

                Logger.i("payRes: " + evviniaPayRes + "  payAmount: " + payAmount + "  payTime: " + payTime + "  payOrderId: " + payOrderId);
            }
        }

        //--------------通联支付返回监听结束-------------
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the FinishEvent subscription, so the bus no longer calls finish on a destroyed
        // activity.
        subscription.dispose();
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(ConfirmPaymentActivity.class.getName());
        super.onRestart();
        // Set only after the web payment page was started; otherwise a restart leaves the screen
        // as it is.
        if (returnedFromAlipay) {
            // 发送消息，刷新页面
            RxBus.getInstance().post(new LoanSubmitEvent());
            // These posts tell the listening screens to reload after a possible payment.
            RxBus.getInstance().post(new MyReserveActivity.ReserveRefreshEvent());
            RxBus.getInstance().post(new HouseDetailActivity.RefreshEvent());
            // 本页面结束
            finish();
        }
        NBSAppInstrumentation.activityRestartEndIns();
    }

    /**
     * The lifecycle overrides wrap the super calls in the monitoring agent's begin and end hooks;
     * no screen logic runs in them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(ConfirmPaymentActivity.class.getName());
super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns(); 
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        NBSActionInstrumentation.onKeyDownAction(i, ConfirmPaymentActivity.class.getName());
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(ConfirmPaymentActivity.class.getName());
super.onResume();
        NBSAppInstrumentation.activityResumeEndIns(); 
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(ConfirmPaymentActivity.class.getName());
super.onStart();
        NBSAppInstrumentation.activityStartEndIns(); 
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(ConfirmPaymentActivity.class.getName());
super.onStop();
    }
}
