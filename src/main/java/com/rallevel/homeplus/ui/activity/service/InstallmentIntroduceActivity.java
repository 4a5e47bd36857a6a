/*
 * Shows an installment calculator: the user types a monthly amount, picks a term from a fixed
 * list, and the total field is kept equal to monthly amount × term. On load it asks the presenter
 * for a result with the default term and amount. The select button checks that the total is above
 * zero and at most 200000, then requests again with the chosen term and that total.
 * showIntroduction passes the result to fillResult, which fills the result views from corpus plus
 * interest and from a fee percentage carried in the launching Intent. selectedTerm is shared
 * state: it stays null until a term is picked, and every reader falls back to defaultTerm.
 */
package com.rallevel.homeplus.ui.activity.service;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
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
import com.rallevel.homeplus.entity.service.InstallmentInstroduceEntity;
import com.rallevel.homeplus.presenter.InstallmentIntroducePresenter;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homeplus.view.InstallmentIntroView;
import com.rallevel.homepluslib.widget.dialog.ChoiceListDialog;
import com.rallevel.homepluslib.widget.dialog.MessageDialog;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 分期介绍
 */
@NBSInstrumented
public class InstallmentIntroduceActivity extends BaseActivity implements InstallmentIntroView {

    /**
     * Shows the picked term followed by "期"; only showTermPicker writes it.
     */
    @BindView(R.id.tv_pro)
    protected TextView tvPro;
    /**
     * Holds the total. The watcher and the picker write it as monthly × term; onClick and
     * fillResult read it back.
     */
    @BindView(R.id.et_all_month)
    protected EditText etAllMonth;
    /**
     * Monthly amount typed by the user; each edit recomputes etAllMonth through
     * watchMonthlyAmount.
     */
    @BindView(R.id.et_month)
    protected EditText etMonth;
    @BindView(R.id.tvDic)
    TextView tvDic;
    @BindView(R.id.tvEveryMoneyPay)
    TextView tvEveryMoneyPay;
    @BindView(R.id.tvAllPro)
    TextView tvAllPro;
    @BindView(R.id.tvInstructions)
    TextView tvInstructions;
    @BindView(R.id.tvInstructionsTip)
    TextView tvInstructionsTip;
    @BindView(R.id.three_content)
    TextView threeContent;

    /**
     * Created in initParams and used by initData and onClick to send the calculation request.
     */
    private InstallmentIntroducePresenter presenter;
    /**
     * Sent only with the first request from initData; later requests send the total typed in
     * etAllMonth.
     */
    private String defaultAmount = "3000";
    /**
     * Used wherever selectedTerm is still null, and goes through Float.parseFloat, so it must stay
     * a numeric string.
     */
    private String defaultTerm = "2";
    /**
     * Term choices shown by the picker; the selected position indexes back into this same list.
     */
    private List<String> monthOptions;
    /**
     * Null until the user picks a term; onClick and fillResult store defaultTerm here when it is
     * still unset.
     */
    private String selectedTerm;
    /**
     * Kept in a field so the dialog's listener can dismiss it; each showTipDialog call replaces
     * it.
     */
    private MessageDialog tipDialog;

    @Override
    protected void initViews() {
        watchMonthlyAmount();
        monthOptions = new ArrayList<>();
        monthOptions.add("2");
        monthOptions.add("5");
        monthOptions.add("11");
    }

