/*
 * Shows the result of a successful payment, passed in as a serialized PaymentSuccessEntity.
 * initParams reads the entity or closes the screen, and initData fills the product, time, pay
 * type, transaction number and amount fields from it. The amount, a string of fen, becomes yuan
 * text by inserting a decimal point. When the screen is destroyed after receiving an entity, it
 * closes ConfirmPaymentActivity and posts refresh events on RxBus.
 */
package com.rallevel.homeplus.ui.activity.service;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.entity.service.PaymentSuccessEntity;
import com.rallevel.homeplus.event.service.LoanSubmitEvent;
import com.rallevel.homeplus.ui.activity.house.HouseDetailActivity;
import com.rallevel.homeplus.ui.activity.house.MyReserveActivity;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homepluslib.utils.ActivityStack;
import com.rallevel.homepluslib.utils.RxBus;

@NBSInstrumented
public class PaymentSuccessActivity extends BaseActivity {

    @BindView(R.id.mTVProduct)
    protected TextView mTVProduct;
    @BindView(R.id.mTVTransactionTime)
    protected TextView mTVTransactionTime;
    @BindView(R.id.mTVPayType)
    protected TextView mTVPayType;
    @BindView(R.id.mTVTransactionNumber)
    protected TextView mTVTransactionNumber;
    @BindView(R.id.mTVPaymentAmount)
    protected TextView mTVPaymentAmount;
    @BindView(R.id.mLlPayType)
    protected LinearLayout mLlPayType;
    @BindView(R.id.mLlOrderNo)
    protected LinearLayout mLlOrderNo;
    /**
     * Set only in initParams; it stays null when the extra is missing, which also turns off the
     * cleanup in onDestroy.
     */
    private PaymentSuccessEntity entity;

    @SuppressLint("CheckResult")
    @Override
    protected void initData() {
        mTVProduct.setText(String.valueOf(entity.getProduct()));
        mTVTransactionTime.setText(entity.getTransactionTime());
        // An empty pay type hides both the pay type and order number rows, yet the text is still
        // set on the hidden views.
        if (ObjectUtils.isEmpty(entity.getPayType())) {
            mLlOrderNo.setVisibility(View.GONE);
            mLlPayType.setVisibility(View.GONE);
        }
        mTVPayType.setText(String.valueOf(entity.getPayType()));
        mTVTransactionNumber.setText(String.valueOf(entity.getTransactionNumber()));
        // amount is given in fen; insert the decimal point before the last two digits
        String money = entity.getPaymentAmount();
        if (money != null) {
            money = money.trim();
            // Short amounts are left-padded to two decimals: "" gives 0.00, "5" gives 0.05 and
            // "12" gives 0.12.
            if (money.length() == 0) {
                money = "0.00";
            } else if (money.length() == 1) {
                money = "0.0" + money;
            } else if (money.length() == 2) {
                money = "0." + money;
            } else {
                // Longer amounts split before the last two digits, so "12345" becomes "123.45".
                money = money.substring(0, money.length() - 2) + "." + money.substring(money.length() - 2, money.length());
            }
        }
        mTVPaymentAmount.setText(String.valueOf("￥" + money));
    }

    @Override
    protected void initParams() {
        Intent intent = getIntent();
        // Both checks are needed: the extra must exist and hold a non-null object.
        if (intent.hasExtra("extra_paymentsuccessentity") && intent.getSerializableExtra("extra_paymentsuccessentity") != null) {
            entity = (PaymentSuccessEntity) intent.getSerializableExtra("extra_paymentsuccessentity");
        } else {
            ToastUtils.showLong("支付结果未传递过来！");
            finish();
        }
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void onDestroy() {
        // Cleanup and refresh events run only when a payment result was shown, and they run before
        // super.onDestroy.
        if (entity != null) {
            ActivityStack.getInstance().finishActivity(ConfirmPaymentActivity.class);
            // Posts one event of each of three types on RxBus, reaching whatever screens observe
            // them.
            RxBus.getInstance().post(new LoanSubmitEvent());
            RxBus.getInstance().post(new MyReserveActivity.ReserveRefreshEvent());
            RxBus.getInstance().post(new HouseDetailActivity.RefreshEvent());
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_payment_success;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The lifecycle overrides wrap each super call in instrumentation calls named after this
        // class.
        NBSTraceEngine.startTracing(PaymentSuccessActivity.class.getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, PaymentSuccessActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(PaymentSuccessActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(PaymentSuccessActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(PaymentSuccessActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(PaymentSuccessActivity.class.getName());
        super.onStop();
    }
}
