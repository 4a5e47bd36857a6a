/*
 * Drives the bill-instalment screens end to end under Robolectric against the test backend from
 * BillsTestSupport, asserting on shown text, started intents and finishing activities. Each test
 * first syncs the tenant and the option dictionaries, then opens the application screen for a bill
 * created on the backend. That screen is filled and submitted through one shared helper, which
 * lands on the lender's web page. The lender page is then driven through the JavaScript interface
 * it registers on its WebView. The tests cover the path from the bill list, a refused repeat
 * application, and the cancel, repay and terminate paths in the instalment details.
 */
package com.rallevel.homeplus.bills;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.dao.DatabaseHelper;
import com.rallevel.homeplus.dao.impl.FlexValuesDao;
import com.rallevel.homeplus.services.SyncDataService;
import com.rallevel.homeplus.ui.activity.service.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** G1: applying to pay a bill in instalments, the introduction, the lender's page, a refusal; G2: my instalments; R3: the lender page's bridge. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class InstallmentTest extends BillsTestSupport {

    /** The tenant, with the option lists (industry, job) synced as at start. */
    private static void tenantWithDictionaries() throws Exception {
        // The tenant must exist before the sync service runs, because the sync fetches data for
        // that tenant.
        tenant();
        // Starts the sync service directly with start id 1, so the dictionary rows are fetched the
        // way they are at app start.
        Robolectric.buildService(SyncDataService.class).create().startCommand(0, 1);
        FlexValuesDao dao = new FlexValuesDao(new DatabaseHelper(RuntimeEnvironment.getApplication()));
        // The sync finishes asynchronously, so the test waits until the local dictionary table
        // returns rows for the queried type; without them the industry and job pickers would have
        // nothing to offer.
        waitFor(() -> !dao.queryByType("1008671").isEmpty());
    }

    private static InstallmentApplyActivity applyScreen(Intent intent) throws Exception {
        InstallmentApplyActivity apply = Robolectric.buildActivity(InstallmentApplyActivity.class, intent).setup().get();
        // The screen loads the bill's instalable amount over the network, and it is ready once
        // that label is non-empty; assertions made before then would read empty text.
        waitFor(() -> text(apply, R.id.tvCanInstallment).length() > 0);
        return apply;
    }

    private static Intent apply(String bill) {
        // Bill ids carry two leading characters before the numeric id, and the screen's extra
        // takes the numeric part as a long.
        return intent(InstallmentApplyActivity.class).putExtra("extra_bill_id", Long.parseLong(bill.substring(2)));
    }

    /** Fills in what the screen asks for (industry and job, while the lender lacks them), submits and confirms. */
    private static void submit(InstallmentApplyActivity apply) throws Exception {
        // A picker is only needed while its row is visible; the finish button accepts the picker's
        // first offered value.
        for (int id : new int[]{R.id.ll_industry, R.id.ll_job}) {
            if (apply.findViewById(id).getVisibility() == View.VISIBLE) {
                tap(apply.findViewById(id));
                tap(dialog().findViewById(R.id.textViewFinish));
            }
        }
        type(apply, R.id.et_companyName, "青禾科技");
        tap(apply.findViewById(R.id.tv_submit));
        // Submitting shows a confirmation dialog, which appears asynchronously, so the test waits
        // for it before tapping confirm.
        waitFor(() -> dialog() != null && dialog().isShowing());
        tap(dialog().findViewById(R.id.txtConfirm));
        // Lets the submit request and its response finish, so callers can assert on the screen
        // that follows.
        settleRequests();
    }

    private static H5ApplyLoanActivity.H5Bridge bridge(Activity lender) {
        // The page registers the bridge under the name "loginAction", and the shadow returns that
        // object so the test can call it as the page's script would.
        return (H5ApplyLoanActivity.H5Bridge) shadowOf((WebView) lender.findViewById(R.id.webview)).getJavascriptInterface("loginAction");
    }

    @Test
    public void applyForInstalmentsFromTheBillList() throws Exception {
        tenantWithDictionaries();
        String bill = newBill("1", "1000.00");
        PayBillsActivity bills = Robolectric.buildActivity(PayBillsActivity.class).setup().get();
        waitFor(() -> shown(bills, bill) != null);
        tap(row(bills, bill).findViewById(R.id.btn_installment_pay));
        InstallmentApplyActivity apply = applyScreen(started(bills, InstallmentApplyActivity.class));
        // Worked figures: 1000.00 over 5 terms is 200.00 principal a month, and the 205.00 shown
        // adds 5.00, which is 0.5% of the total. That is the same rate as the 25.00 a month on
        // 5000.00 asserted below.
        assertEquals("1000.00元", text(apply, R.id.tvCanInstallment));
        assertEquals("总期数 5期", text(apply, R.id.tvPro));
        assertEquals("¥205.00", text(apply, R.id.everyPay));
        // The introduction computes plans for other amounts and terms.
        tap(apply.findViewById(R.id.mTVTitleRight));
        // The introduction opens with its default plan already computed, and the test waits until
        // 1515.00 is shown.
        Activity intro = openShowing(InstallmentIntroduceActivity.class, started(apply, InstallmentIntroduceActivity.class), "1515.00");
        assertEquals("3.分期放款成功，需额外缴纳分期总金额3%增值服务费", text(intro, R.id.three_content));
        tap(intro.findViewById(R.id.rl_pro));
        tap(dialog().findViewById(R.id.textViewFinish));
        // Input with no digits gives a total of 0.00 rather than an error.
        type(intro, R.id.et_month, ".");
        assertEquals("0.00", text(intro, R.id.et_all_month));
        type(intro, R.id.et_month, "1000");
        // The total is the monthly figure times the terms: 1000 × 5 = 5000.00.
        assertEquals("5期 5000.00", text(intro, R.id.tv_pro) + " " + text(intro, R.id.et_all_month));
        tap(intro.findViewById(R.id.btn_select));
        waitFor(() -> "1.每月还款金额:1025.00元(含分期利息25.00元/月)".equals(text(intro, R.id.tvInstructions)));
        // 150000 a month over 5 terms is 750000.00, which is above the 200000 limit named in the
        // refusal dialog.
        type(intro, R.id.et_month, "150000");
        tap(intro.findViewById(R.id.btn_select));
        assertEquals("您好，最大分期金额为20万元!", ((TextView) dialog().findViewById(R.id.txtDesc)).getText().toString());
        tap(dialog().findViewById(R.id.txtConfirm));

        // Submitting on the earlier screen after the introduction was used shows that the
        // introduction did not change the application.
        submit(apply);
        Activity lender = open(H5ApplyLoanActivity.class, started(apply, H5ApplyLoanActivity.class), null);
        assertEquals(host + "/lender/p2passet/index.html#/home", shadowOf((WebView) lender.findViewById(R.id.webview)).getLastLoadedUrl());
        // R3: the lender's page reads the application through its bridge, then sends the tenant to the instalment list.
        JsonObject data = JsonParser.parseString(bridge(lender).fromAppData()).getAsJsonObject();
        // The bridge hands the page JSON holding the bill amount and the tenant's id number, which
        // the page uses to fill the loan application.
        assertEquals("1000.00", data.get("amount").getAsString());
        assertEquals(ID_CARD, data.get("idCardNo").getAsString());
        bridge(lender).onIntoInstallmentPage();
        // The bridge call finishes the lender page as well as starting the instalment list.
        assertTrue(lender.isFinishing());
        started(lender, InstallmentListActivity.class);
        // The list hears of it: the bill can't be applied for again.
        runFor(900);
        waitFor(() -> row(bills, bill).findViewById(R.id.btn_installment_pay).getVisibility() == View.GONE);
    }

    @Test
    public void aRefusedApplicationOpensTheFailurePage() throws Exception {
        tenantWithDictionaries();
        String bill = newBill("1", "600.00");
        // Both screens are opened before either submits, so the second still offers the bill when
        // the first application already exists.
        InstallmentApplyActivity first = applyScreen(apply(bill));
        InstallmentApplyActivity second = applyScreen(apply(bill));
        submit(first);
        started(first, H5ApplyLoanActivity.class);

        // An empty company name is refused on the screen with a toast, and no request is sent.
        type(second, R.id.et_companyName, "");
        tap(second.findViewById(R.id.tv_submit));
        waitFor(() -> "请填写企业名称".equals(toast()));
        // From a screen opened before, the same bill again: the lender's rules refuse it.
        submit(second);
        assertEquals("该账单已申请分期，请勿重复申请", ((TextView) dialog().findViewById(R.id.txtDesc)).getText().toString());
        tap(dialog().findViewById(R.id.txtConfirm));
        Activity fail = open(ApplyLoanFailActivity.class, started(second, ApplyLoanFailActivity.class), null);
        tap(fail.findViewById(R.id.btn_cancel_application));
        assertTrue(fail.isFinishing());
        // Cancelling on the failure page closes the application screen behind it too.
        assertTrue(second.isFinishing());
    }

    @Test
    public void myInstalmentsCanBeCancelledTerminatedAndRepaid() throws Exception {
        tenantWithDictionaries();
        InstallmentApplyActivity apply = applyScreen(apply(newBill("1", "900.00")));
        submit(apply);
        started(apply, H5ApplyLoanActivity.class);
        Activity list = Robolectric.buildActivity(InstallmentListActivity.class).setup().get();
        waitFor(() -> shown(list, "900.00") != null);
        // A freshly submitted application is listed with the submitted status.
        assertEquals("已提交", text(row(list, "900.00"), R.id.tvInstallmentItemStatus));
        tap(row(list, "900.00"));
        Intent toDetail = started(list, InstallmentDetailsActivity.class);

        // A submitted application is cancelled; a second screen still showing it submitted is refused.
        Activity detail = open(InstallmentDetailsActivity.class, toDetail, null);
        // The stale screen loads while the application is still submitted, so it keeps offering
        // cancel after the first screen has cancelled it.
        Activity stale = open(InstallmentDetailsActivity.class, toDetail, null);
        assertEquals("900.00元", text(detail, R.id.tv_installment_money));
        tap(detail.findViewById(R.id.bt_bill));
        tap(dialog().findViewById(R.id.txtConfirm));
        Intent cancelled = started(detail, InvalidFailSuccActivity.class);
        tap(stale.findViewById(R.id.bt_bill));
        tap(dialog().findViewById(R.id.txtConfirm));
        // The refused cancel still opens the result page, with its "type" extra false; the true
        // default makes a missing extra fail this check.
        assertFalse(started(stale, InvalidFailSuccActivity.class).getBooleanExtra("type", true));
        assertEquals("该分期单已进入审批流程，无法作废", toast());
        Activity done = open(InvalidFailSuccActivity.class, cancelled, null);
        assertEquals("小璞温馨提示您:作废成功", text(done, R.id.tvTips));
        tap(done.findViewById(R.id.bt_back_installment));
        // Returning from the result page triggers a reload in the details screen and the list
        // after a delay, so the clock is advanced before waiting for both statuses.
        runFor(600);
        waitFor(() -> "已作废".equals(text(detail, R.id.tv_apply_state)) && "已作废".equals(text(row(list, "900.00"), R.id.tvInstallmentItemStatus)));

        // A granted loan: repaid on the lender's page, or ended through the steward.
        Activity loan = open(InstallmentDetailsActivity.class, intent(InstallmentDetailsActivity.class).putExtra("extra_installment_id", 9001L), null);
        waitFor(() -> "已放款".equals(text(loan, R.id.tv_apply_state)));
        assertEquals("2460.00元", text(loan, R.id.tv_every_pay));
        tap(loan.findViewById(R.id.bt_bill));
        Activity lender = open(H5ApplyLoanActivity.class, started(loan, H5ApplyLoanActivity.class), null);
        // For a granted loan the lender page opens at its repay route, not at the application
        // home.
        assertEquals(host + "/lender/p2passet/index.html#/repay", shadowOf((WebView) lender.findViewById(R.id.webview)).getLastLoadedUrl());
        // The repay page gets the instalment's request number through the bridge's login data.
        assertEquals("FQ20260501", JsonParser.parseString(bridge(lender).fromAppLogin()).getAsJsonObject().get("requestNo").getAsString());
        bridge(lender).onClosePage();
        assertTrue(lender.isFinishing());
        tap(loan.findViewById(R.id.bt_cancel));
        waitFor(() -> dialog() != null && dialog().isShowing());
        // Termination is not done in the app: the dialog only points the tenant to the steward,
        // with the steward's name and phone.
        assertEquals("请联系管家 李管家 13900000001进行分期终止处理~", ((TextView) dialog().findViewById(R.id.txtDesc)).getText().toString());
    }
}
