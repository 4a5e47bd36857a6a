/*
 * Screen for applying to end a lease: it reads a contract from the intent, shows its code,
 * property, lease term, a surrender date and a reason, and submits these through
 * CancelContractRequest. initParams creates both presenters, initViews loads the contract, and
 * initData fills the fields and asks FlexValuesPresenter for the "1001005" value set, whose first
 * name becomes the default reason. Clicks open a date picker or a reason list, or submit the
 * application. Presenter results come back through the ServiceStatusView and TaskActionView
 * callbacks, which hide the loading indicator and either report errors or, on success, close this
 * screen and the contract details screen. The lifecycle overrides only add NBS tracing around the
 * base calls.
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
import com.rallevel.homeplus.presenter.CancelContractRequest;
import com.rallevel.homeplus.presenter.others.FlexValuesPresenter;
import com.rallevel.homeplus.view.ServiceStatusView;
import com.rallevel.homeplus.view.others.TaskActionView;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homepluslib.utils.ActivityStack;
import com.rallevel.homepluslib.utils.DateUtils;
import com.rallevel.homepluslib.utils.RxBus;
import com.rallevel.homepluslib.widget.dialog.ChoiceListDialog;
import com.rallevel.homepluslib.widget.dialog.ChoiceTimeDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 申请退租
 */
@NBSInstrumented
public class ApplyRentActivity extends BaseActivity implements ServiceStatusView, TaskActionView {

    @BindView(R.id.tv_contract_code)
    protected TextView mTVContractNumber;

    @BindView(R.id.tv_property_name)
    protected TextView mTVPropertyName;

    @BindView(R.id.tv_lease_term)
    protected TextView tvLeaseTerm;

    @BindView(R.id.tv_surrender_date)
    protected TextView mTVSurrenderDate;

    @BindView(R.id.tv_rent_reason)
    protected TextView mTVRentReason;

    @BindView(R.id.et_other_reason)
    protected TextView mETOtherReason;

    @BindView(R.id.tv_input_text_size)
    protected TextView mTVInputTextSize;

    /**
     * Created in initParams; initData, the reason picker and submit all call into these
     * presenters, so they must exist before any of those run.
     */
    private CancelContractRequest contractPresenter;
    private FlexValuesPresenter dictPresenter;

    /**
     * Set from the intent extra in initViews. The other methods read it without a null
     * check.
     */
    private ContractDetailsEntity contractDetails;

    /**
     * Starts at the moment the activity object is created, so submit sends that time unless the
     * user picks another day.
     */
    private Date surrenderDate = new Date();

