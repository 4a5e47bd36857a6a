/*
 * Lets the user top up water by entering either a quantity or an amount of money, converting each
 * into the other with the unit price from the entity passed in by start. Two text watchers clean
 * up the input and recompute the opposite field. Focus decides which watcher is attached, so
 * writing into one field never re-fires the other field's watcher. The shared waterAmount and
 * feeAmount fields hold the last computed pair. The submit button validates that pair and sends it
 * in a two-step chain: save the recharge, then request a receipt for the returned bill and open
 * the payment screen.
 */
package com.rallevel.homeplus.ui.activity.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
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
import com.rallevel.homeplus.entity.service.ConfirmCollectionEntity;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homeplus.utils.NumberUtils;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;
import com.rallevel.homepluslib.http.basebean.BaseResponse;

import java.math.BigDecimal;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

@NBSInstrumented
public class WaterRechargeActivity extends BaseActivity {
    @BindView(R.id.tv_num_title)
    TextView tv_num_title;
    @BindView(R.id.tv_price_title)
    TextView tv_price_title;

    @BindView(R.id.ammeter_unitprice)
    TextView ammeterUnitprice;
    @BindView(R.id.ammeter_credit)
    EditText ammeterCredit;
    @BindView(R.id.ammeter_feeamount)
    EditText ammeterFeeamount;
    private AmmeterRechargeEntity rechargeEntity; //电费户号信息
    /**
     * Price per unit of water. It stays ZERO if no entity was passed, and becomes null if the
     * entity's price is null; both watchers guard against the null case.
     */
    private BigDecimal unitPrice = BigDecimal.ZERO;//单次水量费用

    /**
     * Current quantity and fee, kept in step by the watchers and read on submit; ZERO means
     * nothing usable was entered.
     */
    private BigDecimal waterAmount = BigDecimal.ZERO;//水量
    private BigDecimal feeAmount = BigDecimal.ZERO;//水费

