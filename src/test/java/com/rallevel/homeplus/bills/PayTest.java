/*
 * Tests paying bills through the Robolectric UI against the test backend: the payment page with
 * coupon and stored-card discounts, the web cashier it hands off to, and the general cashier used
 * for other pay types. Coupon and card choosers are separate activities, whose result the test
 * feeds back into the payment page. The cashier's paid or unpaid state is read straight from the
 * backend's endpoints. The pay screens need the Alipay app to be resolvable, so every test starts
 * with it registered. The last test posts to the receipt endpoints directly to check the server's
 * rules on missing bills and on coupons that don't apply or can't be combined.
 */
package com.rallevel.homeplus.bills;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.evvinia.appayassistex.APPayAssistEx;
import com.google.gson.JsonObject;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.ui.activity.service.*;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** F2: paying bills with a coupon and a stored-value card; F3: the general cashier for each pay type; R4: the web cashier; the rules. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class PayTest extends BillsTestSupport {

    /** The phone has the Alipay app, which both pay screens require. */
    @Before
    public void alipayInstalled() {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.eg.android.AlipayGphone";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp")), info);
    }

    /** My bills, with "pay" tapped on the bill's row. */
    private static PayBillsActivity tapPay(String bill) throws Exception {
        PayBillsActivity bills = Robolectric.buildActivity(PayBillsActivity.class).setup().get();
        waitFor(() -> shown(bills, bill) != null);
        // Tapping pay on the row starts the next screen as an intent, which callers read from the
        // bill list activity.
        tap(row(bills, bill).findViewById(R.id.btn_pay));
        return bills;
    }

    /** Picks the card or coupon on the chooser the payment page opened, and hands the choice back. */
    private static void choose(ConfirmPaymentActivity page, Class<? extends Activity> chooser, String cardNo, int confirmId, int descId) throws Exception {
        // The chooser was started for a result, and this request intent is what its result is
        // matched against.
        Intent request = started(page, chooser);
        Activity choice = openShowing(chooser, request, cardNo);
        tap(row(choice, cardNo));
        tap(choice.findViewById(confirmId));
        // Robolectric does not route a result from a separately built activity back to the one
        // that started it, so the chooser's code and data are handed to the page through its
        // shadow.
        shadowOf(page).receiveResult(request, shadowOf(choice).getResultCode(), shadowOf(choice).getResultIntent());
        runFor(600);
        // A chosen discount is shown as a negative amount, so a leading "-" means the page has
        // applied the choice and recalculated.
        waitFor(() -> text(page, descId).startsWith("-"));
    }

    private static void refresh(PayBillsActivity bills) {
        ((XRecyclerView) bills.findViewById(R.id.xrecyclerview)).refresh();
    }

    @Test
    public void payWithCouponAndCardThroughTheCashier() throws Exception {
        tenant();
        String bill = newBill("1", "1000.00");
        // Kind 1 is used with the coupon chooser and kind 2 with the stored-card chooser. The
        // third argument is the fee codes the card covers, here only bill fee code 1 for the
        // coupon and codes 1 and 2 for the card.
        String coupon = newCard(1, "100", "1", false);
        String card = newCard(2, "200", "1,2", true);
        PayBillsActivity bills = tapPay(bill);
        ActivityController<ConfirmPaymentActivity> confirm = Robolectric.buildActivity(ConfirmPaymentActivity.class, started(bills, ConfirmPaymentActivity.class)).setup();
        ConfirmPaymentActivity page = confirm.get();
        // The coupon count loads asynchronously, and its "available" suffix appears only once it
        // has.
        waitFor(() -> text(page, R.id.tv_coupon_num).endsWith("张可用"));
        // Before any discount, this row shows the full bill amount.
        assertEquals("¥1000.00", text(page, R.id.tv_store_card_money));
        tap(page.findViewById(R.id.ll_choice_coupon));
        choose(page, ChoiceCouponActivity.class, coupon, R.id.tv_confirm, R.id.tv_choice_coupon);
        tap(page.findViewById(R.id.ll_choice_storedcard));
        choose(page, ChoiceStoredCardActivity.class, card, R.id.btn_bottom_action, R.id.tv_choice_storedcard);
        // Worked amounts: 1000.00 − 100.00 coupon − 200.00 card leaves 700.00 to pay.
        assertEquals("-100.00 -200.00 700.00", text(page, R.id.tv_choice_coupon) + " " + text(page, R.id.tv_choice_storedcard) + " " + text(page, R.id.et_do_amount));

        tap(page.findViewById(R.id.btn_confirm_pay));
        Intent cashier = started(page, AliPayWebActivity.class);
        String url = cashier.getStringExtra("alipay_url");
        // The payment page starts the web cashier with a backend cashier address holding the order
        // number.
        assertTrue(url, url.startsWith(host + "/crm/pay/cashier?orderNo="));
        // R4: the web cashier loads the pay address and closes when the tenant comes back to it.
        confirm.pause().stop();
        ActivityController<AliPayWebActivity> web = Robolectric.buildActivity(AliPayWebActivity.class, cashier).setup();
        // The WebView is not given an id; it is the first child of the first child of the content
        // view.
        ViewGroup frame = (ViewGroup) ((ViewGroup) web.get().findViewById(R.id.mContent)).getChildAt(0);
        assertEquals(url, shadowOf((WebView) frame.getChildAt(0)).getLastLoadedUrl());
        // Pausing, stopping and restarting stands for leaving to pay and coming back, which closes
        // the web cashier.
        web.pause().stop().restart();
        assertTrue(web.get().isFinishing());
        // Back without paying: the payment page closes, the list reloads, the cashier says unpaid.
        confirm.restart();
        // Coming back also closes the payment page, whether or not anything was paid.
        assertTrue(page.isFinishing());
        runFor(900);
        settleRequests();
        assertEquals(View.VISIBLE, row(bills, bill).findViewById(R.id.btn_pay).getVisibility());
        // The cashier endpoint reports the order's status when given the same query as the pay
        // address, and nothing was paid yet.
        assertEquals("unpaid", post("/crm/pay/cashier?" + Uri.parse(url).getQuery(), "{}", null).getAsJsonObject("data").get("status").getAsString());

        // Marks the order paid on the backend directly, without going through any pay screen.
        backend.bills.markPaid(Uri.parse(url).getQueryParameter("orderNo"));
        refresh(bills);
        waitFor(() -> row(bills, bill).findViewById(R.id.btn_pay).getVisibility() == View.GONE);
        JsonObject record = post(ApiUrls.wxReceiptByPageUrl, "{\"page\":1,\"pagesize\":1}", token()).getAsJsonArray("rows").get(0).getAsJsonObject();
        // The receipt keeps the bill amount and the amount actually paid after discounts: 1000.00
        // and 700.00.
        assertEquals("1000.00 700.00", record.get("billAmount").getAsString() + " " + record.get("receiptAmount").getAsString());
    }

    @Test
    public void aCardCoveringTheWholeBillEndsOnTheSuccessPage() throws Exception {
        tenant();
        String bill = newBill("2", "150.00");
        // A 300.00 card against a 150.00 bill covers it all, leaving 0.00.
        String card = newCard(2, "300", "1,2", true);
        PayBillsActivity bills = tapPay(bill);
        ConfirmPaymentActivity page = open(ConfirmPaymentActivity.class, started(bills, ConfirmPaymentActivity.class), null);
        tap(page.findViewById(R.id.ll_choice_storedcard));
        choose(page, ChoiceStoredCardActivity.class, card, R.id.btn_bottom_action, R.id.tv_choice_storedcard);
        assertEquals("0.00", text(page, R.id.et_do_amount));
        tap(page.findViewById(R.id.btn_confirm_pay));
        // With nothing left to pay, confirming skips the web cashier and opens the success page
        // directly.
        Activity success = open(PaymentSuccessActivity.class, started(page, PaymentSuccessActivity.class), null);
        assertEquals("￥0.00", text(success, R.id.mTVPaymentAmount));
        refresh(bills);
        waitFor(() -> row(bills, bill).findViewById(R.id.btn_pay).getVisibility() == View.GONE);
    }

    @Test
    public void theGeneralCashierForEachPayType() throws Exception {
        tenant();
        // 1: a deposit (fee code 22) goes from the bill list to the general cashier.
        PayBillsActivity bills = tapPay(newBill("22", "2000.00"));
        Intent toCashier = started(bills, OtherPaymentActivity.class);
        assertEquals(1, toCashier.getIntExtra("pay_type", 0));
        ActivityController<OtherPaymentActivity> cashier = Robolectric.buildActivity(OtherPaymentActivity.class, toCashier).setup();
        OtherPaymentActivity page = cashier.get();
        assertEquals("¥2000.00", text(page, R.id.tv_total_amount));
        // For this pay type the amount is fixed to the bill and cannot be edited.
        assertFalse(page.findViewById(R.id.et_payment_amount).isEnabled());
        tap(page.findViewById(R.id.btn_pay));
        assertTrue(started(page, AliPayWebActivity.class).getStringExtra("alipay_url").contains("/crm/pay/cashier?orderNo="));
        cashier.pause().stop().restart();
        assertTrue("back from the cashier it closes", page.isFinishing());
        // 2 electricity and 4 water: the meter screens make the bill and pass what is recharged.
        for (String[] m : new String[][]{{"2", "50.00", "12.5度", "充值电费"}, {"4", "30.00", "12.5吨", "充值水费"}}) {
            OtherPaymentActivity meter = Robolectric.buildActivity(OtherPaymentActivity.class, intent(OtherPaymentActivity.class)
                    .putExtra("pay_type", Integer.parseInt(m[0])).putExtra("collection_entity", collection(newBill("3", m[1])))
                    .putExtra("recharge_power", "12.5")).setup().get();
            // Worked case for electricity: "50.00" + "12.5度" + "充值电费" must equal the amount field,
            // the recharge label and the title together.
            assertEquals(m[1] + m[2] + m[3], text(meter, R.id.et_payment_amount) + text(meter, R.id.tv_recharge_power) + text(meter, R.id.tv_total_amount_title));
            tap(meter.findViewById(R.id.btn_pay));
            started(meter, AliPayWebActivity.class);
        }
        // 3 gift orders: the order screen passes the amounts; a points discount has its own row.
        OtherPaymentActivity order = Robolectric.buildActivity(OtherPaymentActivity.class, intent(OtherPaymentActivity.class).putExtra("pay_type", 3)
                .putExtra("totalAmount", "59.00").putExtra("saleAmount", "5.00").putExtra("payAmount", "54.00")).setup().get();
        // Worked discount: 59.00 total − 5.00 points discount leaves the 54.00 to pay, and the
        // discount row shows it as −¥5.00.
        assertEquals("-¥5.00 54.00", text(order, R.id.tv_discount_amount) + " " + text(order, R.id.et_payment_amount));
    }

    @Test
    public void anUnpaidAnswerFromThePaySdkShowsTheFailurePage() throws Exception {
        OtherPaymentActivity order = Robolectric.buildActivity(OtherPaymentActivity.class, intent(OtherPaymentActivity.class).putExtra("pay_type", 3)
                .putExtra("isSureorder", true).putExtra("payAmount", "59.00")).setup().get();
        // Calls the pay SDK directly on the order screen with an empty order. The test expects the
        // failure page to be the outcome.
        APPayAssistEx.startPay(order, "{}", "00", order.getPackageName());
        Activity failed = open(PaymentFaildActivity.class, started(order, PaymentFaildActivity.class), null);
        // On a gift-order payment the failure page's return button carries the gift-return label.
        assertEquals("返回有礼", text(failed, R.id.bt_return));
        tap(failed.findViewById(R.id.bt_pay_second));
        // Pay-again closes the failure page, so the payment screen underneath is shown again.
        assertTrue("pay again goes back to the payment", failed.isFinishing());
    }

    @Test
    public void noBillOrCouponsThatDoNotApplyOrCombineAreRefused() throws Exception {
        tenant();
        String bill = newBill("1", "800.00");
        String first = newCard(1, "50", "1", false);
        String second = newCard(1, "30", "1", false);
        // The chooser opens for project P001 and fee code 1 with nothing chosen yet, and the test
        // waits until the first coupon is listed.
        Activity choice = openShowing(ChoiceCouponActivity.class, intent(ChoiceCouponActivity.class).putExtra("extra_project_id", "P001")
                .putExtra("extra_feecodes", "1").putExtra("extra_choiced_coupon", new ArrayList<>()), first);
        assertNull("an expired coupon is not offered", shown(choice, "YH20240004"));
        // One of another project can't be chosen; one that does not repeat excludes the others.
        for (String c : new String[]{"YH20260003", first, second}) tap(row(choice, c));
        for (String c : new String[]{"YH20260003", first, second}) assertEquals(c, first.equals(c), row(choice, c).findViewById(R.id.iv_select).isShown());

        // With no bill ids the receipt endpoint refuses with a message asking to pick a bill.
        assertEquals("请选择要缴纳的账单", post(ApiUrls.receiptVoUrl, "{}", token()).get("message").getAsString());
        // Builds the request prefix with the numeric bill id; each call below appends its coupon
        // ids and closes the JSON.
        String ids = "{\"billIds\":\"" + bill.substring(2) + "\",\"couponIds\":\"";
        // Coupon id 7003 is one the backend treats as not applicable to this bill.
        assertEquals("所选卡券不适用于该账单", post(ApiUrls.receiptVoByCouponUrl, ids + "7003\"}", token()).get("message").getAsString());
        // Two coupons where the first does not combine with others are refused together.
        assertEquals("该优惠券不可与其他优惠券叠加使用",
                post(ApiUrls.receiptVoByCouponUrl, ids + first.substring(2) + "," + second.substring(2) + "\"}", token()).get("message").getAsString());
    }
}
