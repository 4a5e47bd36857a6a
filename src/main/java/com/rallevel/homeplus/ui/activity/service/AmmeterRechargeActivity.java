/*
 * Lets the user top up a water or electricity meter. It loads the meter's unit price, keeps the
 * quantity box and the fee box in step with each other, then posts the recharge and turns the
 * returned bill into a receipt before opening OtherPaymentActivity. The AmmeterRechargeEntity
 * passed through start() under the "ammenter_bean" extra supplies the identifiers for every
 * request. The BigDecimal fields unitPrice, rechargePower and feeAmount are shared state: the
 * watchers write them and the confirm button checks them. Only one of the two TextWatchers is
 * attached at a time, chosen by which box has focus, so a watcher writing into the other box does
 * not trigger a reverse recalculation.
 */
package com.rallevel.homeplus.ui.activity.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.entity.service.AmmeterPaymentEntity;
import com.rallevel.homeplus.entity.service.AmmeterRechargeEntity;
import com.rallevel.homeplus.entity.service.AmmeterUnitpriceEntity;
import com.rallevel.homeplus.entity.service.ConfirmCollectionEntity;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homeplus.utils.NumberUtils;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;
import com.rallevel.homepluslib.http.basebean.BaseResponse;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 水电表执行充值操作的页面
 */
@NBSInstrumented
public class AmmeterRechargeActivity extends BaseActivity {

    @BindView(R.id.ammeter_credit)
    EditText ammeterCredit;
    @BindView(R.id.ammeter_unitprice)
    TextView ammeterUnitprice;
    @BindView(R.id.ammeter_feeamount)
    EditText ammeterFeeamount;
    // 水表/电表
    private AmmeterRechargeEntity rechargeEntity;
    // 单价
    private BigDecimal unitPrice = BigDecimal.ZERO;
    // 充值电量
    private BigDecimal rechargePower = BigDecimal.ZERO;
    // 水电费用
    private BigDecimal feeAmount = BigDecimal.ZERO;
    // 保留的小数位数
    private int decimalPlaces = 2;

    /**
     * Kept as single instances because the focus listeners must remove the same object they added;
     * removing a fresh instance would leave the old watcher attached.
     */
    private CreditWatcher creditWatcher;
    private FeeWatcher feeWatcher;

    @Override
    protected void initParams() {
    }

