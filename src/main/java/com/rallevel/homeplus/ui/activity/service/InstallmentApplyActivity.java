/*
 * Drives the installment application screen for one bill. It reads the bill id from the launching
 * intent, asks the presenter for the installment detail and for base-info validation, and fills
 * the screen from the two callbacks. showBaseInfo decides whether the industry and job rows
 * appear, and validateAndSubmit applies the same rules before calling the presenter. A refresh()
 * callback then opens a fee confirmation dialog. Its confirm action sends submitEntity, which
 * carries the picked industry and job codes plus the company name, through submitInstallment.
 * showSubmitResult, onWarning and onFailure re-enable the submit button that validateAndSubmit
 * disabled.
 */
package com.rallevel.homeplus.ui.activity.service;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.rallevel.homeplus.dao.impl.FlexValuesDao;
import com.rallevel.homeplus.event.service.LoanSubmitEvent;
import com.rallevel.homeplus.entity.house.LeaseContractEntity;
import com.rallevel.homeplus.entity.others.FlexValuesEntity;
import com.rallevel.homeplus.entity.service.ApplySubmitEntity;
import com.rallevel.homeplus.entity.service.BaseInfoEntity;
import com.rallevel.homeplus.entity.service.InstallmentApplyEntity;
import com.rallevel.homeplus.entity.service.InstallmentSubmitBackEntity;
import com.rallevel.homeplus.presenter.InstallmentApplyPresenter;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homeplus.view.InstallmentApplyView;
import com.rallevel.homepluslib.utils.RxBus;
import com.rallevel.homepluslib.widget.dialog.ChoiceListDialog;
import com.rallevel.homepluslib.widget.dialog.MessageDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 分期申请
 */
@NBSInstrumented
public class InstallmentApplyActivity extends BaseActivity implements InstallmentApplyView {
    @BindView(R.id.mTVTitleCenter)
    protected TextView mTVTitleCenter;
    @BindView(R.id.mTVTitleRight)
    protected TextView mTVTitleRight;
    /**
     * Created in initParams; initData and every submission step dereference it, so it must exist
     * before initData runs.
     */
    private InstallmentApplyPresenter presenter;
    @BindView(R.id.everyPay)
    TextView everyPay;
    @BindView(R.id.tvPro)
    TextView tvPro;         //总期数
    @BindView(R.id.tvWaitPay)
    TextView tvWaitPay;     //待还金额
    @BindView(R.id.tvCanInstallment)
    TextView tvCanInstallment;      //可分期金额
    @BindView(R.id.tvDic)
    TextView tvDic;                 //底部费用描述
    @BindView(R.id.tvEveryMoneyPay)
    TextView tvEveryMoneyPay;       //每月还款金额
    @BindView(R.id.tvAllPro)
    TextView tvAllPro;              //每月还款总期数
    @BindView(R.id.tvInstructions)
    TextView tvInstructions;        //分期费用说明
    @BindView(R.id.tv_submit)
    TextView tv_submit;

