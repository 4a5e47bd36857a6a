/*
 * Shows a payment-failed screen whose buttons close it and, depending on a type extra, notify
 * other screens over RxBus. start() puts the type in the intent, and initViews reads it and
 * relabels the return button for typeReturnGift. The title back arrow and the system back both
 * finish ConfirmPaymentActivity through ActivityStack, and the title arrow also posts
 * OtherPaymentActivity.FinishEvent. The return button either only closes the screen or first posts
 * events to the house, rent and payment screens.
 */
package com.rallevel.homeplus.ui.activity.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.event.order.DistributionSubmittedEvent;
import com.rallevel.homeplus.ui.activity.house.HouseDetailActivity;
import com.rallevel.homeplus.ui.activity.house.RentActivity;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homepluslib.utils.ActivityStack;
import com.rallevel.homepluslib.utils.RxBus;
import com.rallevel.homepluslib.widget.TitleView;

/**
 * 类名描述：支付失败
 */
@NBSInstrumented
public class PaymentFaildActivity extends BaseActivity {


    /**
     * Only typeReturnGift changes behaviour; every other value is handled like typeDefault.
     */
    public static int typeDefault = 1;//默认
    public static int typeReturnGift = 2;//返回有礼
    /**
     * The intent key shared by start() and initViews.
     */
    private static String extraType = "type";

    private int type;

    @BindView(R.id.bt_return)
    Button btReturn;

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, PaymentFaildActivity.class);
        intent.putExtra(extraType, type);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        // A missing extra falls back to typeDefault.
        type = intent.getIntExtra(extraType, typeDefault);
        if (type == typeReturnGift) {
            btReturn.setText("返回有礼");
        }
    }

    @Override
    protected void bindViewListeners() {
        super.bindViewListeners();
        titleView.setOnLeftViewListener(new TitleView.TitleLeftListener() {
            @Override
            public void onLeftClick(View view) {
                // Besides finishing itself, the title back arrow closes ConfirmPaymentActivity
                // from the stack and asks OtherPaymentActivity to finish through the event.
                ActivityStack.getInstance().finishActivity(ConfirmPaymentActivity.class);
                RxBus.getInstance().post(new OtherPaymentActivity.FinishEvent());
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // System back closes ConfirmPaymentActivity but posts no FinishEvent, so
        // OtherPaymentActivity stays open on this path.
        ActivityStack.getInstance().finishActivity(ConfirmPaymentActivity.class);
        super.onBackPressed();
    }

    @OnClick({R.id.bt_return, R.id.bt_pay_second})
    protected void onClick(View view) {
        // The switch stays between the instrumentation enter and exit calls.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.bt_return:
                if (type == typeReturnGift) {
                    finish();
                } else {
                    // For any type but typeReturnGift, return posts a distribution event along
                    // with the finish and refresh events before closing. With typeReturnGift it
                    // posts nothing.
                    RxBus.getInstance().post(new DistributionSubmittedEvent());
                    //通知房源详情和房源列表
                    RxBus.getInstance().post(new HouseDetailActivity.FinishEvent());
                    RxBus.getInstance().post(new RentActivity.RefreshEvent());
                    RxBus.getInstance().post(new OtherPaymentActivity.FinishEvent());
                    finish();
                }
                break;
            // The pay-again button only closes this screen, back to the payment.
            case R.id.bt_pay_second:
                finish();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_payment_faild;
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initData() {

    }

    @Override
    protected void initParams() {

    }

    /**
     * Tracing calls wrap each lifecycle super call, and the super call must stay between the begin
     * and end calls.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(PaymentFaildActivity.class.getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, PaymentFaildActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(PaymentFaildActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(PaymentFaildActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(PaymentFaildActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(PaymentFaildActivity.class.getName());
        super.onStop();
    }

}