    /**
     * 请求数据
     */
    private void submitRecharge() {
        // Loading stays visible through both requests; it is hidden only on an error here or when
        // the receipt request in createReceipt finishes.
        showLoading();

        Map<String, Object> params = new HashMap<>();
        params.put("uuid", rechargeEntity.uuid);
        params.put("id", rechargeEntity.id);
        params.put("contractId", rechargeEntity.contractId);
        // Quantity and fee go out as doubles, while the unit price is sent as the BigDecimal
        // received from the price request.
        params.put("rechargePower", rechargePower.doubleValue());
        params.put("feeAmount", feeAmount.doubleValue());
        params.put("unitPrice", unitPrice);
        params.put("meterType", rechargeEntity.meterType);
        // On success this chains straight into createReceipt with the returned bill id, so the two
        // requests always run in that order.
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.saveElectRechargeUrl, AmmeterRechargeActivity.this, params, new HttpCallback<BaseResponse<AmmeterPaymentEntity>>() {
            @Override
            public void onSuccess(BaseResponse<AmmeterPaymentEntity> response, Call call, Response response2) {
                createReceipt(response.data.billId);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // A failure here ends the flow: loading is hidden and the exception message is
                // shown as a toast.
                super.onError(call, response, e);
                hideLoading();
                showToast(e.getMessage());
            }
        });
    }

    /**
     * 根据返回的账单id生成收款单
     */
    private void createReceipt(String billId) {
        Map<String, Object> params = new HashMap<>();
        // The single bill id is sent as a string under the "ids" key.
        params.put("ids", String.valueOf(billId));
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.receiptVoUrl, AmmeterRechargeActivity.this, params, new HttpCallback<BaseResponse<ConfirmCollectionEntity>>() {
            @Override
            public void onSuccess(BaseResponse<ConfirmCollectionEntity> response, Call call, Response response2) {
                hideLoading();
                // A null body is replaced with an empty entity, so OtherPaymentActivity always
                // receives a collection_entity extra.
                if (response.data == null) {
                    response.data = new ConfirmCollectionEntity();
                }
                Intent intent = new Intent(context, OtherPaymentActivity.class);
                intent.putExtra("collection_entity", response.data);
                // pay_type 2 and the quantity as text go to the payment screen, and finish() takes
                // this page off the back stack.
                intent.putExtra("pay_type", 2);
                intent.putExtra("recharge_power", rechargePower.toString());
                startActivity(intent);
                finish();
            }

            @Override
            public void onError(String errno, String errmsg) {
                hideLoading();
                // Errors are handed to BaseActivity's handleErrorCode with its flag set to false.
                handleErrorCode(errno, errmsg, false);
            }
        });
    }

    /**
     * 加载当前缴费项的单价
     */
    @Override
    protected void initData() {
        showLoading();

        Map<String, Object> params = new HashMap<>();
        // initData reads rechargeEntity, which only initViews assigns.
        params.put("projectId", rechargeEntity.projectId);
        // buildId is sent only when it is non-empty; projectId and meterType are always sent.
        if (!TextUtils.isEmpty(rechargeEntity.buildId)) {
            params.put("buildId", rechargeEntity.buildId);
        }
        params.put("meterType", rechargeEntity.meterType);
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.currentMeterPriceUrl, AmmeterRechargeActivity.this, params, new HttpCallback<BaseResponse<AmmeterUnitpriceEntity>>() {
            @Override
            public void onSuccess(BaseResponse<AmmeterUnitpriceEntity> response, Call call, Response response2) {
                hideLoading();
                AmmeterUnitpriceEntity entity = response.data;
                // A missing price and a price equal to zero at any scale (0.00 counts, because
                // compareTo is used) both close the page. This keeps the fee watcher from ever
                // dividing by a loaded zero price.
                if (entity.unitPrice == null || entity.unitPrice.compareTo(BigDecimal.ZERO) == 0) {
                    showToast("当前水表未定价，请联系管理员！");
                    finish();
                } else {
                    unitPrice = entity.unitPrice;
                    ammeterUnitprice.setText(getString(R.string.ammeter_payment_unitprice, unitPrice.toString()));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                hideLoading();
                // Any request failure is treated the same way as an unpriced meter: toast and
                // close.
                showToast("当前水表未定价，请联系管理员");
                finish();
            }
        });
    }

    @Override
    protected void initViews() {
        // The key must match the one start() writes.
        rechargeEntity = (AmmeterRechargeEntity) getIntent().getSerializableExtra("ammenter_bean");
        creditWatcher = new CreditWatcher();
        feeWatcher = new FeeWatcher();
    }

    @Override
    protected void bindViewListeners() {
        super.bindViewListeners();
        // Whichever box gains focus gets its watcher attached and the other box's watcher
        // detached, so input flows one way only: quantity to fee, or fee to quantity.
        ammeterCredit.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                ammeterCredit.addTextChangedListener(creditWatcher);
                ammeterFeeamount.removeTextChangedListener(feeWatcher);
            }
        });

        ammeterFeeamount.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                ammeterFeeamount.addTextChangedListener(feeWatcher);
                ammeterCredit.removeTextChangedListener(creditWatcher);
            }
        });
    }

    @OnClick(R.id.ammeter_confirm)
    public void onViewClicked() {
        // The checks run in order: zero quantity, then zero fee, then the upper limit. Only input
        // that passes all three is submitted.
        if (rechargePower.doubleValue() == 0) {
            showErrorCode(R.string.ammeter_payment_chargevalue_error);
            return;
        }
        if (feeAmount.doubleValue() == 0) {
            showToast("电费不能为0");
            return;
        }
        // compareTo returning 1 means strictly greater, so 9999.99 is accepted and 10000 is
        // rejected.
        if (rechargePower.compareTo(new BigDecimal("9999.99")) == 1) {
            showToast("您好，最高充值电量为9999.99哦~");
            return;
        }
        submitRecharge();
    }

    // 水电量输入框输入值改变时的监听器
    private class CreditWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // A leading zero followed by anything other than a dot is cut back to "0". For
            // example, typing "05" leaves "0" with the cursor at 1. The early return skips the
            // other rules for this pass.
            if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                if (!s.toString().substring(1, 2).equals(".")) {
                    ammeterCredit.setText(s.subSequence(0, 1));
                    ammeterCredit.setSelection(1);
                    return;
                }
            }
            //小数点后保留的位数
            if (s.toString().contains(".")) {
                // This counts the digits after the dot. For "1.234", 5 − 1 − 1 = 3, which exceeds
                // decimalPlaces (2), so the text is cut to index 1 + 2 + 1 = 4, giving "1.23".
                if (s.length() - 1 - s.toString().indexOf(".") > decimalPlaces) {
                    s = s.toString().subSequence(0, s.toString().indexOf(".") + decimalPlaces + 1);
                    ammeterCredit.setText(s);
                    ammeterCredit.setSelection(s.length());
                }
            }
            // A leading dot gets a zero in front, so ".5" becomes "0.5" with the cursor after the
            // dot. Each setText here re-enters this watcher with the new text.
            if (s.toString().trim().startsWith(".")) {
                s = "0" + s;
                ammeterCredit.setText(s);
                ammeterCredit.setSelection(2);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            String numberContent = ammeterCredit.getText().toString();
            // Empty text, or text still starting with a dot, is not parsed; both amounts reset to
            // zero and the fee box is cleared.
            if (!(numberContent.equals("") | numberContent.startsWith("."))) {
                rechargePower = new BigDecimal(numberContent);
                // The fee is rounded up to cents. With a price of 0.65 and a quantity of 3.33, the
                // product 2.1645 becomes 2.17.
                BigDecimal recalculatedFee = unitPrice.multiply(rechargePower).setScale(2, BigDecimal.ROUND_UP);
                // The fee box is rewritten only when the fee actually changed, which avoids moving
                // the cursor on edits that don't affect the fee.
                if (recalculatedFee.compareTo(feeAmount) != 0) {
                    feeAmount = recalculatedFee;
                    String fee = NumberUtils.stripTrailingZeros(feeAmount.toString());
                    ammeterFeeamount.setText(fee);
                    System.out.println("电费=" + fee);
                    ammeterFeeamount.setSelection(ammeterFeeamount.getText().length());
                }
            } else {
                // The fee box is cleared while FeeWatcher is detached, so this does not loop back
                // into the quantity box.
                rechargePower = BigDecimal.ZERO;
                feeAmount = BigDecimal.ZERO;
                ammeterFeeamount.setText("");
            }
        }
    }

    // 水费/电费输入框中输入值改变时的监听器
    private class FeeWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // These are the same three input rules as in CreditWatcher, applied to the fee box: a
            // lone leading zero, at most decimalPlaces digits after the dot, and a zero added
            // before a leading dot.
            if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                if (!s.toString().substring(1, 2).equals(".")) {
                    ammeterFeeamount.setText(s.subSequence(0, 1));
                    ammeterFeeamount.setSelection(1);
                    return;
                }
            }
            //小数点后保留的位数
            if (s.toString().contains(".")) {
                if (s.length() - 1 - s.toString().indexOf(".") > decimalPlaces) {
                    s = s.toString().subSequence(0, s.toString().indexOf(".") + decimalPlaces + 1);
                    ammeterFeeamount.setText(s);
                    ammeterFeeamount.setSelection(s.length());
                }
            }
            if (s.toString().trim().startsWith(".")) {
                s = "0" + s;
                ammeterFeeamount.setText(s);
                ammeterFeeamount.setSelection(2);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
            String feeContent = ammeterFeeamount.getText().toString();
            if (!feeContent.equals("")) {
                // The fee is truncated to cents, then divided by the unit price with truncation.
                // For example, a fee of 2.17 at 0.65 gives 3.338…, which becomes 3.33. A fee typed
                // back from a quantity may therefore not give the same quantity again.
                feeAmount = new BigDecimal(feeContent).setScale(2, RoundingMode.DOWN);
                BigDecimal recalculatedPrice = feeAmount.divide(unitPrice, 2, RoundingMode.DOWN);
                if (recalculatedPrice.compareTo(rechargePower) != 0) {
                    rechargePower = recalculatedPrice;
                    String price = NumberUtils.stripTrailingZeros(rechargePower.toString());
                    ammeterCredit.setText(price);
                    System.out.println("电量=" + price);
                    ammeterCredit.setSelection(ammeterCredit.getText().length());
                }
            } else {
                // The quantity box is cleared while CreditWatcher is detached, so the fee box
                // keeps focus without feedback.
                rechargePower = BigDecimal.ZERO;
                feeAmount = BigDecimal.ZERO;
                ammeterCredit.setText("");
            }
        }
    }

    /**
     * This is the entry point: it stores the meter entity under the extra key that initViews reads
     * back.
     */
    public static void start(@NonNull Context context, AmmeterRechargeEntity ammeterRechargeEntity) {
        Intent intent = new Intent(context, AmmeterRechargeActivity.class);
        intent.putExtra("ammenter_bean", ammeterRechargeEntity);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ammeter_recharge;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Each lifecycle override below wraps the superclass call in NBS tracing calls and
        // otherwise only forwards it.
        NBSTraceEngine.startTracing(AmmeterRechargeActivity.class.getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, AmmeterRechargeActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(AmmeterRechargeActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(AmmeterRechargeActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(AmmeterRechargeActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(AmmeterRechargeActivity.class.getName());
        super.onStop();
    }

}
