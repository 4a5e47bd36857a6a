package com.rallevel.homeplus.bills;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.dao.impl.FlexValuesDao;
import com.rallevel.homeplus.dao.DatabaseHelper;
import com.rallevel.homeplus.services.SyncDataService;
import com.rallevel.homeplus.ui.activity.service.ApplyLoanFailActivity;
import com.rallevel.homeplus.ui.activity.service.H5ApplyLoanActivity;
import com.rallevel.homeplus.ui.activity.service.InstallmentApplyActivity;
import com.rallevel.homeplus.ui.activity.service.InstallmentDetailsActivity;
import com.rallevel.homeplus.ui.activity.service.InstallmentIntroduceActivity;
import com.rallevel.homeplus.ui.activity.service.InstallmentListActivity;
import com.rallevel.homeplus.ui.activity.service.InvalidFailSuccActivity;
import com.rallevel.homeplus.ui.activity.service.PayBillsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** G1: applying to pay a bill in instalments, the introduction, the lender's page; G2: my instalments; R3: the lender page's bridge. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class InstallmentTest extends BillsTestSupport {

    /** The option lists the apply screen picks industry and job from, synced as at start. */
    private static void syncDictionaries() throws Exception {
        Robolectric.buildService(SyncDataService.class).create().startCommand(0, 1);
        FlexValuesDao dao = new FlexValuesDao(new DatabaseHelper(RuntimeEnvironment.getApplication()));
        waitFor(() -> !dao.queryByType("1008671").isEmpty());
    }

    private static void tap(View v) {
        runFor(10);
        v.performClick();
    }

    /** Taps the confirm button of the latest message dialog. */
    private static void confirmDialog() {
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.txtConfirm));
    }

    private static InstallmentApplyActivity applyScreen(long billId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InstallmentApplyActivity.class).putExtra("extra_bill_id", billId);
        InstallmentApplyActivity apply = open(InstallmentApplyActivity.class, intent, null);
        waitFor(() -> text(apply, R.id.tvCanInstallment).length() > 0);
        return apply;
    }

    /** Fills in what the apply screen asks for (industry and job, if the lender lacks them) and submits it. */
    private static void submit(InstallmentApplyActivity apply) throws Exception {
        for (int id : new int[]{R.id.ll_industry, R.id.ll_job}) {
            if (apply.findViewById(id).getVisibility() == View.VISIBLE) {
                tap(apply.findViewById(id));
                tap(ShadowDialog.getLatestDialog().findViewById(R.id.textViewFinish));
            }
        }
        ((TextView) apply.findViewById(R.id.et_companyName)).setText("青禾科技");
        tap(apply.findViewById(R.id.tv_submit));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        confirmDialog();
        waitFor(() -> shadowOf(apply).peekNextStartedActivity() != null);
    }

    @Test
    public void applyForInstalmentsFromTheBillList() throws Exception {
        tenant();
        syncDictionaries();
        long billId = newBill("1", "房租", "1000.00");
        PayBillsActivity bills = Robolectric.buildActivity(PayBillsActivity.class).setup().get();
        waitFor(() -> shown(bills, "ZD" + billId) != null);
        View row = row(bills, "ZD" + billId);
        assertEquals(View.VISIBLE, row.findViewById(R.id.btn_installment_pay).getVisibility());
        tap(row.findViewById(R.id.btn_installment_pay));
        waitFor(() -> shadowOf(bills).peekNextStartedActivity() != null);
        Intent toApply = started(bills, InstallmentApplyActivity.class);
        assertEquals(billId, toApply.getLongExtra("extra_bill_id", 0));

        InstallmentApplyActivity apply = applyScreen(billId);
        assertEquals("1000.00元", text(apply, R.id.tvCanInstallment));
        assertEquals("总期数 5期", text(apply, R.id.tvPro));
        assertEquals("¥205.00", text(apply, R.id.everyPay));
        assertEquals("3.分期放款成功,需额外缴纳分期总金额3%增值服务费", text(apply, R.id.tvServiceTip));
        tap(apply.findViewById(R.id.mTVTitleRight));
        assertEquals("3", started(apply, InstallmentIntroduceActivity.class).getStringExtra(InstallmentIntroduceActivity.serviceTipKey));

        submit(apply);
        Intent lender = started(apply, H5ApplyLoanActivity.class);
        assertEquals(1, lender.getIntExtra("extra_type", 0));
        Activity page = open(H5ApplyLoanActivity.class, lender, null);
        WebView web = page.findViewById(R.id.webview);
        assertEquals(host + "/lender/p2passet/index.html#/home", shadowOf(web).getLastLoadedUrl());

        // R3: the lender's page reads the application through its bridge, then sends the tenant to the instalment list.
        H5ApplyLoanActivity.H5Bridge bridge = (H5ApplyLoanActivity.H5Bridge) shadowOf(web).getJavascriptInterface("loginAction");
        JsonObject data = JsonParser.parseString(bridge.fromAppData()).getAsJsonObject();
        assertEquals("1000.00", data.get("amount").getAsString());
        assertEquals("5", data.get("period").getAsString());
        assertEquals(ID_CARD, data.get("idCardNo").getAsString());
        assertEquals("贷款申请", data.get("extend").getAsString());
        bridge.onIntoInstallmentPage();
        assertTrue(page.isFinishing());
        started(page, InstallmentListActivity.class);

        // The bill can't be applied for twice.
        runFor(900);
        waitFor(() -> row(bills, "ZD" + billId).findViewById(R.id.btn_installment_pay).getVisibility() == View.GONE);
    }

    @Test
    public void theIntroductionCalculatesAPlan() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InstallmentIntroduceActivity.class)
                .putExtra(InstallmentIntroduceActivity.serviceTipKey, "3");
        Activity intro = open(InstallmentIntroduceActivity.class, intent, null);
        waitFor(() -> text(intro, R.id.tvEveryMoneyPay).length() > 0);
        assertEquals("1515.00", text(intro, R.id.tvEveryMoneyPay));
        assertEquals("3.分期放款成功，需额外缴纳分期总金额3%增值服务费", text(intro, R.id.three_content));

        tap(intro.findViewById(R.id.rl_pro));
        Dialog picker = ShadowDialog.getLatestDialog();
        tap(picker.findViewById(R.id.textViewFinish));
        assertEquals("5期", text(intro, R.id.tv_pro));
        ((TextView) intro.findViewById(R.id.et_month)).setText("1000");
        assertEquals("5000.00", text(intro, R.id.et_all_month));
        tap(intro.findViewById(R.id.btn_select));
        waitFor(() -> "1025.00".equals(text(intro, R.id.tvEveryMoneyPay)));
        assertEquals("1.每月还款金额:1025.00元(含分期利息25.00元/月)", text(intro, R.id.tvInstructions));

        ((TextView) intro.findViewById(R.id.et_month)).setText("");
        tap(intro.findViewById(R.id.btn_select));
        assertEquals("您好，分期金额不能为0元!", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtDesc)).getText().toString());
        ((TextView) intro.findViewById(R.id.et_month)).setText("150000");
        tap(intro.findViewById(R.id.btn_select));
        assertEquals("您好，最大分期金额为20万元!", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtDesc)).getText().toString());
    }

    @Test
    public void aRefusedApplicationOpensTheFailurePage() throws Exception {
        tenant();
        syncDictionaries();
        long billId = newBill("1", "房租", "600.00");
        InstallmentApplyActivity first = applyScreen(billId);
        InstallmentApplyActivity second = applyScreen(billId);
        submit(first);
        started(first, H5ApplyLoanActivity.class);

        // The same bill again from a screen opened before: the lender's rules refuse it.
        ((TextView) second.findViewById(R.id.et_companyName)).setText("");
        tap(second.findViewById(R.id.tv_submit));
        waitFor(() -> "请填写企业名称".equals(toast()));
        submit(second);
        assertEquals("该账单已申请分期，请勿重复申请", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtDesc)).getText().toString());
        confirmDialog();
        Activity fail = follow(second, ApplyLoanFailActivity.class, null);
        tap(fail.findViewById(R.id.btn_cancel_application));
        assertTrue(fail.isFinishing());
        assertTrue(second.isFinishing());
    }

    @Test
    public void myInstalmentsCanBeCancelledTerminatedAndRepaid() throws Exception {
        tenant();
        syncDictionaries();
        long billId = newBill("1", "房租", "900.00");
        InstallmentApplyActivity apply = applyScreen(billId);
        submit(apply);
        started(apply, H5ApplyLoanActivity.class);
        Activity list = Robolectric.buildActivity(InstallmentListActivity.class).setup().get();
        waitFor(() -> shown(list, "900.00") != null);
        View row = row(list, "900.00");
        assertEquals("已提交", text(row, R.id.tvInstallmentItemStatus));
        tap(row);
        Intent toDetail = started(list, InstallmentDetailsActivity.class);

        // A submitted application can be cancelled; a second screen that still shows it submitted is refused.
        Activity detail = open(InstallmentDetailsActivity.class, toDetail, null);
        Activity stale = open(InstallmentDetailsActivity.class, toDetail, null);
        waitFor(() -> "取消申请".equals(text(detail, R.id.bt_bill)));
        assertEquals("900.00元", text(detail, R.id.tv_installment_money));
        tap(detail.findViewById(R.id.bt_bill));
        confirmDialog();
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent cancelled = started(detail, InvalidFailSuccActivity.class);
        tap(stale.findViewById(R.id.bt_bill));
        confirmDialog();
        waitFor(() -> shadowOf(stale).peekNextStartedActivity() != null);
        assertEquals(false, started(stale, InvalidFailSuccActivity.class).getBooleanExtra("type", true));
        assertEquals("该分期单已进入审批流程，无法作废", toast());

        Activity done = open(InvalidFailSuccActivity.class, cancelled, null);
        assertEquals("小璞温馨提示您:作废成功", text(done, R.id.tvTips));
        tap(done.findViewById(R.id.bt_back_installment));
        waitFor(() -> "已作废".equals(text(detail, R.id.tv_apply_state)));
        assertEquals(View.GONE, detail.findViewById(R.id.bt_bill).getVisibility());
        runFor(600);
        waitFor(() -> "已作废".equals(text(row(list, "900.00"), R.id.tvInstallmentItemStatus)));

        // A granted loan: repaid on the lender's page, or ended through the steward.
        Activity loan = open(InstallmentDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(), InstallmentDetailsActivity.class)
                .putExtra("extra_installment_id", 9001L), null);
        waitFor(() -> "已放款".equals(text(loan, R.id.tv_apply_state)));
        assertEquals("2460.00元", text(loan, R.id.tv_every_pay));
        tap(loan.findViewById(R.id.bt_bill));
        Intent repay = started(loan, H5ApplyLoanActivity.class);
        assertEquals("FQ20260501", repay.getStringExtra("extra_requestNo"));
        Activity lender = open(H5ApplyLoanActivity.class, repay, null);
        WebView web = lender.findViewById(R.id.webview);
        assertEquals(host + "/lender/p2passet/index.html#/repay", shadowOf(web).getLastLoadedUrl());
        JsonObject login = JsonParser.parseString(((H5ApplyLoanActivity.H5Bridge) shadowOf(web).getJavascriptInterface("loginAction")).fromAppLogin())
                .getAsJsonObject();
        assertEquals("LENDER01", login.get("partnerCode").getAsString());
        ((H5ApplyLoanActivity.H5Bridge) shadowOf(web).getJavascriptInterface("loginAction")).onClosePage();
        assertTrue(lender.isFinishing());

        tap(loan.findViewById(R.id.bt_cancel));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("请联系管家 李管家 13900000001进行分期终止处理~", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtDesc)).getText().toString());
    }
}
