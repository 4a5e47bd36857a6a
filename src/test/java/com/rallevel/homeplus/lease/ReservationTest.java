/*
 * Tests reservation and deposit payment on Robolectric against the stub backend.
 * reserveUpToStepThree signs in, syncs option lists and walks the reservation screen through
 * notice and form up to the SMS code. The tests either finish the reservation on screen, or post
 * reservations straight to the API to set up refusal, lapse and payment cases. The payment test
 * goes from the reservation list through the payment screen to the cashier URL, marks the bill
 * paid in the backend, and checks that the list refreshes.
 */
package com.rallevel.homeplus.lease;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.rallevel.homeplus.R;
import com.rallevel.homeplus.ui.activity.house.MyReserveActivity;
import com.rallevel.homeplus.ui.activity.house.ReserveActivity;
import com.rallevel.homeplus.ui.activity.service.AliPayWebActivity;
import com.rallevel.homeplus.ui.activity.service.OtherPaymentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** D3 reserving a room step by step; D4 my reservations and paying the deposit through the cashier. */
@RunWith(RobolectricTestRunner.class)
public class ReservationTest extends LeaseTestSupport {

    /** The reservation of a room of the shared flat, steps 1 to 3 filled in with the code sent to the phone. */
    private Activity reserveUpToStepThree(String roomId, String roomName) throws Exception {
        signIn();
        syncDictionaries();
        Intent intent = new Intent().putExtra("house", house("91001", roomId, roomName));
        Activity reserve = Robolectric.buildActivity(ReserveActivity.class, intent).setup().get();
        // Waits for the room title, house name plus room, before stepping on.
        assertTrue(waitFor(() -> text(reserve, R.id.reserver_step_room_tv).equals("天河公寓3栋1201 " + roomName)));
        // The centre button advances a step; the test waits for the notice text before advancing
        // again.
        tap(reserve, R.id.reserver_step_center);
        assertTrue(waitFor(() -> text(reserve, R.id.xuzhi_content_tv).startsWith("1. 预定金在签约时抵扣")));
        tap(reserve, R.id.reserver_step_center);
        // The phone field is prefilled from the signed-in account.
        assertEquals("13800000000", text(reserve, R.id.reserver_step_pn_et));
        type(reserve, R.id.reserver_step_name_et, "张三");
        type(reserve, R.id.reserver_step_credentials_et, "440101199001011233");
        tap(reserve, R.id.reserver_step_data_ll);
        // The expected date takes the first option the picker shows.
        pickShown();
        tap(reserve, R.id.reserve_verification_text);
        assertTrue(waitFor(() -> "验证码已发送".equals(toast())));
        // The backend's last code for the phone is typed, so step three is valid.
        type(reserve, R.id.reserve_verification_edit, backend.lastCode("13800000000"));
        return reserve;
    }