    /**
     * 每月金额变化时按期数重新计算分期总金额
     */
    private void watchMonthlyAmount() {
        etMonth.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String monthValueStr = etMonth.getText().toString().trim();
                float monthValue;
                try {
                    // Empty input counts as zero, and unparsable text such as "." is caught below,
                    // so the total becomes "0.00" rather than crashing.
                    monthValue = Float.parseFloat(monthValueStr == null || monthValueStr.isEmpty() ? "0.00" : monthValueStr);
                } catch (NumberFormatException e) {
                    monthValue = 0f;
                }
                // Example: monthly "150.5" with term "5" gives 752.5, which is shown as "752.50".
                float term = Float.parseFloat(selectedTerm == null ? defaultTerm : selectedTerm);
                float allMonth = monthValue * term;
                // "##0.00" always yields two decimals and at least one integer digit, with no
                // grouping, e.g. 0.5 → "0.50", and always uses a point as the decimal separator.
                DecimalFormat df = new DecimalFormat("##0.00", DecimalFormatSymbols.getInstance(Locale.US));
                String finalMonth = df.format(allMonth);
                // Writing etAllMonth does not re-enter this watcher, because the watcher only
                // observes etMonth.
                etAllMonth.setText(finalMonth + "");
            }
        });
    }

    @Override
    protected void initParams() {
        presenter = new InstallmentIntroducePresenter(this);
    }

    @Override
    public void onError(String code, String message) {
        ToastUtils.showShort(message);
    }

    @Override
    protected void initData() {
        // The first request always uses term "2" and amount "3000", whatever the fields hold.
        presenter.requestIntroduce(className, defaultTerm, defaultAmount);
    }

    @OnClick({R.id.rl_pro, R.id.btn_select})
    protected void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.btn_select:
                String moneyStr = etAllMonth.getText().toString().trim();
                // Stores defaultTerm so the request below always carries a term.
                selectedTerm = selectedTerm == null ? defaultTerm : selectedTerm;
                // Zero is caught by value, so any spelling of zero is rejected.
                if (moneyStr.isEmpty() || Float.parseFloat(moneyStr) == 0) {
                    showTipDialog("您好，分期金额不能为0元!");
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                if ("0.00".equals(moneyStr) || "0.0".equals(moneyStr)) {
                    showTipDialog("您好，分期金额不能为0元!");
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // The limit is inclusive: "200000.00" passes and "200000.01" is rejected.
                if (Float.parseFloat(moneyStr == null ? "0.00" : moneyStr) > 200000) {
                    showTipDialog("您好，最大分期金额为20万元!");
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // Sends the trimmed total string exactly as it appears in the field.
                presenter.requestIntroduce(className, selectedTerm, moneyStr);
                break;
            case R.id.rl_pro:
                showTermPicker();
                break;
        }
        // Normal exit path; each early return above calls onClickEventExit itself, so every enter
        // is paired with one exit.
        NBSActionInstrumentation.onClickEventExit();
    }


    private void showTermPicker() {
        ChoiceListDialog dialog = new ChoiceListDialog(this);
        // The dialog is built before this check, but nothing is shown when there are no options.
        if (monthOptions == null || monthOptions.size() == 0) {
            return;
        }
        dialog.setSelectListener(new ChoiceListDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                selectedTerm = monthOptions.get(position);
                tvPro.setText(monthOptions.get(position) + "期");
                // Same computation as the watcher, but it uses the newly picked term. Example:
                // monthly "100" with "11" picked gives "1100.00".
                String monthValueStr = etMonth.getText().toString().trim();
                float monthValue;
                try {
                    monthValue = Float.parseFloat(monthValueStr == null || monthValueStr.isEmpty() ? "0.00" : monthValueStr);
                } catch (NumberFormatException e) {
                    monthValue = 0f;
                }
                float term = Float.parseFloat(selectedTerm);
                float allMonth = monthValue * term;
                DecimalFormat df = new DecimalFormat("##0.00", DecimalFormatSymbols.getInstance(Locale.US));
                String finalMonth = df.format(allMonth);
                etAllMonth.setText(finalMonth + "");

                dialog.stopScrolling();
            }
        });
        // Shows the same list that onItemSelected indexes by position.
        dialog.showItems(monthOptions);
    }

    private void showTipDialog(String message) {
        // A new dialog is built on every call. Both the confirm and cancel callbacks only dismiss
        // it.
        tipDialog = new MessageDialog(context);
        tipDialog.showMessage("温馨提示", message, "", "好哒", false,
                new MessageDialog.OnMessageActionListener() {
                    @Override
                    public void onConfirm() {
                        tipDialog.dismiss();
                    }

                    @Override
                    public void cancel() {
                        tipDialog.dismiss();
                    }
                });
    }

    /**
     * 展示分期计算结果
     */
    private void fillResult(InstallmentInstroduceEntity entity) {
        // A null result leaves every view as it was.
        if (entity == null) {
            return;
        }
        selectedTerm = selectedTerm == null ? defaultTerm : selectedTerm;

        String moneyStr = etAllMonth.getText().toString().trim();
        String monthStr = etMonth.getText().toString().trim();
        // Both fields are parsed and reformatted to two decimals, so "1500" is written back as
        // "1500.00".
        float moneyValue = Float.parseFloat(moneyStr == null || moneyStr.isEmpty() ? "0.00" : moneyStr);
        float everyMonthValue = Float.parseFloat(monthStr == null || monthStr.isEmpty() ? "0.00" : monthStr);
        DecimalFormat df = new DecimalFormat("##0.00", DecimalFormatSymbols.getInstance(Locale.US));
        String moneyStrFinal = df.format(moneyValue);
        String everyMonthStrFinal = df.format(everyMonthValue);


        tvDic.setText(getString(R.string.money_h) + moneyStrFinal + getString(R.string.yuan) + "," + selectedTerm + "期计算结果");
        etAllMonth.setText(moneyStrFinal);
        // Setting etMonth fires the watcher, which rewrites etAllMonth as monthly × selectedTerm,
        // replacing the value written on the line above.
        etMonth.setText(everyMonthStrFinal);


        // A null corpus or interest counts as zero.
        float corpusValue = Float.parseFloat(entity.getCorpus() == null ? "0.00" : entity.getCorpus());
        float interestValue = Float.parseFloat(entity.getInterest() == null ? "0.00" : entity.getInterest());

        DecimalFormat df1 = new DecimalFormat("##0.00", DecimalFormatSymbols.getInstance(Locale.US));
        // Monthly payment = corpus + interest. Example: "500" and "12.5" give "512.50".
        String all = df1.format((corpusValue + interestValue));
        String interestStr = df1.format((interestValue));

        tvEveryMoneyPay.setText("" + all);
        tvAllPro.setText(selectedTerm);
        tvInstructions.setText("1.每月还款金额:" + all + "元(含分期利息" + interestStr + "元/月)");
        Intent intent = getIntent();
        // The fee percentage comes from the launching Intent under serviceTipKey, so the caller
        // must supply that extra.
        String tip = intent.getStringExtra(serviceTipKey);
        tvInstructionsTip.setText("2.分期放款成功,需额外缴纳分期总金额" + tip + "%增值服务费");

        String string = getResources().getString(R.string.installment_tip);
        // installment_tip is filled with the tip value and a literal "%" as its two arguments.
        String format = String.format(string, tip, "%");
        threeContent.setText(format);
    }

    @Override
    public void showIntroduction(InstallmentInstroduceEntity result) {
        fillResult(result);
    }

    /**
     * Public so launching code can put the fee extra under the same key that fillResult reads.
     */
    public static String serviceTipKey = "service_tip";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_installment_introduce;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so the base class setup falls inside the trace.
        NBSTraceEngine.startTracing(InstallmentIntroduceActivity.class.getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, InstallmentIntroduceActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(InstallmentIntroduceActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(InstallmentIntroduceActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        // Reports the start to the monitor before the base class runs onStart.
        NBSApplicationStateMonitor.getInstance().activityStarted(InstallmentIntroduceActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // Reports the stop to the monitor before the base class runs onStop.
        NBSApplicationStateMonitor.getInstance().activityStopped(InstallmentIntroduceActivity.class.getName());
        super.onStop();
    }
}
