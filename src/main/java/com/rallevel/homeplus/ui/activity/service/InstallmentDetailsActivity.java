/*
 * Shows one installment order, loaded by id, and drives the actions on it. The id comes from the
 * launching intent. The presenter fetches the details and calls back showInstallmentDetails, which
 * stores the ids for the H5 apply screen and fills the text views; updateButtons then picks the
 * buttons from the status. A click on btBill branches on that button's current text, so
 * updateButtons must run before the button does anything. btCancel goes to the presenter for
 * cancel info, and showCancelResult turns that info into a prompt to phone the manager. A
 * ListRefreshEvent on the bus reloads the details until onDestroy disposes the subscription.
 */
package com.rallevel.homeplus.ui.activity.service;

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
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.entity.service.CancleInstallmentEntity;
import com.rallevel.homeplus.entity.service.InstallmentDetailsEntity;
import com.rallevel.homeplus.event.service.ListRefreshEvent;
import com.rallevel.homeplus.presenter.InstallmentDetailsPresenter;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homeplus.view.InstallmentDetailView;
import com.rallevel.homepluslib.utils.DateUtils;
import com.rallevel.homepluslib.utils.RxBus;
import com.rallevel.homepluslib.utils.StatusUtils;
import com.rallevel.homepluslib.widget.dialog.MessageDialog;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.text.DecimalFormat;
import java.util.Date;

/**
 * 分期详情
 */
@NBSInstrumented
public class InstallmentDetailsActivity extends BaseActivity implements InstallmentDetailView{

    @BindView(R.id.tv_contract_property)
    protected TextView mTVContractProperty;//合同物业
    @BindView(R.id.tv_apply_date)
    protected TextView tvApplyDate; //订单日期
    @BindView(R.id.tv_number)
    protected TextView tvNumber; //申请编码
    @BindView(R.id.tv_apply_state)
    protected TextView tvApplyState; //订单状态
    @BindView(R.id.tv_installment_money)
    protected TextView tvInstallmentMoney;  //分期总额
    @BindView(R.id.tv_every_pay)
    protected TextView tvEveryPay; //每期支付
    @BindView(R.id.tv_every_rate)
    protected TextView tvEveryRate; //每期手续费
    @BindView(R.id.tv_dposit)
    protected TextView tvDposit; //分期期数
    @BindView(R.id.tv_service_tip)
    protected TextView tvServiceTip; //服务费
    @BindView(R.id.bt_bill)
    protected TextView btBill;
    @BindView(R.id.bt_cancel)
    protected TextView btCancel;

    private InstallmentDetailsPresenter presenter;
    /**
     * Set from the intent in initViews and passed to every presenter request; stays 0 if the extra
     * is absent.
     */
    private long installmentId;
    private Disposable refreshSubscription;
    private String partnerCode; //合作商代码
    private String platformNo;
    private String requestNo; //即分期code
    private String h5Url; //H5地址
    /**
     * Package-private so CallDialogListener can dismiss it from either button; replaced on each
     * showCancelPrompt call.
     */
    MessageDialog callDialog;
    private MessageDialog cancelDialog;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_installment_details;
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        // A missing extra shows a toast and finishes the activity instead of loading with an
        // unknown id.
        if (intent.hasExtra("extra_installment_id")){
            installmentId = intent.getLongExtra("extra_installment_id",0);
        } else {
            ToastUtils.showLong("账单id传递数据为空");
            finish();
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // Any ListRefreshEvent posted on the bus, from any screen, reruns initData to refetch the
        // details.
        refreshSubscription = RxBus.getInstance().observe(ListRefreshEvent.class)
                .subscribe(new Consumer<ListRefreshEvent>() {
                    @Override
                    public void accept(ListRefreshEvent listRefreshEvent) throws Exception {
                        initData();
                    }
                });
    }

    @Override
    protected void initParams() {
        presenter = new InstallmentDetailsPresenter(this);
    }

    @Override
    protected void initData() {
        // className is an inherited field passed along with each request; results come back
        // through the InstallmentDetailView callbacks below.
        presenter.requestInstallmentDetails(className,installmentId);
    }