    private static boolean visible(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void reservesARoomAfterSeeingTheDeposit() throws Exception {
        // Step three is submitted by the right button, then the fourth step shows the summary.
        Activity reserve = reserveUpToStepThree("71001", "A室");
        tap(reserve, R.id.reserver_step_right);
        assertTrue(waitFor(() -> visible(reserve, R.id.reserve_step_fourth_rl)));
        // Four texts joined with spaces: house-room, rent type, unit price and deposit, e.g. ¥2200
        // rent and ¥1000 deposit.
        assertEquals("天河公寓3栋1201-A室 合租 ¥2200 ¥1000", text(reserve, R.id.reserver_step_fourth_house_tv) + " " + text(reserve, R.id.reserver_step_fourth_type_tv)
                + " " + text(reserve, R.id.reserver_step_fourth_unit_price_tv) + " " + text(reserve, R.id.zhifu_amount_tv));
        tap(reserve, R.id.reserver_step_right);
        assertTrue(waitFor(() -> visible(reserve, R.id.reserve_reserve_submit_success_sv)));
        // The backend holds a deposit bill for the phone once the reservation is submitted.
        assertNotNull(backend.leases.lastDepositBill("13800000000"));
    }

    @Test
    public void aWrongCodeKeepsTheFormATakenRoomIsRefusedAndAnUnpaidReservationLapses() throws Exception {
        // Three cases in one test: a wrong code keeps the form, room B is refused through the API,
        // and an unpaid reservation lapses.
        Activity reserve = reserveUpToStepThree("71002", "B室");
        type(reserve, R.id.reserve_verification_edit, wrongCode("13800000000"));
        tap(reserve, R.id.reserver_step_right);
        assertTrue(waitFor(() -> "验证码错误".equals(toast())));
        // Step three stays visible, so the form is not lost.
        assertTrue(visible(reserve, R.id.reserve_step_third_rl));

        // Posting for room 71002 is compared with code "0001", and a repeat post returns the
        // message that the room is already reserved.
        assertEquals("0001", post("/crm/wxCenter/personal/saveReservationInfo", reservation("91001", "71002", "1000"), token()).get("code").getAsString());
        assertEquals("该房源已被预定，请选择其他房源", post("/crm/wxCenter/personal/saveReservationInfo", reservation("91001", "71002", "1000"), token())
                .get("message").getAsString());

        // An empty room id reserves the whole flat 91002, so isFlatShare is "1".
        post("/crm/wxCenter/personal/saveReservationInfo", reservation("91002", "", "1500"), token());
        String bill = backend.leases.lastDepositBill("13800000000");
        // Ages the bill by 31 minutes (31×60×1000 = 1,860,000 ms), after which the receipt query
        // reports the reservation lapsed.
        backend.leases.ageReservation(bill, 31 * 60 * 1000);
        assertEquals("该预定已失效", post("/crm/wx/bill/getReceiptVo", "{\"ids\":\"" + bill + "\"}", token()).get("message").getAsString());
    }

    @Test
    public void depositIsPaidThroughTheCashierAndShowsPaidOnceTheGatewaySaysSo() throws Exception {
        signIn();
        syncDictionaries();
        post("/crm/wxCenter/personal/saveReservationInfo", reservation("91001", "71003", "1000"), token());
        String bill = backend.leases.lastDepositBill("13800000000");
        Activity list = Robolectric.buildActivity(MyReserveActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.my_reserve_recyclerview);
        // Rows are matched on the house name joined with the room name.
        assertTrue(waitFor(() -> row(rows, R.id.tv_house_name, "天河公寓3栋1201 C室") != null));
        View row = row(rows, R.id.tv_house_name, "天河公寓3栋1201 C室");
        assertEquals("已预定(未支付) ¥1000", text(row, R.id.tv_status) + " " + text(row, R.id.tv_reservation_amount));

        tap(row.findViewById(R.id.btn_pay));
        // Waits for the pay screen's start; peeking leaves the intent for getNextStartedActivity
        // when the screen is built.
        assertTrue(waitFor(() -> shadowOf(list).peekNextStartedActivity() != null));
        // Registers the payment app's scheme before the pay tap, so resolving that intent finds an
        // activity.
        alipayInstalled();
        ActivityController<OtherPaymentActivity> payScreen = Robolectric.buildActivity(OtherPaymentActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        Activity pay = payScreen.get();
        assertEquals("¥1000.00", text(pay, R.id.tv_total_amount));
        tap(pay, R.id.btn_pay);
        assertTrue(waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null));
        Intent web = shadowOf(pay).getNextStartedActivity();
        assertEquals(AliPayWebActivity.class.getName(), web.getComponent().getClassName());
        // Strips the host prefix so post can call the cashier path on the stub.
        String cashier = web.getStringExtra("alipay_url").substring(host.length());
        // Before the bill is marked paid, the cashier reports paid as false.
        assertEquals(false, post(cashier, "{}", null).getAsJsonObject("data").get("paid").getAsBoolean());

        backend.leases.markDepositPaid(bill);
        // Cycling through restart brings the payment screen back to the foreground, which finishes
        // it once the bill is paid.
        payScreen.pause().stop().restart().start().resume();
        assertTrue(pay.isFinishing());
        // Lets the list's refresh run before polling its row.
        runFor(600);
        assertTrue(waitFor(() -> text(row(rows, R.id.tv_house_name, "天河公寓3栋1201 C室"), R.id.tv_status).equals("已预定(已支付)")));
        // A paid row hides its pay button.
        assertEquals(View.GONE, row(rows, R.id.tv_house_name, "天河公寓3栋1201 C室").findViewById(R.id.btn_pay).getVisibility());
    }

    /** As the reservation screen submits it; no room: the whole flat. */
    private static String reservation(String house, String roomId, String amount) {
        // isFlatShare is "1" for an empty room id and "2" otherwise; expectedDate is three days
        // ahead in LocalDate's ISO form.
        return "{\"houseEntrustId\":\"" + house + "\",\"roomId\":\"" + roomId + "\",\"isFlatShare\":\"" + (roomId.isEmpty() ? "1" : "2")
                + "\",\"customerName\":\"张三\",\"mobile\":\"13800000000\",\"idType\":\"0\",\"idCard\":\"440101199001011233\",\"reservationAmount\":\""
                + amount + "\",\"expectedDate\":\"" + LocalDate.now().plusDays(3) + "\"}";
    }

    /** The phone has the payment app the cashier hands over to. */
    private static void alipayInstalled() {
        // The resolve info names the payment app's package and launcher activity, registered for
        // its scheme URI.
        ResolveInfo alipay = new ResolveInfo();
        alipay.activityInfo = new ActivityInfo();
        alipay.activityInfo.packageName = "com.eg.android.AlipayGphone";
        alipay.activityInfo.name = "com.alipay.mobile.quinox.SchemeLauncherActivity";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp")), alipay);
    }
}
