/*
 * Shows the user's commission balance and leads to the detail and withdrawal screens. On every
 * onResume, loadCommission fetches the balance into commissionInfo and writes it into
 * agentCommissionTotal. onViewClicked then uses that cached value to decide whether the extract
 * button opens ExtractCommissionActivity or only shows a toast.
 */
package com.rallevel.homeplus.ui.activity.agent;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.rallevel.homeplus.AppApplication;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.entity.agent.CommissionInfoEntity;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;
import com.rallevel.homepluslib.http.basebean.BaseResponse;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 我的佣金
 */
@NBSInstrumented
public class MyCommissionActivity extends BaseActivity {

    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;
    @BindView(R.id.agent_commission_total)
    TextView agentCommissionTotal;
    /**
     * Null until the first request succeeds, and its balance may also be null; the extract button
     * treats both cases as no commission.
     */
    private CommissionInfoEntity commissionInfo;


    /**
     * Sends the logged-in user's id to the same balance endpoint the extract screen uses. The
     * loading indicator is hidden on either outcome.
     */
    private void loadCommission() {
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("id", AppApplication.userData.getId());
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.myAmountUrl, this, params, new HttpCallback<BaseResponse<CommissionInfoEntity>>() {
            @Override
            public void onSuccess(BaseResponse<CommissionInfoEntity> response, Call call, Response response2) {
                hideLoading();
                commissionInfo = response.data;
                String amount;
                // A null balance shows "¥ 0", with a space, instead of calling toString; a balance
                // of 12.50 shows "¥12.50".
                if (commissionInfo.balance != null) {
                    amount = "¥" + response.data.balance.toString();
                    agentCommissionTotal.setText(amount);
                } else {
                    amount = "¥ 0";
                    agentCommissionTotal.setText(amount);
                }
            }

            @Override
            public void onError(String s, String s1) {
                hideLoading();
                handleErrorCode(s, s1, false);
            }
        });
    }

    @Override
    protected void initParams() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_commission;
    }

    @Override
    protected void initViews() {
        // Both title texts come from string resources; the right-hand title opens
        // CommissionDetailActivity.
        tvTitleCenter.setText(getString(R.string.my_commission));
        tvTitleRight.setText(getString(R.string.extract_commission));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(MyCommissionActivity.class.getName());
        super.onResume();
        // Loading here refreshes the amount each time the screen returns to the front, for example
        // after ExtractCommissionActivity finishes.
        loadCommission();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Back closes the screen, the right title opens the commission detail screen, and extract
     * depends on the loaded balance.
     */
    @OnClick({R.id.tv_title_right, R.id.iv_back, R.id.tv_extract})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_title_right:
                startActivity(new Intent(context, CommissionDetailActivity.class));
                break;
            case R.id.tv_extract:
                // The extract screen opens only once a balance has loaded. A pending or failed
                // request, or a null balance, shows the toast instead.
                if (commissionInfo == null || commissionInfo.balance == null) {
                    ToastUtils.showShort("您的佣金不足~快快去推荐吧");
                } else {
                    startActivity(new Intent(context, ExtractCommissionActivity.class));
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before the base onCreate, and the end call follows it.
        NBSTraceEngine.startTracing(MyCommissionActivity.class.getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, MyCommissionActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(MyCommissionActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(MyCommissionActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // The stopped state is reported before the base onStop runs.
        NBSApplicationStateMonitor.getInstance().activityStopped(MyCommissionActivity.class.getName());
        super.onStop();
    }
}