    private FeeTextWatcher feeWatcher;
    private CreditTextWatcher creditWatcher;
    /**
     * Maximum digits allowed after the decimal point in both input fields.
     */
    private int decimalPlaces = 2;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_water_recharge;
    }

    @Override
    protected void initViews() {
        titleView.setmCenterDesc("水量充值");
        setTitle("水量充值");
        tv_num_title.setText("充值水量");
        ammeterCredit.setHint("请输入充值吨数");
        tv_price_title.setText("折合水费");
        // The key must match the one written in start.
        rechargeEntity = (AmmeterRechargeEntity) getIntent().getSerializableExtra("ammenter_bean");
        if (rechargeEntity != null) {
            unitPrice = rechargeEntity.unitPrice;
            // A null price shows an empty value in the formatted label rather than the text null.
            ammeterUnitprice.setText(getString(R.string.water_unitprice, unitPrice != null ? unitPrice.toString() : ""));
        }
        // The watchers are created here but not attached; bindViewListeners attaches them when a
        // field gains focus.
        creditWatcher = new CreditTextWatcher();
        feeWatcher = new FeeTextWatcher();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initParams() {

    }

    @Override
    protected void bindViewListeners() {
        super.bindViewListeners();
        // Only the focused field keeps its watcher. When one field gains focus, its watcher is
        // added and the other's is removed, so the setText that afterTextChanged does on the other
        // field cannot start a reverse conversion and a loop.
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

    /**
     * Reacts to edits of the quantity field and derives the fee from them.
     */
    private class CreditTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // A leading zero followed by anything other than a point is cut back to just the zero:
            // typing 05 leaves 0, while 0.5 passes. The return skips the remaining checks, because
            // setText re-enters this watcher with the new text.
            if (s.toString().startsWith("0")
                    && s.toString().trim().length() > 1 && !s.toString().substring(1, 2).equals(".")) {
                ammeterCredit.setText(s.subSequence(0, 1));
                ammeterCredit.setSelection(1);
                return;
            }

            if (s.toString().contains(".")) {
                // Digits after the point are length minus 1 minus the index of the point. For
                // 1.234 that is 5 - 1 - 1 = 3, which exceeds 2, so the text is cut to its first 1
                // + 2 + 1 = 4 characters, giving 1.23.
                if (s.length() - 1 - s.toString().indexOf(".") > decimalPlaces) {
                    s = s.toString().subSequence(0,
                            s.toString().indexOf(".") + decimalPlaces + 1);
                    ammeterCredit.setText(s);
                    ammeterCredit.setSelection(s.length());
                }
            }
            // A leading point gets a zero in front, so .5 becomes 0.5, and the cursor goes to
            // index 2, just after the point.
            if (s.toString().trim().startsWith(".")) {
                s = "0" + s;
                ammeterCredit.setText(s);
                ammeterCredit.setSelection(2);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            String wather = ammeterCredit.getText().toString();
            // Empty text or a bare leading point clears both amounts and the fee field.
            if (wather.equals("") || wather.startsWith(".")) {
                feeAmount = BigDecimal.ZERO;
                waterAmount = BigDecimal.ZERO;
                ammeterFeeamount.setText("");
            } else {

                waterAmount = new BigDecimal(wather);
                // The fee is rounded up to cents: a price of 3.5 times 2.15 tons is 7.525, which
                // becomes 7.53. Without a price the fee is zero.
                BigDecimal fee = unitPrice != null ? unitPrice.multiply(waterAmount).setScale(2, BigDecimal.ROUND_UP) : BigDecimal.ZERO;
                // The fee field is rewritten only when the value actually changes, which avoids
                // redundant setText calls and cursor jumps.
                if (fee.compareTo(feeAmount) != 0) {
                    feeAmount = fee;
                    String amountResult = NumberUtils.stripTrailingZeros(feeAmount.toString()); // 水费向上进位
                    ammeterFeeamount.setText(amountResult);
                    System.out.println("水费=" + amountResult);
                    ammeterFeeamount.setSelection(ammeterFeeamount.getText().length());
                }
            }
        }
    }

    /**
     * Mirror of CreditTextWatcher for the fee field, with the same input rules, but it derives the
     * quantity from the money amount.
     */
    private class FeeTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.toString().startsWith("0")
                    && s.toString().trim().length() > 1 && !s.toString().substring(1, 2).equals(".")) {
                ammeterFeeamount.setText(s.subSequence(0, 1));
                ammeterFeeamount.setSelection(1);
                return;
            }

            if (s.toString().contains(".")) {
                if (s.length() - 1 - s.toString().indexOf(".") > decimalPlaces) {
                    s = s.toString().subSequence(0,
                            s.toString().indexOf(".") + decimalPlaces + 1);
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
            String fee = ammeterFeeamount.getText().toString();
            // Unlike the quantity watcher, only empty text is treated as no input here.
            if (fee.equals("")) {
                waterAmount = BigDecimal.ZERO;
                feeAmount = BigDecimal.ZERO;
                ammeterCredit.setText("");
            } else {
                // The fee is truncated to cents, and the quantity is divided out and rounded
                // toward zero at two places. For example, 7.53 at a price of 3.5 is 2.1514, which
                // gives 2.15. A null price divides by one.
                feeAmount = new BigDecimal(fee).setScale(2, BigDecimal.ROUND_DOWN);
                BigDecimal watherResult = feeAmount.divide(unitPrice != null ? unitPrice : BigDecimal.ONE, 2, BigDecimal.ROUND_DOWN);
                if (watherResult.compareTo(waterAmount) != 0) {
                    waterAmount = watherResult;
                    String amountResult = NumberUtils.stripTrailingZeros(waterAmount.toString());
                    ammeterCredit.setText(amountResult);
                    System.out.println("水量=" + amountResult);
                    ammeterCredit.setSelection(ammeterCredit.getText().length());
                }
            }
        }
    }

    /**
     * Checks run in order: zero quantity, then zero fee, then a quantity above 999.99 (compareTo
     * returns 1 only when greater). Only input that passes all three is submitted.
     */
    @OnClick({R.id.btn_next_step})
    public void onViewClicked() {
        if (waterAmount.doubleValue() == 0) {
            showErrorCode(R.string.recharge_water_least);
        } else if (feeAmount.doubleValue() == 0) {
            showToast("水费不能为0");
        } else if (waterAmount.compareTo(new BigDecimal("999.99")) == 1) {
            showToast("您好，最高充值水量为999.99哦~");
        } else {
            submitRecharge();
        }
    }

    /**
     * 充值请求
     */
    private void submitRecharge() {
        // The loading indicator shown here stays up across both requests. It is hidden on this
        // call's failure or when createReceipt finishes either way.
        showLoading();
        HashMap<String, Object> map = new HashMap<>();
        map.put("uuid", rechargeEntity.uuid);
        map.put("id", rechargeEntity.id);
        map.put("contractId", rechargeEntity.contractId);
        // The amounts go out as doubles, while the unit price is sent as the BigDecimal itself.
        map.put("rechargeColdWater", waterAmount.doubleValue());
        map.put("feeAmount", feeAmount.doubleValue());
        map.put("unitPrice", unitPrice);
        map.put("meterType", rechargeEntity.meterType);
        map.put("terminal", "HOMEPLUS_APP");
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.saveElectRechargeUrl, this, map, new HttpCallback<BaseResponse<AmmeterPaymentEntity>>() {
            @Override
            public void onSuccess(BaseResponse<AmmeterPaymentEntity> response, Call call, Response response1) {
                AmmeterPaymentEntity entity = response.data;
                // A successful save chains straight into the receipt request for the returned
                // bill.
                createReceipt(entity.billId);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                hideLoading();
                showToast(e.getMessage());
            }
        });
    }

    /**
     * 促收接口
     *
     * @param billId
     */
    private void createReceipt(String billId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("ids", String.valueOf(billId));
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.receiptVoUrl, this, map, new HttpCallback<BaseResponse<ConfirmCollectionEntity>>() {
            @Override
            public void onSuccess(BaseResponse<ConfirmCollectionEntity> result, Call call, Response response) {
                hideLoading();
                if (result.data == null) {
                    // A missing payload is replaced by an empty entity, so the next screen always
                    // receives a collection_entity extra.
                    result.data = new ConfirmCollectionEntity();
                }
                Intent intent = new Intent(context, OtherPaymentActivity.class);
                intent.putExtra("collection_entity", result.data);
                intent.putExtra("pay_type", 4);
                // The water quantity travels under the recharge_power key.
                intent.putExtra("recharge_power", waterAmount.toString());
                startActivity(intent);
                // Finishing takes this form off the back stack once the payment screen has
                // started.
                finish();
            }

            @Override
            public void onError(String code, String msg) {
                hideLoading();
                // Failures here go to the shared error handler rather than a plain toast, unlike
                // the save request.
                handleErrorCode(code, msg, false);
            }
        });
    }


    /**
     * Entry point for this screen; the entity it puts in is what initViews reads for the price and
     * identifiers.
     */
    public static void start(@NonNull Context context, AmmeterRechargeEntity rechargeEntity) {
        Intent starter = new Intent(context, WaterRechargeActivity.class);
        starter.putExtra("ammenter_bean", rechargeEntity);
        context.startActivity(starter);
    }

    /**
     * This override and the lifecycle and key overrides below only wrap the superclass calls with
     * performance-monitoring begin and end hooks, and add no behavior of their own.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(WaterRechargeActivity.class.getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, WaterRechargeActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(WaterRechargeActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(WaterRechargeActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(WaterRechargeActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(WaterRechargeActivity.class.getName());
        super.onStop();
    }
}
