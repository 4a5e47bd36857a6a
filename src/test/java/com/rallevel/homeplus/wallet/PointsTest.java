/*
 * Exercises the points and card features against the test backend: daily sign-in, the points page,
 * the points mall, coupons and stored-value cards. Each test sets up state through API calls or
 * backend.bills. It then checks both what the screens show and what the server reports, for
 * example the total from points() after an exchange. spentCard and lists work as a pair: the first
 * makes a card that is used up on a bill, and the second checks which pager tab lists a card
 * number.
 */
package com.rallevel.homeplus.wallet;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;

import com.rallevel.homeplus.AppApplication;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.ui.activity.mine.*;
import com.rallevel.homeplus.ui.activity.others.SignActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** M1 daily sign-in, M2 my points (tasks, history, rules), M3 the points mall, M4 my coupons, M5 my stored-value cards (the store bills are paid from); their rules. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class PointsTest extends WalletTestSupport {

    private static long points() throws Exception {
        // The total is read from the server rather than a screen, so the assertions check the real
        // balance.
        return ask(ApiUrls.myPointsUrl, "{}").getAsJsonObject("data").get("totalPoints").getAsLong();
    }

    @Test
    public void signInOnceADayOnTheCalendar() throws Exception {
        // A new user starts at zero points, and the sign-in counts here start from that.
        newUser();
        SignActivity sign = Robolectric.buildActivity(SignActivity.class).setup().get();
        runFor(500);
        // Three months ahead is as far as the calendar flips; signing shows this month, and it flips on from there.
        String thisMonth = text(sign, R.id.calendar_month);
        // The calendar is flipped three months ahead before signing, so the test can check that
        // signing brings it back to the current month.
        for (int i = 0; i < 3; i++) tap(sign.findViewById(R.id.calendar_next));
        tap(sign.findViewById(R.id.sign_sign));
        // Signing awards 5 points, announced in a dialog, and the button text switches to leading
        // on to the mall.
        assertNotNull(dialogShowing("恭喜获得5积分"));
        assertEquals("已签到，去积分商城", text(sign, R.id.sign_sign));
        assertEquals(thisMonth, text(sign, R.id.calendar_month));
        tap(sign.findViewById(R.id.calendar_next));
        // After signing, the calendar still flips forward from the current month.
        assertNotEquals(thisMonth, text(sign, R.id.calendar_month));
        assertEquals(5, points());
        // Opened again the same day: the calendar's history shows today signed, and the button leads to the mall.
        SignActivity again = openShowing(SignActivity.class, null, "今日签到获得5积分");
        tap(again.findViewById(R.id.sign_sign));
        started(again, IntegralMallActivity.class);
        // The server grants a sign-in once a day.
        assertEquals("07", ask(ApiUrls.finishTaskUrl, "{\"eventKey\":\"signin\"}").getAsJsonObject("data").get("retCode").getAsString());
        assertEquals(5, points());
    }

    @Test
    public void myPointsWithTasksHistoryAndRules() throws Exception {
        newUser();
        // One sign-in over the API gives 5 points and a single history record before the page
        // opens.
        ask(ApiUrls.finishTaskUrl, "{\"eventKey\":\"signin\"}");
        MyIntegralActivity page = Robolectric.buildActivity(MyIntegralActivity.class).setup().get();
        assertTrue(waitFor(() -> "5".equals(text(page, R.id.integral_number))));
        // Pager page 0 lists the tasks: daily sign-in at 1/1 and the share task at 0/3.
        View tasks = page(page, R.id.integral_viewpage, 0);
        assertTrue(waitFor(() -> shown(tasks, "分享APP") != null));
        assertEquals("1/1", text(row(tasks, "每日签到"), R.id.tv_task_progress));
        assertEquals("0/3", text(row(tasks, "分享APP"), R.id.tv_task_progress));
        // Pager page 1 is the history, holding the +5 record for the daily sign-in.
        View records = page(page, R.id.integral_viewpage, 1);
        assertTrue(waitFor(() -> shown(records, "+5") != null));
        assertNotNull(shown(records, "每日签到"));
        IntegralRuleActivity rules = Robolectric.buildActivity(IntegralRuleActivity.class).setup().get();
        WebView web = rules.findViewById(R.id.webView);
        // The rules page loads its HTML through loadDataWithBaseURL, so the test waits until one
        // such load is recorded and then checks the sign-in rule in it.
        assertTrue(waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null));
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("每日签到：5积分"));
    }

    @Test
    public void exchangePointsForACoupon() throws Exception {
        signIn();
        ask("/crm/customer/user/updateUserInfo", "{\"alias\":\"小禾\",\"gender\":\"1\",\"birthday\":\"1990-01-01\",\"emotion\":\"1\"}");
        signIn();
        // The starting total is read rather than assumed after the profile update and the second
        // sign-in. Later checks are relative: the exchange costs 200.
        long before = points();
        // The unused-coupon count is taken before the exchange, so afterwards it must be exactly
        // one higher.
        int coupons = ask(ApiUrls.cardNumUrl, "{}").getAsJsonObject("data").get("noUseNum").getAsInt();
        IntegralMallActivity mall = openShowing(IntegralMallActivity.class, null, "50元物业费抵扣券");
        tap(row(mall, "50元物业费抵扣券").findViewById(R.id.tv_redeem));
        // The confirm dialog quotes the 200-point price.
        Dialog confirm = dialogShowing("200积分");
        tap(confirm.findViewById(2131298687));
        // The success dialog's "立即查看" text leads to the coupon list.
        Dialog done = dialogShowing("兑换成功");
        assertEquals(before - 200, points());
        assertEquals(coupons + 1, ask(ApiUrls.cardNumUrl, "{}").getAsJsonObject("data").get("noUseNum").getAsInt());
        tap(find(done.getWindow().getDecorView(), "立即查看"));
        started(mall, MyCouponActivity.class);
    }

    @Test
    public void tooFewPointsOrSoldOutExchangesNothing() throws Exception {
        // With zero points, the card is too costly, and the rent coupon is sold out.
        newUser();
        IntegralMallActivity mall = openShowing(IntegralMallActivity.class, null, "100元储值卡");
        Dialog before = ShadowDialog.getLatestDialog();
        tap(row(mall, "100元储值卡").findViewById(R.id.tv_redeem));
        tap(row(mall, "20元房租抵扣券").findViewById(R.id.tv_redeem));
        // Neither redeem tap opens a dialog: the latest dialog is still the one that existed
        // before.
        assertSame(before, ShadowDialog.getLatestDialog());
        assertEquals("已兑完", text(row(mall, "20元房租抵扣券"), R.id.tv_redeem));
        // Made over the API, the same exchanges answer "03" for goods 502 and "02" for 503, and
        // the total stays at 0.
        assertEquals("03", ask(ApiUrls.exchangeGoodsUrl, "{\"goodsId\":502}").getAsJsonObject("data").get("retCode").getAsString());
        assertEquals("02", ask(ApiUrls.exchangeGoodsUrl, "{\"goodsId\":503}").getAsJsonObject("data").get("retCode").getAsString());
        assertEquals(0, points());
        // Without a token the request is refused with code "0004".
        assertEquals("0004", post(ApiUrls.exchangeGoodsUrl, "{\"goodsId\":501}", null).get("code").getAsString());
    }

    /** A coupon (1) or card (2) of the demo tenant, checked in, spent whole on a property bill (settled at once). */
    private static long spentCard(int type, String amount) throws Exception {
        // The demo tenant is signed in, and the tenancy is verified and flagged as checked in
        // before the card and the bill are made.
        signIn();
        ask(ApiUrls.validateUserUrl, "{\"idCard\":\"440101199001011233\",\"mobile\":\"13800000000\"}");
        AppApplication.isCheckedIn = true;
        long card = backend.bills.addCard("13800000000", type, new BigDecimal(amount), "2", true);
        long bill = backend.bills.addBill("440101199001011233", "2", "物业费", new BigDecimal(amount), "青禾公寓天河店 A栋 1203", null);
        // The bill and the card have the same amount, and receiptAmount is 0, so the card covers
        // the whole bill and is used up by it.
        ask(ApiUrls.customerQpPayUrl, "{\"billIds\":\"" + bill + "\",\"couponIds\":\"" + card + "\",\"receiptAmount\":\"0\",\"receiptType\":\"05\"}");
        return card;
    }

    /** The pager's page at this index lists the one card number and not the other. */
    private static void lists(android.app.Activity a, int index, String card, String notCard) throws Exception {
        // page picks the pager tab at this index. The test waits for the wanted number there, then
        // checks the other number is absent from the same tab.
        View page = page(a, R.id.view_pager, index);
        assertTrue(waitFor(() -> shown(page, card) != null));
        assertNull(shown(page, notCard));
    }

    @Test
    public void myCouponsUnusedUsedAndExpired() throws Exception {
        // A 30 coupon is spent on a 30 bill, and a 60 coupon is left unused. Tabs 0, 1 and 2 are
        // unused, used and expired. Numbers show as "YH" plus the card id, and the expired tab
        // lists a seeded coupon.
        long used = spentCard(1, "30");
        long fresh = backend.bills.addCard("13800000000", 1, new BigDecimal("60"), "1", false);
        MyCouponActivity coupons = openShowing(MyCouponActivity.class, null, "未使用");
        lists(coupons, 0, "YH" + fresh, "YH" + used);
        lists(coupons, 1, "YH" + used, "YH" + fresh);
        lists(coupons, 2, "YH20240004", "YH" + fresh);
    }

    @Test
    public void myStoredCardsUsableAndUsedUp() throws Exception {
        // A 45 card is spent whole, and a 500 card stays usable. The tabs are usable (0) and used
        // up (1), with numbers shown as "CZ" plus the card id.
        long spent = spentCard(2, "45");
        long full = backend.bills.addCard("13800000000", 2, new BigDecimal("500"), "1,2", true);
        MyStoredCardActivity cards = openShowing(MyStoredCardActivity.class, null, "可使用");
        lists(cards, 0, "CZ" + full, "CZ" + spent);
        lists(cards, 1, "CZ" + spent, "CZ" + full);
    }

    @Test
    public void aNewUserHasNoCoupons() throws Exception {
        newUser();
        MyCouponActivity coupons = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
        View unused = page(coupons, R.id.view_pager, 0);
        // A new user's unused tab shows the empty-list text instead of any coupon.
        assertTrue(waitFor(() -> shown(unused, "无优惠券") != null));
    }
}
