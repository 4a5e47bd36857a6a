/*
 * Tests viewing bookings on Robolectric against the stub backend. filledBooking fills the booking
 * form as a visitor who is not signed in, using the SMS code the backend sent. The tests then
 * submit with the right or a wrong code, or seed a viewing through the API. They also follow the
 * signed-in list into a viewing's detail and cancel it.
 */
package com.rallevel.homeplus.lease;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.rallevel.homeplus.R;
import com.rallevel.homeplus.entity.house.MySubscribeEntity;
import com.rallevel.homeplus.ui.activity.house.MySubscribeActivity;
import com.rallevel.homeplus.ui.activity.house.SubscribeActivity;
import com.rallevel.homeplus.ui.activity.house.SubscribeDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** D1 booking a viewing with the SMS code; D2 my viewings: the list, a viewing's detail, cancelling it. */
@RunWith(RobolectricTestRunner.class)
public class ViewingTest extends LeaseTestSupport {

    /** Opens the booking for the shared flat and fills it in as a visitor: name, phone, the code sent, the three pickers. */
    private Activity filledBooking(String phone) throws Exception {
        // No sign-in here; the booking is made as a visitor.
        syncDictionaries();
        // A null room id keeps the seeded house as it is.
        Activity booking = Robolectric.buildActivity(SubscribeActivity.class, new Intent().putExtra("house", house("91001", null, null))).setup().get();
        type(booking, R.id.subscribe_name, "李四");
        type(booking, R.id.subscribe_phone, phone);
        tap(booking, R.id.auth_send_code);
        // Waits until the backend has issued a code for this phone, then types it.
        assertTrue(waitFor(() -> backend.lastCode(phone) != null));
        type(booking, R.id.auth_number_code, backend.lastCode(phone));
        // Each of the three pickers takes its first shown option.
        for (int picker : new int[]{R.id.second_click, R.id.third_click, R.id.fourth_click}) {
            tap(booking, picker);
            pickShown();
        }
        return booking;
    }

    @Test
    public void visitorBooksAViewingWithTheCodeSentToThePhone() throws Exception {
        Activity booking = filledBooking("13800000000");
        // The first intentional-rent option shows as 2000-4000元.
        assertEquals("2000-4000元", text(booking, R.id.subscribe_intentional_rent));
        tap(booking, R.id.fifth_click);
        assertTrue(waitFor(booking::isFinishing));
        assertEquals("预约成功", toast());

        // After signing in with the same phone, the list shows the house just booked.
        signIn();
        RecyclerView rows = Robolectric.buildActivity(MySubscribeActivity.class).setup().get().findViewById(R.id.my_subscribe_recyclerview);
        assertTrue(waitFor(() -> row(rows, R.id.tv_title, "天河公寓3栋1201") != null));
    }

    @Test
    public void aWrongCodeIsRefused() throws Exception {
        // A different phone keeps this test's code apart from the other booking test's.
        Activity booking = filledBooking("13900000001");
        // wrongCode returns a code guaranteed to differ from the one sent.
        type(booking, R.id.auth_number_code, wrongCode("13900000001"));
        tap(booking, R.id.fifth_click);
        assertTrue(waitFor(() -> "验证码错误".equals(toast())));
        assertFalse(booking.isFinishing());
    }

    @Test
    public void myViewingShowsItsDetailAndIsCancelledOnce() throws Exception {
        signIn();
        // Seeds a viewing through the API for house 91002, one day ahead.
        post("/crm/pubReq/sales/weixinreservation/saveReservationNew", "{\"name\":\"张三\",\"tel\":\"13800000000\",\"gender\":1,\"houseEntrustId\":\"91002\","
                + "\"houseFullName\":\"海珠花园2栋803\",\"strReservationDate\":\"" + LocalDate.now().plusDays(1) + "\",\"remark\":\"周末看房\"}", token());
        Activity list = Robolectric.buildActivity(MySubscribeActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.my_subscribe_recyclerview);
        assertTrue(waitFor(() -> row(rows, R.id.tv_title, "海珠花园2栋803") != null));
        tap(row(rows, R.id.tv_title, "海珠花园2栋803").findViewById(R.id.layout_item));
        // The detail intent is consumed here and kept for reading its entity extra later.
        Intent detail = shadowOf(list).getNextStartedActivity();
        Activity shown = Robolectric.buildActivity(SubscribeDetailActivity.class, detail).setup().get();
        // The posted gender 1 is shown as 女.
        assertEquals("张三 女 周末看房", text(shown, R.id.name_tv) + " " + text(shown, R.id.gender_tv) + " " + text(shown, R.id.beizhu_tv));

        // The row's action opens a confirm dialog, and confirming removes the row from the list.
        tap(row(rows, R.id.tv_title, "海珠花园2栋803").findViewById(R.id.layout_action));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.txtConfirm));
        assertTrue(waitFor(() -> row(rows, R.id.tv_title, "海珠花园2栋803") == null));
        // Cancelling the same viewing again through the API reports that it is already cancelled.
        String id = ((MySubscribeEntity) detail.getSerializableExtra("entity")).id;
        assertEquals("该预约已取消", post("/crm/wxReservationNeedUser/reservation/cancelReservation", "{\"id\":\"" + id + "\"}", token())
                .get("message").getAsString());
    }
}
