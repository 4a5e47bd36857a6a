/*
 * Shows the outcome of a withdrawal. The "type" extra picks which of two sections becomes visible:
 * true shows viewYes, filled from the card and withdrawal extras, while false or missing shows
 * viewNo. The ll_yes and ll_ok buttons post WithdrawFinishEvent before closing, and
 * WithdrawActivity listens for that event to close itself too; ll_no closes only this page.
 */
package com.rallevel.homeplus.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.event.mine.WithdrawFinishEvent;
import com.rallevel.homeplus.entity.mine.BankcardEntity;
import com.rallevel.homeplus.entity.mine.WithdrawEntity;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homeplus.utils.AppNavigator;
import com.rallevel.homepluslib.utils.RxBus;

/**
 * 提现结果
 */
@NBSInstrumented
public class WithdrawDetailActivity extends BaseActivity {
    /**
     * Only ever made visible here; nothing in this class hides it or viewNo.
     */
    @BindView(R.id.viewYes)
    View viewYes;
    @BindView(R.id.tvCardType)
    TextView tvCardType;// 银行类型
    @BindView(R.id.tvCardInfo)
    TextView tvCardInfo;// 银行卡信息
    @BindView(R.id.tvSum)
    TextView tvSum;// 提现金额
    @BindView(R.id.tvFee)
    TextView tvFee;// 手续费
    @BindView(R.id.viewNo)
    View viewNo;

    /**
     * Both come from the intent and may be null; each one's text fields are filled only when it is
     * present.
     */
    private BankcardEntity bankcard;
    private WithdrawEntity withdraw;


    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        Intent in = getIntent();
        bankcard = (BankcardEntity) in.getSerializableExtra("bankcard_info");
        withdraw = (WithdrawEntity) in.getSerializableExtra("withdraw");

        // WithdrawActivity sends true from showWithdrawCheck and false from showWithdrawResult; a
        // missing extra counts as failure.
        boolean succeeded = in.getBooleanExtra("type", false);
        if (succeeded) {// 提现成功时的界面
            viewYes.setVisibility(View.VISIBLE);
            if (bankcard != null) {
                tvCardType.setText(AppNavigator.getCardTypeName(bankcard.certType));
                // The card line combines the bank name with the last four characters of the card
                // number through a string resource.
                tvCardInfo.setText(getString(R.string.format_withdraw_card_info, bankcard.bankName, AppNavigator.lastFourChars(bankcard.bankNo)));
            }
            if (withdraw != null) {
                // Amount and fee are placed unchanged from the withdrawal record into the money
                // format.
                tvSum.setText(getString(R.string.format_money, withdraw.amount));
                tvFee.setText(getString(R.string.format_money, withdraw.fee));
            }
        } else {// 提现失败时的界面
            viewNo.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void initParams() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw_detail;
    }

    @OnClick({R.id.ll_yes, R.id.ll_ok, R.id.ll_no})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // This button only closes this page, so the withdraw screen under it stays open.
            case R.id.ll_no:
                finish();
                break;
            case R.id.ll_yes:
            case R.id.ll_ok:
                // Posting before finish lets WithdrawActivity's subscriber close that screen as
                // well, so the user returns past both.
                RxBus.getInstance().post(new WithdrawFinishEvent());
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The lifecycle overrides only wrap the superclass calls in the tracing agent's hooks.
        NBSTraceEngine.startTracing(WithdrawDetailActivity.class.getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, WithdrawDetailActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(WithdrawDetailActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(WithdrawDetailActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(WithdrawDetailActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(WithdrawDetailActivity.class.getName());
        super.onStop();
    }

}
