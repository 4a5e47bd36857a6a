/*
 * Lets the user request a lease renewal for the contract passed in the "extra_contract_details"
 * extra. initViews reads the contract, and initData shows its details and sets the renewal start
 * to the day after the old end date. The end-date picker uses that start date, so it works only
 * after fillContractInfo has run. Submitting goes through RenewContractRequest, which reports back
 * through this class's ServiceActionView methods: refresh on success, onError on failure.
 */
package com.rallevel.homeplus.ui.activity.service;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.event.service.ApplySuccessEvent;
import com.rallevel.homeplus.entity.service.ContractDetailsEntity;
import com.rallevel.homeplus.presenter.RenewContractRequest;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homeplus.view.ServiceActionView;
import com.rallevel.homepluslib.utils.ActivityStack;
import com.rallevel.homepluslib.utils.DateUtils;
import com.rallevel.homepluslib.utils.RxBus;
import com.rallevel.homepluslib.widget.dialog.ChoiceTimeDialog;

import java.util.Date;

/**
 * 申请续租页面
 */
@NBSInstrumented
public class ApplyForrentActivity extends BaseActivity implements ServiceActionView {

    @BindView(R.id.tv_contract_number)
    protected TextView mTVContractNumber;
    @BindView(R.id.tv_property_name)
    protected TextView mTVPropertyName;
    @BindView(R.id.tv_lease_term)
    protected TextView mTVLeaseTerm;
    @BindView(R.id.tv_apply_date)
    protected TextView mTVApplyDate;
    @BindView(R.id.tv_lease_finish)
    protected TextView mTVLeaseFinish;
    @BindView(R.id.tv_lease_start)
    protected TextView mTVLeaseStart;
    @BindView(R.id.ed_remarks)
    protected TextView mETRemarks;
    @BindView(R.id.tv_input_text_size)
    protected TextView mTVInputTextSize;

    // 续租开始时间
    private Date startDate;
    // 续租结束时间
    private Date endDate;
    // 合同详情
    private ContractDetailsEntity contractDetails;
    /**
     * This is created in initParams with this activity as its view, so its results arrive in
     * refresh and onError.
     */
    private RenewContractRequest presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_forrent;
    }

    @Override
    protected void initParams() {
        presenter = new RenewContractRequest(this);
    }

    /**
     * 点击发送请求之后的操作
     */
    private void submitRenewal() {
        showLoading();
        // Remarks are read from the text field at submit time. endDate is whatever the picker last
        // set.
        presenter.renewContract(BaseActivity.className, contractDetails.getId(),
                contractDetails.getRentContractCode(),mETRemarks.getText().toString(),
                startDate, endDate);
    }

    /**
     * 显示时间选择器
     */
    private void showEndDatePicker() {
        ChoiceTimeDialog dialog = new ChoiceTimeDialog(ApplyForrentActivity.this);
        //时间选择器的最小时间和初始化时间都是比续租开始时间大1天的时间
        Date minDate = new Date(startDate.getTime() + 60 * 60 * 24 * 1000);
        dialog.setType(ChoiceTimeDialog.TYPE.YEAR_MONTH_DAY);
        dialog.setMinDate(minDate);
        dialog.setDateListener(new ChoiceTimeDialog.DateSelectListener() {
            @Override
            public void onDateSelected(Date selectedDate) {
                // The choice is stored and shown as yyyy/MM/dd, and the dialog's scrolling is
                // stopped after each pick.
                endDate = selectedDate;
                mTVLeaseFinish.setText(DateUtils.formatDate(endDate, "yyyy/MM/dd"));
                dialog.stopScrolling();
            }
        });
        dialog.showAt(minDate);
    }

    @Override
    protected void bindViewListeners() {
        super.bindViewListeners();
        mETRemarks.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // This shows the current length against 50, for example "12/50". It only displays
                // the count.
                String textSize = String.valueOf(mETRemarks.getText().toString().length() + "/50");
                mTVInputTextSize.setText(textSize);

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void initData() {
        fillContractInfo();
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        // The extra must both exist and be non-null. Otherwise the page shows a data-error toast
        // and finishes, leaving contractDetails null so fillContractInfo does nothing.
        if (intent.hasExtra("extra_contract_details") && intent.getSerializableExtra("extra_contract_details") != null) {
            contractDetails = (ContractDetailsEntity) intent.getSerializableExtra("extra_contract_details");
        } else {
            ToastUtils.showLong(R.string.data_error);
            finish();
        }
    }

    /**
     * 填充合同信息
     * 显示合同信息
     */
    private void fillContractInfo() {
        if (contractDetails == null) {
            return;
        }

        mTVContractNumber.setText(String.valueOf(contractDetails.getRentContractCode()));
        //出租户型 1为整租
        if ("1".equals(contractDetails.getRentType())) {
            mTVPropertyName.setText(String.valueOf(contractDetails.getHouseFullName()));
        } else {
            mTVPropertyName.setText(String.valueOf(contractDetails.getHouseFullName() + " " + contractDetails.getRoomNames()));
        }
        // The original term is shown as start-end, each formatted as yyyy/MM/dd from the
        // contract's millisecond timestamps.
        String leaseTerm = DateUtils.formatDate(new Date(contractDetails.getStartDate()), "yyyy/MM/dd") + "-"
                + DateUtils.formatDate(new Date(contractDetails.getEndDate()), "yyyy/MM/dd");
        mTVLeaseTerm.setText(String.valueOf(leaseTerm));
        mTVApplyDate.setText(DateUtils.formatDate(new Date(), "yyyy/MM/dd"));
        //续租起始时间从原合同结束时间的第二天开始
        startDate = new Date(contractDetails.getEndDate() + 60 * 60 * 24 * 1000);
        mTVLeaseStart.setText(DateUtils.formatDate(startDate, "yyyy/MM/dd"));
    }

    /**
     * 续租申请成功
     */
    @Override
    public void refresh() {
        // A null bound view means the view binding has already been cleared, so a late callback
        // does nothing.
        if (mTVApplyDate == null) {
            return;
        }
        hideLoading();
        ToastUtils.showLong(R.string.apply_rent_600week);
        // On success the contract details screen is closed and an ApplySuccessEvent is posted on
        // RxBus, so other subscribers can react before this page finishes.
        ActivityStack.getInstance().finishActivity(ContractDetailsActivity.class);

        RxBus.getInstance().post(new ApplySuccessEvent());
        finish();
    }

    @OnClick({R.id.rl_lease_start, R.id.btn_next})
    protected void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v,this);
        switch (v.getId()) {
            // The lease-start row opens the end-date picker; the next button submits the renewal.
            case R.id.rl_lease_start:
                showEndDatePicker();
                break;
            case R.id.btn_next:
                submitRenewal();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onError(String code, String message) {
        // This uses the same cleared-binding guard as refresh; otherwise loading is hidden and the
        // error goes to BaseActivity's handleError.
        if (mTVApplyDate == null) {
            return;
        }
        hideLoading();
        handleError(code, message);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The lifecycle overrides below only wrap the superclass calls with NBS tracing calls.
        NBSTraceEngine.startTracing(ApplyForrentActivity.class.getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, ApplyForrentActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(ApplyForrentActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(ApplyForrentActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(ApplyForrentActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(ApplyForrentActivity.class.getName());
        super.onStop();
    }
}