    @OnClick({R.id.rl_surrender_date, R.id.rl_rent_reason, R.id.btn_next})
    protected void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // All three bound views share this handler, so a new clickable view needs both its own
        // case here and its id in the annotation.
        switch (view.getId()) {
            case R.id.rl_surrender_date:
                showSurrenderDatePicker();
                break;

            case R.id.rl_rent_reason:
                showRentReasonPicker();
                break;

            case R.id.btn_next:
                submitApplication();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 选择退租日期
     */
    private void showSurrenderDatePicker() {
        // Both sides are epoch milliseconds; once the contract has ended, no picker opens and only
        // a toast is shown.
        if (System.currentTimeMillis() > contractDetails.getEndDate()) {
            ToastUtils.showLong(R.string.contract_housing_end_lease);
            return;
        }
        // 时间选择器
        final ChoiceTimeDialog dialog = new ChoiceTimeDialog(ApplyRentActivity.this);
        dialog.setType(ChoiceTimeDialog.TYPE.YEAR_MONTH_DAY);
        dialog.setDateListener(new ChoiceTimeDialog.DateSelectListener() {
            @Override
            public void onDateSelected(Date date) {
                surrenderDate = date;
                // The picked date is kept as it is, and only its display is formatted as
                // year/month/day separated by slashes.
                SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
                mTVSurrenderDate.setText(format.format(surrenderDate));
                dialog.stopScrolling();
            }
        });
        // Days before today cannot be chosen, and the picker opens on the last chosen date, which
        // is the creation time at first.
        dialog.setMinDate(new Date());
        dialog.showAt(surrenderDate);
    }

    /**
     * 显示退租原因
     */
    private void showRentReasonPicker() {
        final ChoiceListDialog reasonDialog = new ChoiceListDialog(this);
        // The list is looked up each time the picker opens, so it reflects whatever the presenter
        // holds at that moment; with no names yet, the click does nothing.
        final List<String> reasons = dictPresenter.getNames("1001005");
        if (reasons == null || reasons.size() == 0) {
            return;
        }
        reasonDialog.setSelectListener(new ChoiceListDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                // position indexes the same list passed to showItems, so the shown text is one of
                // the value-set names that submit later maps back to a code.
                mTVRentReason.setText(reasons.get(position));
                reasonDialog.stopScrolling();
            }
        });
        reasonDialog.showItems(reasons);
    }

    /**
     * 显示合约基本信息
     */
    private void bindContractInfo() {
        mTVContractNumber.setText(String.valueOf(contractDetails.getRentContractCode()));
        // Rent type "1" shows the house name alone; any other type appends the room names after a
        // space.
        if ("1".equals(contractDetails.getRentType())) {
            mTVPropertyName.setText(String.valueOf(contractDetails.getHouseFullName()));
        } else {
            mTVPropertyName.setText(String.valueOf(contractDetails.getHouseFullName() + " " +
                    contractDetails.getRoomNames()));
        }
        // Start and end are both formatted as year/month/day and joined by a hyphen into one line.
        String leaseTerm = DateUtils.formatDate(new Date(contractDetails.getStartDate()),
                new String[]{"yyyy/MM/dd"}) + "-" + DateUtils.formatDate(new Date(contractDetails.getEndDate()),
                new String[]{"yyyy/MM/dd"});
        tvLeaseTerm.setText(String.valueOf(leaseTerm));
        mTVSurrenderDate.setText(DateUtils.formatDate(surrenderDate, new String[]{"yyyy/MM/dd"}));
        // The contract's own reason is shown first and is replaced by the first value-set name
        // once onFlexValuesLoaded runs.
        mTVRentReason.setText(String.valueOf(contractDetails.getReason()));
    }

    /**
     * 提交申请
     */
    private void submitApplication() {
        // The reason is sent as the code matching the displayed name, while the other-reason text
        // is sent as typed.
        String reason = dictPresenter.getCodeByName("1001005", mTVRentReason.getText().toString());
        // The loading indicator is hidden again in onCancelSuccess or onFailure.
        showLoading();
        contractPresenter.cancelContract(className, contractDetails.getId(), contractDetails.getRentContractCode(),
                surrenderDate, reason, mETOtherReason.getText().toString());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_for_rent;
    }

    @Override
    public void onFailure(String errorCode, String message) {
        // The binding's unbind nulls these fields, so a callback that arrives after that returns
        // without touching the views; the same check guards every presenter callback below.
        if (mTVRentReason == null) {
            return;
        }
        hideLoading();
        handleError(errorCode, message);
    }

    @Override
    protected void initData() {
        bindContractInfo();
        // The indicator shown here is hidden again by onFlexValuesLoaded or onFlexValuesError.
        showLoading();
        dictPresenter.loadFlexValues(className, "1001005");
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        // Without the serialized contract extra, the screen shows an error toast and finishes.
        if (intent.hasExtra("extra_contract_details") &&
                intent.getSerializableExtra("extra_contract_details") != null) {
            contractDetails = (ContractDetailsEntity) intent.getSerializableExtra(
                    "extra_contract_details");
        } else {
            ToastUtils.showLong(R.string.error_unknow);
            finish();
        }
    }

    @Override
    protected void bindViewListeners() {
        super.bindViewListeners();
        mETOtherReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after){
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The count is read from the field itself and shown against 50, so typing five
                // characters shows 5/50.
                int length = mETOtherReason.getText().toString().length();
                mTVInputTextSize.setText(length + "/50");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void initParams() {
        contractPresenter = new CancelContractRequest(this);
        dictPresenter = new FlexValuesPresenter(this);
    }

    @Override
    public void onFlexValuesLoaded() {
        if (mTVRentReason == null) {
            return;
        }
        hideLoading();
        List<String> reasons = dictPresenter.getNames("1001005");
        // Only a non-empty list changes the reason; otherwise the contract's own reason stays on
        // screen.
        if (reasons.size() > 0) {
            mTVRentReason.setText(String.valueOf(reasons.get(0)));
        }
    }

    @Override
    public void onFlexValuesError(String errorCode, String message) {
        if (mTVRentReason == null) {
            return;
        }
        hideLoading();
        handleError(errorCode, message);
    }

    @Override
    public void onCancelSuccess() {
        if (mTVRentReason == null) {
            return;
        }
        hideLoading();
        ToastUtils.showLong(R.string.toast_apply_success);
        // Closes the contract details screen on the activity stack and posts ApplySuccessEvent on
        // RxBus for any subscribers before this screen finishes.
        ActivityStack.getInstance().finishActivity(ContractDetailsActivity.class);
        RxBus.getInstance().post(new ApplySuccessEvent());
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Each lifecycle override calls the NBS begin or start hook before super and the matching
        // end hook after it; onStop only reports the stop.
        NBSTraceEngine.startTracing(ApplyRentActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        NBSActionInstrumentation.onKeyDownAction(keyCode,ApplyRentActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart(){
        NBSAppInstrumentation.activityRestartBeginIns(ApplyRentActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume(){
        NBSAppInstrumentation.activityResumeBeginIns(ApplyRentActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart(){
        NBSApplicationStateMonitor.getInstance().activityStarted(ApplyRentActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop(){
        NBSApplicationStateMonitor.getInstance().activityStopped(ApplyRentActivity.class.getName());
        super.onStop();
    }
}