    @OnClick({R.id.bt_bill,R.id.bt_cancel})
    protected void onClick(View view){
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()){
            case R.id.bt_bill:
                // The button's label, set by updateButtons, decides the action: apply_now (status
                // 5, 7 or 8) opens the H5 apply page, cancle (status 1) asks to void the order,
                // and any other text does nothing.
                String state = ((TextView) view).getText().toString().trim();
                if (getString(R.string.apply_now).equals(state)) {
                    // The extras are the values stored by showInstallmentDetails just before
                    // bindDetails calls updateButtons, which is what sets the apply_now label.
                    Intent intent = new Intent(context, H5ApplyLoanActivity.class);
                    intent.putExtra("extra_type",2);
                    intent.putExtra("extra_partnerCode", partnerCode); //合作商代码
                    intent.putExtra("extra_platformNo", platformNo);
                    intent.putExtra("extra_requestNo", requestNo); //即分期code
                    intent.putExtra("extra_H5_url", h5Url); //H5地址
                    startActivity(intent);
                } else if (getString(R.string.cancle).equals(state)) {
                    showCancelDialog();
                }
                break;
            case R.id.bt_cancel:
                // Unlike the cancle label on btBill, this path does not void the order here; it
                // calls requestCancelInstallment, and showCancelResult turns a
                // CancleInstallmentEntity into the call prompt.
                requestCancel();
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void requestCancel() {
        presenter.requestCancelInstallment(className,installmentId);
    }

    /**
     * 显示取消提示
     */
    private void showCancelDialog() {
        // A new dialog is built on each click and the listener reaches it through the field;
        // presenter.cancelInstallment runs only after the user confirms.
        cancelDialog = new MessageDialog(context);
        cancelDialog.showMessage("温馨提示","请确认是否作废分期单","取消","确定",false,
                new MessageDialog.OnMessageActionListener() {
                    @Override
                    public void onConfirm() {
                        cancelDialog.dismiss();
                        presenter.cancelInstallment(className,installmentId);
                    }

                    @Override
                    public void cancel() {
                        cancelDialog.dismiss();
                    }
                });
    }

    /**
     * 跳转作废结果页（成功）
     */
    @Override
    public void refresh() {
        // type true selects the success variant of the result page; onWarning sends false.
        Intent intent = new Intent(context,InvalidFailSuccActivity.class);
        intent.putExtra("type",true);
        startActivity(intent);
    }

    @Override
    public void onError(String code, String msg) {
        handleError(code, msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing here stops bus events from calling initData on a destroyed activity.
        refreshSubscription.dispose();
    }

    @Override
    public void onFailure(String code, String msg) {
        handleError(code, msg);
    }

    @Override
    public void onWarning(String code, String msg) {
        handleError(code, msg);
        // After the usual error handling, opens the same result page as refresh, but with type
        // false.
        Intent intent = new Intent(context,InvalidFailSuccActivity.class);
        intent.putExtra("type",false);
        startActivity(intent);
    }

    /**
     * 显示提示信息，用户选择拨打电话
     */
    private void showCancelPrompt(CancleInstallmentEntity cancelEntity) {
        if (cancelEntity == null) return;
        // The message names the manager and the first loan contact; that same number is what
        // CallDialogListener later dials.
        String msg = "请联系管家 " + cancelEntity.getManagerPersonName() + " " +
                cancelEntity.getLoanContact1() + "进行分期终止处理~";
        callDialog = new MessageDialog(context);
        callDialog.showMessage("温馨提示", msg, "取消", "确定", false,
                new CallDialogListener(this,cancelEntity));
    }

    /**
     * 显示被选分期单详情
     */
    @Override
    public void showInstallmentDetails(InstallmentDetailsEntity entity) {
        // Stored before binding so the apply_now button, whose label updateButtons sets from the
        // same entity, has these extras ready.
        partnerCode = entity.getPartnerCode(); //合作商代码
        platformNo = entity.getMerchantsCode();
        requestNo = entity.getStageCode(); //即分期code
        h5Url = entity.getH5link(); //H5地址
        bindDetails(entity);
    }

    private void bindDetails(InstallmentDetailsEntity entity) {
        if (entity == null) return;
        mTVContractProperty.setText(String.valueOf(entity.getHouseFullName()));
        // getApplyDate is given to new Date, so it is read as epoch milliseconds and formatted to
        // second precision.
        String date = DateUtils.formatDate(new Date(entity.getApplyDate()),
                new String[]{"yyyy/MM/dd HH:mm:ss"});
        tvApplyDate.setText(String.valueOf(date));
        tvNumber.setText(entity.getStageCode());
        tvInstallmentMoney.setText(String.valueOf(entity.getLoanAmount() + getString(R.string.money_logo)));
        // Null amount, period or fee strings count as 0.00; a non-numeric string makes
        // Float.parseFloat throw NumberFormatException.
        float totalAmount = Float.parseFloat(entity.getLoanAmount() == null ? "0.00" : entity.getLoanAmount());
        float period = Float.parseFloat(entity.getPeriod() == null ? "0.00" :entity.getPeriod());
        //手续费
        float fee = Float.parseFloat(entity.getLoanInterest() == null ? "0.00" : entity.getLoanInterest());
        // Values are rounded to whole cents before formatting. Example: amount 1000, fee 50,
        // period 3 gives (1050 / 3) * 100 = 35000, shown as 350.00. The fee per period is 50 / 3 *
        // 100 = 1666.67, which rounds to 1667 and shows as 16.67.
        int everyPay = (Math.round(((totalAmount + fee) / period) * 100)); //本金+手续费 每期支付 四舍五入
        int everyRate = (Math.round((fee / period) * 100)); // 每期手续费 四舍五入
        // ##0.00 keeps at least one integer digit and exactly two decimals, so 50 cents prints as
        // 0.50.
        DecimalFormat decimalFormat = new DecimalFormat("##0.00");
        String payText = decimalFormat.format((everyPay / 100f));
        String rate = decimalFormat.format(everyRate / 100f);
        tvEveryPay.setText(payText + getString(R.string.money_logo));
        tvEveryRate.setText(String.valueOf(rate + getString(R.string.money_logo)));
        // Shows the loan span as start 至 end followed by the period count, both dates at day
        // precision.
        tvDposit.setText(DateUtils.formatDate(new Date(entity.getLoanStartDate()),
                new String[]{"yyyy/MM/dd"}) + "至" + DateUtils.formatDate(new Date(entity.getLoanEndDate()),
                new String[]{"yyyy/MM/dd"}) + "(共" + entity.getPeriod() + "个期)");
        tvApplyState.setText(StatusUtils.getAuditStatusText("" + entity.getStatus() + ""));
        tvServiceTip.setText(String.valueOf(entity.getServiceAmount() + getString(R.string.money_logo)));
        // Status also picks which buttons show, which in turn sets what a btBill click does.
        updateButtons(entity.getStatus());
    }

    @Override
    public void showCancelResult(CancleInstallmentEntity cancelEntity) {
        showCancelPrompt(cancelEntity);
    }

    public void updateButtons(int status) {
        // Only status 4 and 5 make btCancel visible and no case hides it, so its default
        // visibility comes from the layout. Statuses 2, 3, 6 and any unlisted value just hide
        // btBill.
        switch (status) {
            case 1:
                btBill.setVisibility(View.VISIBLE);
                btBill.setText(getString(R.string.cancle));
                break;
            case 4:
                btBill.setVisibility(View.GONE);
                btCancel.setVisibility(View.VISIBLE);
                // Status 4 restyles btCancel grey with its own background while btBill is hidden.
                btCancel.setTextColor(getResources().getColor(R.color.color_878787));
                btCancel.setBackgroundResource(R.drawable.professional_14);
                break;
            case 2:
            case 3:
                btBill.setVisibility(View.GONE);
                break;
            case 6:
                btBill.setVisibility(View.GONE);
                break;
            case 5:
                btBill.setVisibility(View.VISIBLE);
                btBill.setText(getString(R.string.apply_now));
                btCancel.setVisibility(View.VISIBLE);
                break;
            case 7:
            case 8:
                btBill.setVisibility(View.VISIBLE);
                btBill.setText(getString(R.string.apply_now));
                break;
            default:
                btBill.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate and ends after it, so the base class's creation
        // work falls inside the trace.
        NBSTraceEngine.startTracing(InstallmentDetailsActivity.class.getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This and the lifecycle overrides below only wrap the super calls with
        // performance-monitoring begin and end hooks; behaviour is otherwise the base class's.
        NBSActionInstrumentation.onKeyDownAction(keyCode, InstallmentDetailsActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(InstallmentDetailsActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(InstallmentDetailsActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(InstallmentDetailsActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(InstallmentDetailsActivity.class.getName());
        super.onStop();
    }
}