    @BindView(R.id.ll_industry)
    LinearLayout ll_industry;
    @BindView(R.id.ll_job)
    LinearLayout ll_job;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.ll_work_industry)
    LinearLayout ll_work_industry;

    /**
     * Read from the "extra_bill_id" intent extra and passed unchanged to every presenter request.
     */
    private long billId;
    /**
     * Percentage text from the installment detail, set only when the repayment plan list is
     * non-empty. It is shown in the confirm dialog and passed to the introduction screen, and
     * stays null until then.
     */
    private String serviceFeeRatio;
    private MessageDialog confirmDialog;
    /**
     * Holds the last picked industry and job entities; the picker callbacks read name and code
     * back from it.
     */
    private LeaseContractEntity lease = new LeaseContractEntity();
    private String industryCode;//行业代码
    private String jobCode;//职业代码
    /**
     * A value of 1 means neither industry nor job is required. Any other value defers to
     * validCodeList, including the default 0 before showBaseInfo arrives.
     */
    private int validateResult;
    /**
     * industryOptions is loaded once and reused, while jobOptions is reloaded on every job picker
     * open.
     */
    private List<FlexValuesEntity> industryOptions, jobOptions;
    /**
     * Entry "001" makes the job required, "002" makes the industry required, and a two-entry list
     * requires both.
     */
    private List<BaseInfoEntity.ValideResultCodeListBean> validCodeList;


    @BindView(R.id.et_companyName)
    EditText et_companyName;    //企业名称
    @BindView(R.id.tvServiceTip)
    TextView tvServiceTip;      //注意事项第三条
    @BindView(R.id.tvIndustry)
    TextView tvIndustry;        //行业信息
    @BindView(R.id.tvJob)
    TextView tvJob;             //职业信息

    /**
     * Collects the industry code and work code from the pickers, then the manager code in
     * submitApply, before it is sent.
     */
    private ApplySubmitEntity submitEntity = new ApplySubmitEntity();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_installment_apply;
    }

    /**
     * Kept in a field so the listener callbacks can dismiss the same dialog instance.
     */
    private MessageDialog errorDialog;

    /**
     * Mirrors the visibility rules of showBaseInfo, so only rows the user can see are required.
     * For example, a list holding only "001" with an empty job text shows a toast and returns,
     * leaving the button enabled.
     */
    private void validateAndSubmit() {
        String industryName = tvIndustry.getText().toString().trim();
        String jobString = tvJob.getText().toString().trim();


        // Result 1 skips every check and goes straight to the company name.
        if (validateResult == 1) {  //都不用传

        } else {
            // A null list, or one whose size is neither 1 nor 2, passes without any check.
            if (validCodeList != null) {
                if (validCodeList.size() == 2) {
                    if (industryName.isEmpty()) {
                        ToastUtils.showShort("请选择行业");
                        return;
                    } else if (jobString.isEmpty()) {
                        ToastUtils.showShort("请选择职业");
                        return;
                    }
                } else if (validCodeList.size() == 1) {
                    if ("001".equals(validCodeList.get(0).getCode())) {
                        if (jobString.isEmpty()) {
                            ToastUtils.showShort("请选择职业");
                            return;
                        }
                    } else if ("002".equals(validCodeList.get(0).getCode())) {  //传行业
                        if (industryName.isEmpty()) {
                            ToastUtils.showShort("请选择行业");
                            return;
                        }
                    }
                }
            }
        }

        String companyName = et_companyName.getText().toString().trim();

        // Disabled before the request so a second tap cannot start another. The confirm-dialog
        // cancel, onWarning, onFailure and showSubmitResult turn it back on.
        tv_submit.setEnabled(false);
        // Only the company name is sent here. The confirmation dialog appears later, when the
        // presenter calls refresh().
        presenter.updateManagerPerson(className, billId,
                companyName);
    }


    /**
     * The step between the update request and the final submit: it opens the fee confirmation
     * dialog.
     */
    @Override
    public void refresh() {
        showInstallmentConfirm();
    }

    @Override
    public void onError(String code, String msg) {
        handleError(code, msg);
    }

    /**
     * Shows the failure dialog, then restores the submit button and hides loading.
     */
    @Override
    public void onWarning(String code, String msg) {
        showFailDialog(msg);
        tv_submit.setClickable(true);
        tv_submit.setEnabled(true);
        hideLoading();
    }

    /**
     * Options come from the local database by type and are cached in industryOptions. With no
     * options the method returns without showing anything.
     */
    private void showIndustryPicker() {
        if (industryOptions == null) {
            industryOptions = new FlexValuesDao(getDatabaseHelper()).queryByType("1008657");
        }
        if (industryOptions == null || industryOptions.isEmpty()) {
            return;
        }
        ChoiceListDialog dialog = new ChoiceListDialog(this);
        final List<String> names = new ArrayList<>();
        for (FlexValuesEntity entity : industryOptions) {
            names.add(entity.name);
        }
        dialog.setSelectListener(new ChoiceListDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                dialog.stopScrolling();
                for (FlexValuesEntity entity : industryOptions) {
                    // Maps the chosen label back to an entity by name equality, so with duplicate
                    // names the first matching entity wins.
                    if (entity.name.equals(names.get(position))) {
                        lease.industry = entity;
                        break;
                    }
                }
                tvIndustry.setText(lease.industry.name);
                industryCode = lease.industry.code;
                submitEntity.setIndustryCode(industryCode);
            }
        });
        // Opens the list positioned at the currently displayed industry, if any.
        dialog.showAtValue(names, tvIndustry.getText().toString());
    }

    private void showJobPicker() {
        // This list is replaced on the next line, so the options are always fetched fresh.
        jobOptions = new ArrayList<>();
        jobOptions = new FlexValuesDao(getDatabaseHelper()).queryByType("1008671");
        if (jobOptions == null || jobOptions.isEmpty()) {
            return;
        }
        ChoiceListDialog dialog = new ChoiceListDialog(this);
        final List<String> names = new ArrayList<>();
        for (FlexValuesEntity entity : jobOptions) {
            names.add(entity.name);
        }
        dialog.setSelectListener(new ChoiceListDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                dialog.stopScrolling();
                for (FlexValuesEntity entity : jobOptions) {
                    if (entity.name.equals(names.get(position))) {
                        lease.vocation = entity;
                        break;
                    }
                }
                tvJob.setText(lease.vocation.name);
                jobCode = lease.vocation.code;
                submitEntity.setWorkCode(jobCode);
            }
        });
        dialog.showAtValue(names, tvJob.getText().toString());
    }

    /**
     * The message embeds serviceFeeRatio. Confirm shows loading before submitting, and cancel
     * re-enables the button disabled in validateAndSubmit.
     */
    private void showInstallmentConfirm() {
        confirmDialog = new MessageDialog(context);
        confirmDialog.showMessage("温馨提示", "请确认是否使用分期," +
                        "分期放款成功需额外缴纳分期总金额" + serviceFeeRatio + "%增值服务费",
                "取消",
                "确定",
                false,
                new MessageDialog.OnMessageActionListener() {
                    @Override
                    public void onConfirm() {
                        showLoading();
                        confirmDialog.dismiss();
                        submitApply();
                    }

                    @Override
                    public void cancel() {
                        confirmDialog.dismiss();
                        tv_submit.setEnabled(true);
                    }
                });


    }

    @Override
    protected void initViews() {
        mTVTitleCenter.setText(getString(R.string.installment_apply));
        mTVTitleRight.setText(getString(R.string.installment_ins));

        //bill_id值空判断
        Intent intent = getIntent();
        // Without the extra the screen toasts and finishes; with it, billId takes the stored
        // value.
        if (intent.hasExtra("extra_bill_id")) {
            billId = intent.getLongExtra("extra_bill_id", 0);
        } else {
            ToastUtils.showLong("账单id传递数据为空");
            finish();
        }
    }

    @Override
    protected void initData() {
        // Two independent requests: the detail answers in showApplyResult and the validation rules
        // in showBaseInfo.
        presenter.requestInstallmentApply(className, billId);

        presenter.requestBaseInfo(className, billId);

    }


    @Override
    protected void bindViewListeners() {
        super.bindViewListeners();
    }

    /**
     * The cancel label is empty. Confirm dismisses the dialog and opens ApplyLoanFailActivity.
     */
    private void showFailDialog(String msg) {
        errorDialog = new MessageDialog(context);
        errorDialog.showMessage("温馨提示", msg,
                "", "好哒",
                false,
                new MessageDialog.OnMessageActionListener() {
                    @Override
                    public void onConfirm() {
                        errorDialog.dismiss();
                        startActivity(new Intent(context, ApplyLoanFailActivity.class));
                    }

                    @Override
                    public void cancel() {
                        errorDialog.dismiss();
                    }
                });
    }


    @Override
    protected void initParams() {
        presenter = new InstallmentApplyPresenter(this);
    }


    @OnClick({R.id.tv_submit, R.id.ivLeftIcon, R.id.mTVTitleRight, R.id.ll_job, R.id.ll_industry})
    protected void onClick(View view) {
        // The tracing enter and exit calls bracket the whole dispatch. The binding's listener also
        // wraps each click the same way.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.ll_industry:
                showIndustryPicker();
                break;
            case R.id.ll_job:
                showJobPicker();
                break;
            case R.id.ivLeftIcon:
                finish();
                break;
            case R.id.tv_submit:
                validateAndSubmit();
                break;
            case R.id.mTVTitleRight:
                Intent intent = new Intent(context, InstallmentIntroduceActivity.class);
                // Hands the fee ratio to the introduction page; it is null if the detail has not
                // been bound yet.
                intent.putExtra(InstallmentIntroduceActivity.serviceTipKey, serviceFeeRatio);
                startActivity(intent);
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Reads the company name again at confirm time, so an edit made after the first tap is what
     * goes out as the manager code.
     */
    private void submitApply() {
        String companyName = et_companyName.getText().toString().trim();

        submitEntity.setManagerCode(companyName);

        presenter.submitInstallment(className, billId, submitEntity);
    }

    @Override
    public void onNotice(String code, String msg) {
        handleError(code, msg);
    }

    /**
     * Null amounts default to "0.00". Float.parseFloat throws NumberFormatException on non-numeric
     * text.
     */
    private void bindInstallmentDetail(InstallmentApplyEntity entity) {
        if (entity == null) {
            return;
        }


        //总期数
        tvPro.setText(getString(R.string.installment_Pro) + " " + entity.getPeriod()
                + getString(R.string.installment_Pros));
        //待还金额
        String waitStr = entity.getReceiptAmount() == null ? "0.00"
                : entity.getReceiptAmount();

        float waitPT = Float.parseFloat(waitStr);
        // The pattern "##0.00" always prints two decimals and at least one integer digit, e.g.
        // 1234.5 gives "1234.50" and 0.5 gives "0.50".
        DecimalFormat myFormatter = new DecimalFormat("##0.00");
        String waitRus = myFormatter.format(waitPT);
        tvWaitPay.setText(waitRus + getString(R.string.installment_money));

        //可分期金额
        String timeStr = (entity.getLoanAmount() == null) ? "0.00"
                : entity.getLoanAmount();
        float waitTT = Float.parseFloat(timeStr);
        DecimalFormat myTFormatter = new DecimalFormat("##0.00");
        String waitInRus = myTFormatter.format(waitTT);
        tvCanInstallment.setText(waitInRus + getString(R.string.installment_money));

        //设置尾部费用描述
        tvDic.setText(getString(R.string.installment_home)
                + waitInRus + getString(R.string.installment_money) + ","
                + entity.getPeriod() + "期分期还款结果");

        //每月总期数
        tvAllPro.setText(entity.getPeriod());

        //每月还款金额
        List<InstallmentApplyEntity.RepRepaymentPlanListBean> planList = entity.getRepRepaymentPlanList();
        // With no plan, this returns before the monthly amount, the instructions, the service tip
        // and serviceFeeRatio are set.
        if (planList == null || planList.size() == 0) {
            return;
        }
        // Only the first plan entry is used as the monthly figure.
        InstallmentApplyEntity.RepRepaymentPlanListBean plan = planList.get(0);
        String cor = plan.getCorpus() == null ? "0.00"
                : plan.getCorpus();
        String inter = plan.getInterest() == null ? "0.00"
                : plan.getInterest();
        float waitCor = Float.parseFloat(cor);
        float waitInter = Float.parseFloat(inter);
        // Monthly payment is principal plus interest. For example, corpus "100" and interest "5.5"
        // give 105.5, shown as "105.50" with interest "5.50".
        float waitMer = waitCor + waitInter;

        DecimalFormat pothrFormatter = new DecimalFormat("##0.00");
        String mMoney = pothrFormatter.format(waitMer);
        String mInterest = pothrFormatter.format(waitInter);

        everyPay.setText(String.valueOf("¥" + mMoney + ""));
        tvEveryMoneyPay.setText(mMoney + "");
        //第一条
        tvInstructions.setText("1.每月还款金额:" + mMoney +
                "元(含分期利息" + mInterest + "元/月)");

        //第三条
        String mRatio = entity.getServiceAmountRatio();
        // Reads the ratio from the entity again; it is the same value stored into serviceFeeRatio
        // below.
        tvServiceTip.setText("3.分期放款成功,需额外缴纳分期总金额"+entity.getServiceAmountRatio()+"%增值服务费");
        serviceFeeRatio = mRatio;
    }

    @Override
    public void showApplyResult(InstallmentApplyEntity entity) {
        bindInstallmentDetail(entity);
    }

    @Override
    public void showSubmitResult(InstallmentSubmitBackEntity result) {
        // The LoanSubmitEvent is posted only for a non-null result. The H5 page opens either way,
        // with type 1 and the result, which may be null.
        if (result != null) {
            RxBus.getInstance().post(new LoanSubmitEvent());
        }
        Intent intent = new Intent(context, H5ApplyLoanActivity.class);
        intent.putExtra("extra_type", 1);
        intent.putExtra("extra_bill_info", result);
        startActivity(intent);

        tv_submit.setClickable(true);
        tv_submit.setEnabled(true);
        hideLoading();
    }

    @Override
    public void onFailure(String code, String message) {
        // Restores the submit button before the shared error handling.
        tv_submit.setEnabled(true);
        handleError(code, message);
    }


    @Override
    public void showBaseInfo(BaseInfoEntity baseInfoEntity) {
        // Stores the rules that validateAndSubmit later checks against.
        validateResult = baseInfoEntity.getResult();
        validCodeList = baseInfoEntity.getValideResultCodeList();   //001-职业信息不很完整  002-行业信息不完整

        // view1 follows the industry row and view2 follows the job row. For example, a single
        // "002" entry shows the industry row and view1 and hides the job row and view2. A null
        // list with a result other than 1 leaves visibility unchanged.
        if (validateResult == 1) {
            ll_industry.setVisibility(View.GONE);
            ll_job.setVisibility(View.GONE);
            view1.setVisibility(View.GONE);
            view2.setVisibility(View.GONE);
        } else {
            if (validCodeList != null) {
                if (validCodeList.size() == 2) {
                    ll_industry.setVisibility(View.VISIBLE);
                    ll_job.setVisibility(View.VISIBLE);
                    view1.setVisibility(View.VISIBLE);
                    view2.setVisibility(View.VISIBLE);
                } else if (validCodeList.size() == 1) {
                    if ("001".equals(validCodeList.get(0).getCode())) {
                        ll_industry.setVisibility(View.GONE);
                        ll_job.setVisibility(View.VISIBLE);
                        view1.setVisibility(View.GONE);
                        view2.setVisibility(View.VISIBLE);
                    } else if ("002".equals(validCodeList.get(0).getCode())) {
                        ll_industry.setVisibility(View.VISIBLE);
                        ll_job.setVisibility(View.GONE);
                        view1.setVisibility(View.VISIBLE);
                        view2.setVisibility(View.GONE);
                    }
                }
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Each lifecycle override brackets its super call with the tracing agent's begin and end
        // calls.
        NBSTraceEngine.startTracing(InstallmentApplyActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, InstallmentApplyActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(InstallmentApplyActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(InstallmentApplyActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(InstallmentApplyActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(InstallmentApplyActivity.class.getName());
        super.onStop();
    }
}
