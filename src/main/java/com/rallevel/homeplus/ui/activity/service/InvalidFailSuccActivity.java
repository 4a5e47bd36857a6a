/*
 * Shows a result page after an installment action. The boolean extra "type" picks either the
 * voided image with a "作废成功" message or the failure image with the layout's own text. The back
 * button posts a ListRefreshEvent on RxBus, which InstallmentListActivity handles by reloading its
 * list, and then closes this page. Nothing is loaded, so initParams and initData are empty.
 */
package com.rallevel.homeplus.ui.activity.service;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.event.service.ListRefreshEvent;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homepluslib.utils.RxBus;

/**
 * 各种原因导致的作废,失败,成功页面
 */
@NBSInstrumented
public class InvalidFailSuccActivity extends BaseActivity {

    @BindView(R.id.iv_background)
    ImageView ivBackground;
    @BindView(R.id.tv_tips)
    TextView tvTips;

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        // A missing extra reads as false and takes the failure branch.
        boolean voided = intent.getBooleanExtra("type", false);

        if (voided) {
            ivBackground.setImageResource(R.mipmap.fail_service);
            tvTips.setText("小璞温馨提示您:作废成功");
        } else {
            // tvTips keeps the text set in the layout.
            ivBackground.setImageResource(R.mipmap.fail_servie_order);
        }
    }

    @Override
    protected void initParams() {

    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.bt_back_installment})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.bt_back_installment) {
            // The event is posted before finish so the list screen reloads when the user returns
            // to it.
            RxBus.getInstance().post(new ListRefreshEvent());
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invalid_fail_succ;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so the base class setup falls inside the trace.
        NBSTraceEngine.startTracing(InvalidFailSuccActivity.class.getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, InvalidFailSuccActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(InvalidFailSuccActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(InvalidFailSuccActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        // Reports the start to the monitor before the base class runs onStart.
        NBSApplicationStateMonitor.getInstance().activityStarted(InvalidFailSuccActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(InvalidFailSuccActivity.class.getName());
        super.onStop();
    }
}
