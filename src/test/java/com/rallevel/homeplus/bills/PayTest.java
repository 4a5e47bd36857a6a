package com.rallevel.homeplus.bills;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.entity.service.ConfirmCollectionEntity;
import com.rallevel.homeplus.entity.service.PaymentSuccessEntity;
import com.rallevel.homeplus.ui.activity.service.AliPayWebActivity;
import com.rallevel.homeplus.ui.activity.service.ChoiceCouponActivity;
import com.rallevel.homeplus.ui.activity.service.ChoiceStoredCardActivity;
import com.rallevel.homeplus.ui.activity.service.ConfirmPaymentActivity;
import com.rallevel.homeplus.ui.activity.service.OtherPaymentActivity;
import com.rallevel.homeplus.ui.activity.service.PayBillsActivity;
import com.rallevel.homeplus.ui.activity.service.PaymentFaildActivity;
import com.rallevel.homeplus.ui.activity.service.PaymentSuccessActivity;
import com.evvinia.appayassistex.APPayAssistEx;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** F2: paying bills with a coupon and a stored-value card; F3: the general cashier for each pay type; the rules they check. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class PayTest extends BillsTestSupport {

    /** The phone has the Alipay app, which both pay screens require. */
    @Before
    public void alipayInstalled() {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.eg.android.AlipayGphone";
        info.activityInfo.name = "AlipayLauncher";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp")), info);
    }

    private static PayBillsActivity billsShowing(String billCode) throws Exception {
        PayBillsActivity bills = Robolectric.buildActivity(PayBillsActivity.class).setup().get();
        waitFor(() -> shown(bills, billCode) != null);
        return bills;
    }

    /** Taps "pay" on the bill's row and answers the screen it opens. */
    private static Intent pay(PayBillsActivity bills, String billCode) throws Exception {
        row(bills, billCode).findViewById(R.id.btn_pay).performClick();
        waitFor(() -> shadowOf(bills).peekNextStartedActivity() != null);
        return shadowOf(bills).getNextStartedActivity();
    }

    /** Picks the card or coupon with this number on the chooser the payment screen opened, and hands the choice back. */
    private static void choose(ActivityController<ConfirmPaymentActivity> confirm, Class<? extends Activity> chooser, String cardNo, int confirmId,
                               int descId) throws Exception {
        Intent request = started(confirm.get(), chooser);
        Activity choice = open(chooser, request, null);
        waitFor(() -> shown(choice, cardNo) != null);
        row(choice, cardNo).performClick();
        choice.findViewById(confirmId).performClick();
        assertTrue(choice.isFinishing());
        shadowOf(confirm.get()).receiveResult(request, shadowOf(choice).getResultCode(), shadowOf(choice).getResultIntent());
        runFor(600);
        waitFor(() -> text(confirm.get(), descId).startsWith("-"));
    }

    private static android.webkit.WebView findWebView(View v) {
        if (v instanceof android.webkit.WebView) return (android.webkit.WebView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.webkit.WebView found = findWebView(((android.view.ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void payWithCouponAndCardThroughTheCashier() throws Exception {
        tenant();
        long billId = newBill("1", "房租", "1000.00");
        String coupon = "YH" + backend.bills.addCard(PHONE, 1, new java.math.BigDecimal("100"), "1", false);
        String card = "CZ" + backend.bills.addCard(PHONE, 2, new java.math.BigDecimal("200"), "1,2", true);
        PayBillsActivity bills = billsShowing("ZD" + billId);
        Intent toConfirm = pay(bills, "ZD" + billId);

        ActivityController<ConfirmPaymentActivity> confirm = Robolectric.buildActivity(ConfirmPaymentActivity.class, toConfirm).setup();
        ConfirmPaymentActivity page = confirm.get();
        waitFor(() -> text(page, R.id.tv_coupon_num).endsWith("张可用"));
        assertEquals("¥1000.00", text(page, R.id.tv_store_card_money));
        assertEquals("1000.00", text(page, R.id.et_do_amount));

        page.findViewById(R.id.ll_choice_coupon).performClick();
        choose(confirm, ChoiceCouponActivity.class, coupon, R.id.tv_confirm, R.id.tv_choice_coupon);
        assertEquals("-100.00", text(page, R.id.tv_choice_coupon));
        page.findViewById(R.id.ll_choice_storedcard).performClick();
        choose(confirm, ChoiceStoredCardActivity.class, card, R.id.btn_bottom_action, R.id.tv_choice_storedcard);
        assertEquals("-200.00", text(page, R.id.tv_choice_storedcard));
        assertEquals("700.00", text(page, R.id.et_do_amount));

        page.findViewById(R.id.btn_confirm_pay).performClick();
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent cashier = started(page, AliPayWebActivity.class);
        String url = cashier.getStringExtra("alipay_url");
        assertTrue(url, url.startsWith(host + "/crm/pay/cashier?orderNo="));
        String orderNo = Uri.parse(url).getQueryParameter("orderNo");

        // R4: the cashier page shows the pay address and closes when the tenant comes back to it from Alipay.
        confirm.pause().stop();
        ActivityController<AliPayWebActivity> web = Robolectric.buildActivity(AliPayWebActivity.class, cashier).setup();
        android.webkit.WebView view = findWebView(web.get().findViewById(R.id.mContent));
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
        web.pause().stop();
        web.restart().start().resume();
        assertTrue(web.get().isFinishing());

        // Back from the cashier without paying: the payment page closes and the bill list reloads, still unpaid.
        confirm.restart().start().resume();
        assertTrue(page.isFinishing());
        runFor(900);
        settleRequests();
        assertEquals(View.VISIBLE, row(bills, "ZD" + billId).findViewById(R.id.btn_pay).getVisibility());
        assertEquals("unpaid", post("/crm/pay/cashier?orderNo=" + orderNo, "{}", null).getAsJsonObject("data").get("status").getAsString());

        backend.bills.markPaid(orderNo);
        ((com.jcodecraeer.xrecyclerview.XRecyclerView) bills.findViewById(R.id.xrecyclerview)).refresh();
        waitFor(() -> row(bills, "ZD" + billId).findViewById(R.id.btn_pay).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, row(bills, "ZD" + billId).findViewById(R.id.tv_bills_paided_title).getVisibility());
        JsonObject record = post(ApiUrls.wxReceiptByPageUrl, "{\"page\":1,\"pagesize\":1}", token()).getAsJsonArray("rows").get(0).getAsJsonObject();
        assertEquals("1000.00", record.get("billAmount").getAsString());
        assertEquals("700.00", record.get("receiptAmount").getAsString());
    }

    @Test
    public void aCardCoveringTheWholeBillEndsOnTheSuccessPage() throws Exception {
        tenant();
        long billId = newBill("2", "物业费", "150.00");
        String card = "CZ" + backend.bills.addCard(PHONE, 2, new java.math.BigDecimal("300"), "1,2", true);
        PayBillsActivity bills = billsShowing("ZD" + billId);
        ActivityController<ConfirmPaymentActivity> confirm = Robolectric.buildActivity(ConfirmPaymentActivity.class, pay(bills, "ZD" + billId)).setup();
        ConfirmPaymentActivity page = confirm.get();
        waitFor(() -> text(page, R.id.tv_card_num).endsWith("张可用"));
        page.findViewById(R.id.ll_choice_storedcard).performClick();
        choose(confirm, ChoiceStoredCardActivity.class, card, R.id.btn_bottom_action, R.id.tv_choice_storedcard);
        assertEquals("0.00", text(page, R.id.et_do_amount));

        page.findViewById(R.id.btn_confirm_pay).performClick();
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Activity success = open(PaymentSuccessActivity.class, started(page, PaymentSuccessActivity.class), null);
        assertEquals("青松寓所订单支付", text(success, R.id.mTVProduct));
        assertEquals("￥0.00", text(success, R.id.mTVPaymentAmount));
        assertTrue(page.isFinishing());
        bills.findViewById(R.id.xrecyclerview).post(() -> ((com.jcodecraeer.xrecyclerview.XRecyclerView) bills.findViewById(R.id.xrecyclerview)).refresh());
        waitFor(() -> row(bills, "ZD" + billId).findViewById(R.id.btn_pay).getVisibility() == View.GONE);
    }

    @Test
    public void theGeneralCashierForEachPayType() throws Exception {
        tenant();
        // Deposits (fee code 22) go from the bill list to the general cashier, pay type 1.
        long deposit = newBill("22", "押金", "2000.00");
        PayBillsActivity bills = billsShowing("ZD" + deposit);
        Intent toCashier = pay(bills, "ZD" + deposit);
        assertEquals(OtherPaymentActivity.class.getName(), toCashier.getComponent().getClassName());
        assertEquals(1, toCashier.getIntExtra("pay_type", 0));
        ActivityController<OtherPaymentActivity> cashier = Robolectric.buildActivity(OtherPaymentActivity.class, toCashier).setup();
        OtherPaymentActivity page = cashier.get();
        assertEquals("¥2000.00", text(page, R.id.tv_total_amount));
        assertEquals("2000.00", text(page, R.id.et_payment_amount));
        assertFalse(page.findViewById(R.id.et_payment_amount).isEnabled());
        page.findViewById(R.id.btn_pay).performClick();
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertTrue(started(page, AliPayWebActivity.class).getStringExtra("alipay_url").contains("/crm/pay/cashier?orderNo="));
        cashier.pause().stop();
        cashier.restart().start().resume();
        assertTrue("back from the cashier it closes", page.isFinishing());

        // Electricity (2) and water (4) recharges: their bills come from the meter screens.
        String[][] meters = {{"2", "电费", "50.00", "度", "充值电费"}, {"4", "水费", "30.00", "吨", "充值水费"}};
        for (String[] m : meters) {
            long bill = newBill("3", m[1], m[2]);
            ConfirmCollectionEntity entity = new Gson().fromJson(
                    post(ApiUrls.receiptVoUrl, "{\"ids\":\"" + bill + "\"}", token()).get("data"), ConfirmCollectionEntity.class);
            Intent recharge = new Intent(RuntimeEnvironment.getApplication(), OtherPaymentActivity.class)
                    .putExtra("pay_type", Integer.parseInt(m[0])).putExtra("collection_entity", entity).putExtra("recharge_power", "12.5");
            OtherPaymentActivity meter = Robolectric.buildActivity(OtherPaymentActivity.class, recharge).setup().get();
            assertEquals("12.5" + m[3], text(meter, R.id.tv_recharge_power));
            assertEquals(m[4], text(meter, R.id.tv_total_amount_title));
            assertEquals(m[2], text(meter, R.id.et_payment_amount));
            meter.findViewById(R.id.btn_pay).performClick();
            waitFor(() -> shadowOf(meter).peekNextStartedActivity() != null);
            started(meter, AliPayWebActivity.class);
        }

        // Gift orders (3): the amounts come from the order screen; a points discount shows as its own row.
        Intent gift = new Intent(RuntimeEnvironment.getApplication(), OtherPaymentActivity.class).putExtra("pay_type", 3)
                .putExtra("gift_order_id", "G1").putExtra("totalAmount", "59.00").putExtra("saleAmount", "5.00").putExtra("payAmount", "54.00");
        OtherPaymentActivity order = Robolectric.buildActivity(OtherPaymentActivity.class, gift).setup().get();
        assertEquals("¥59.00", text(order, R.id.tv_total_amount));
        assertEquals("-¥5.00", text(order, R.id.tv_discount_amount));
        assertEquals("54.00", text(order, R.id.et_payment_amount));
    }

    @Test
    public void anUnpaidAnswerFromThePaySdkShowsTheFailurePage() throws Exception {
        Intent gift = new Intent(RuntimeEnvironment.getApplication(), OtherPaymentActivity.class).putExtra("pay_type", 3)
                .putExtra("gift_order_id", "G1").putExtra("isSureorder", true).putExtra("totalAmount", "59.00").putExtra("payAmount", "59.00");
        OtherPaymentActivity order = Robolectric.buildActivity(OtherPaymentActivity.class, gift).setup().get();
        APPayAssistEx.startPay(order, "{\"orderNo\":\"PAY1\"}", "00", order.getPackageName());
        runFor(50);
        Intent failed = started(order, PaymentFaildActivity.class);
        Activity page = open(PaymentFaildActivity.class, failed, null);
        assertEquals("返回有礼", text(page, R.id.bt_return));
        page.findViewById(R.id.bt_return).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void couponsThatDoNotApplyOrCombineAreRefused() throws Exception {
        tenant();
        long billId = newBill("1", "房租", "800.00");
        String first = "YH" + backend.bills.addCard(PHONE, 1, new java.math.BigDecimal("50"), "1", false);
        String second = "YH" + backend.bills.addCard(PHONE, 1, new java.math.BigDecimal("30"), "1", false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChoiceCouponActivity.class)
                .putExtra("extra_project_id", "P001").putExtra("extra_feecodes", "1").putExtra("extra_choiced_coupon", new java.util.ArrayList<>());
        Activity choice = open(ChoiceCouponActivity.class, intent, null);
        waitFor(() -> shown(choice, first) != null);
        assertNull("an expired coupon is not offered", shown(choice, "YH20240004"));
        // A coupon of another project is shown but can't be chosen.
        row(choice, "YH20260003").performClick();
        assertEquals(View.GONE, row(choice, "YH20260003").findViewById(R.id.iv_select).getVisibility());
        // One coupon that does not repeat excludes the others.
        row(choice, first).performClick();
        row(choice, second).performClick();
        assertEquals(View.VISIBLE, row(choice, first).findViewById(R.id.iv_select).getVisibility());
        assertEquals(View.GONE, row(choice, second).findViewById(R.id.iv_select).getVisibility());

        // The server checks the same when it computes the deduction.
        String ids = "\"billIds\":\"" + billId + "\",\"couponIds\":\"";
        assertEquals("所选卡券不适用于该账单", post(ApiUrls.receiptVoByCouponUrl, "{" + ids + "7003\"}", token()).get("message").getAsString());
        assertEquals("该优惠券不可与其他优惠券叠加使用", post(ApiUrls.receiptVoByCouponUrl,
                "{" + ids + first.substring(2) + "," + second.substring(2) + "\"}", token()).get("message").getAsString());
    }

    @Test
    public void theAmountToPayIsChecked() throws Exception {
        tenant();
        long billId = newBill("1", "房租", "500.00");
        ConfirmCollectionEntity entity = new Gson().fromJson(
                post(ApiUrls.receiptVoUrl, "{\"ids\":\"" + billId + "\"}", token()).get("data"), ConfirmCollectionEntity.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmPaymentActivity.class).putExtra("extra_confirm_collection_entity", entity);
        ConfirmPaymentActivity page = open(ConfirmPaymentActivity.class, intent, null);
        String[][] cases = {{"", "请输入支付金额！"}, {"12.345", "支付金额只能精确到小数点后两位！"}, {"0", "支付金额必须大于0！"},
                {"600", "支付金额大于需要支付金额，需要支付金额：500.00!"}};
        for (String[] c : cases) {
            ((android.widget.TextView) page.findViewById(R.id.et_do_amount)).setText(c[0]);
            page.findViewById(R.id.btn_confirm_pay).performClick();
            assertEquals(c[0], c[1], toast());
            Thread.sleep(1500); // the pay button takes one tap a second
        }
        // A part of the bill may be paid.
        ((android.widget.TextView) page.findViewById(R.id.et_do_amount)).setText("200");
        page.findViewById(R.id.btn_confirm_pay).performClick();
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        started(page, AliPayWebActivity.class);
    }
}
