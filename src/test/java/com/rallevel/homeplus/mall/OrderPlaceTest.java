/*
 * Drives ordering through Robolectric against the test backend. For ordinary goods it runs goods
 * detail, spec sheet, address form, confirm screen, coupon picker and cashier; it also runs the
 * night-by-night hotel path. Screens are chained with follow, which takes the next activity the
 * previous one started. Results between separately opened activities are handed over by hand with
 * receiveResult. The helpers key, day, date and nightPrice build the spec sheet's result, dates
 * relative to today and the server's price for one night, so hotel checks hold whichever day the
 * tests run.
 */
package com.rallevel.homeplus.mall;

import android.content.Intent;
import android.os.Parcelable;
import android.view.ViewGroup;

import com.rallevel.homeplus.R;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.entity.mine.MyAddressEntity;
import com.rallevel.homeplus.ui.activity.gift.CheckInHalfActivity;
import com.rallevel.homeplus.ui.activity.gift.EditeAddressActivity;
import com.rallevel.homeplus.ui.activity.gift.GiftDetailActivity;
import com.rallevel.homeplus.ui.activity.gift.HotelSureOrderActivity;
import com.rallevel.homeplus.ui.activity.gift.StandardHalfActivity;
import com.rallevel.homeplus.ui.activity.gift.SureOrderActivity;
import com.rallevel.homeplus.ui.activity.service.OtherPaymentActivity;
import com.rallevel.homeplus.ui.activity.service.SelectCouponActivity;
import com.rallevel.homeplus.ui.order.CompleteActivity;
import com.rallevel.homepluslib.utils.RxBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** L6 confirming and paying an order (with a coupon), L7 booking hotel rooms night by night, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class OrderPlaceTest extends MallTestSupport {

    @Test
    public void firstOrderAsksForAnAddressThenPaysAtTheCashier() throws Exception {
        // signInNewTenant returns the phone number that the confirm screen shows beside the name.
        String phone = signInNewTenant();
        GiftDetailActivity detail = openGoods("9001", "501", new Intent());
        tap(detail, R.id.buy_bt);
        // Choosing 白色 and 350ml and pressing plus once gives two units; with no saved address,
        // confirming leads to the address form first.
        StandardHalfActivity spec = follow(detail, StandardHalfActivity.class, a -> shown(a, "白色") != null);
        tapText(spec, "白色");
        tapText(spec, "350ml");
        tap(spec, R.id.iv_plus);
        tap(spec, R.id.confirm_tv);
        pause(1000);
        EditeAddressActivity address = follow(spec, EditeAddressActivity.class, a -> !text(a, R.id.editeaddress_house).isEmpty());
        type(address, R.id.editeaddress_name, "张三");
        type(address, R.id.addressDetail_edite, "3号楼1201");
        tap(address, R.id.loginBtn);
        pause(1000);

        SureOrderActivity confirm = follow(address, SureOrderActivity.class, a -> true);
        assertEquals("张三 " + phone, text(confirm, R.id.adress_peoplevalue));
        // Two units give ¥118.00, the ¥10.00 discount brings it to ¥108.00, and the ¥20 coupon
        // added below takes a further ¥20.00 off to reach ¥88.00.
        assertEquals("¥118.00", text(confirm, R.id.sureorder_businessvalue));
        assertEquals("-¥10.00", text(confirm, R.id.sureorder_cheap_value));
        assertEquals("¥108.00", text(confirm, R.id.paymoney_value));
        tap(confirm, R.id.adress_changelayout);
        // Changing the address opens the address form with EXTRA_SURE_ORDER set; the test only
        // checks the intent and does not follow it.
        assertTrue(shadowOf(confirm).getNextStartedActivity().getBooleanExtra(EditeAddressActivity.EXTRA_SURE_ORDER, false));
        // A ¥20 card is issued to this account in the backend; the picker lists it as YH followed
        // by the returned id.
        long coupon = backend.bills.addCard(phone, 1, new BigDecimal("20"), "x001", false);
        tap(confirm, R.id.sureorder_coupon_layout);
        Intent asked = shadowOf(confirm).getNextStartedActivity();
        SelectCouponActivity select = open(SelectCouponActivity.class, asked, a -> shown(a, "YH" + coupon) != null);
        tap(row(select.getWindow().getDecorView(), "YH" + coupon));
        tap(select, R.id.bt_confirm);
        pause(1100);
        // The picker was opened apart from the confirm screen, so its result code and intent are
        // delivered to the confirm screen explicitly.
        shadowOf(confirm).receiveResult(asked, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals("-¥20.00 ¥88.00", text(confirm, R.id.sureorder_coupon_deduction_value) + " " + text(confirm, R.id.paymoney_value));
        tap(confirm, R.id.sureorder_buybt);
        pause(1000);

        OtherPaymentActivity pay = follow(confirm, OtherPaymentActivity.class, a -> true);
        assertEquals("88.00", text(pay, R.id.et_payment_amount));
        // alipayInstalled lets the pay button take the path that starts an activity with an
        // alipay_url, which must point at the mall cashier.
        alipayInstalled();
        tap(pay, R.id.btn_pay);
        pause(1000);
        assertTrue(shadowOf(pay).getNextStartedActivity().getStringExtra("alipay_url").contains("/mall/cashier?payNo="));
        // The backend status is compared before and after markPaid; the complete screen is then
        // built from the parcel the cashier received under gift_complate.
        String order = backend.mall.lastOrderId(phone);
        assertEquals("201", backend.mall.status(order));
        backend.mall.markPaid(order);
        assertEquals("302", backend.mall.status(order));
        CompleteActivity complete = open(CompleteActivity.class, new Intent().putExtra("type", true)
                .putExtra("obj", (Parcelable) pay.getIntent().getParcelableExtra("gift_complate")), a -> !text(a, R.id.tv_pay_no_info).isEmpty());
        assertEquals("¥88.00", text(complete, R.id.tv_amount_info));
        assertTrue(text(complete, R.id.tv_pay_no_info).startsWith("PAY"));
        // A new order with the same coupon id must be refused with the server's invalid-coupon
        // message, showing the paid order used the coupon up.
        assertEquals("a spent coupon is not taken twice", "所选卡券不存在或已失效", post(ApiUrls.addOrderUrl, "{\"storeGoodsId\":\"9001\",\"count\":1,"
                + "\"name\":\"张三\",\"mobile\":\"" + phone + "\",\"addressDetail\":\"3号楼1201\",\"couponIds\":\"" + coupon + "\"}", token()).get("message").getAsString());
    }

    @Test
    public void hotelStayIsPricedAndBookedNightByNight() throws Exception {
        signInNewTenant();
        // Check-in three days from today and check-out five days from today make two nights.
        GiftDetailActivity detail = openGoods("9101", "601", new Intent().putExtra("start_day", day(3)).putExtra("end_day", day(5)));
        tap(detail, R.id.giftdetail_standardlay);
        StandardHalfActivity spec = follow(detail, StandardHalfActivity.class, a -> shown(a, "大床房") != null);
        tapText(spec, "大床房");
        tap(spec, R.id.confirm_tv);
        pause(1000);
        // After the spec is confirmed a dialog asks for confirmation; its confirmBtn leads from
        // the goods detail to the hotel confirm screen.
        tapDialog(R.id.confirmBtn);

        HotelSureOrderActivity order = follow(detail, HotelSureOrderActivity.class, a -> true);
        assertTrue(text(order, R.id.time).endsWith("2晚"));
        // The expected total is the server price of the first and second nights added together;
        // the check-out day is not charged.
        BigDecimal total = nightPrice(day(3)).add(nightPrice(day(4)));
        assertEquals("¥" + total, text(order, R.id.paymoney_value));
        tap(order, R.id.check_in);
        assertEquals("¥" + total, text(follow(order, CheckInHalfActivity.class, a -> true), R.id.detailMoney));
        type(order, R.id.name, "李四");
        tap(order, R.id.buy_bt);
        pause(1000);
        // The cashier shows the total as a plain decimal without the ¥ sign.
        assertEquals(total.toPlainString(), text(follow(order, OtherPaymentActivity.class, a -> true), R.id.et_payment_amount));
        // Submitting takes stock for the two nights stayed, which read 2, while the check-out day
        // keeps 3.
        assertEquals(2, backend.mall.stockOf("9101", date(day(3))));
        assertEquals(2, backend.mall.stockOf("9101", date(day(4))));
        assertEquals(3, backend.mall.stockOf("9101", date(day(5))));
    }

    @Test
    public void anOrderNeedsStockAndAnAddress() throws Exception {
        signInNewTenant();
        openGoods("9002", "501", new Intent());
        // This confirm screen gets a filled-in address and three units; the server allows only
        // two, so its refusal names the count left.
        MyAddressEntity home = new MyAddressEntity();
        home.name = "张三";
        home.mobile = "13700000000";
        home.addressDetail = "3号楼1201";
        SureOrderActivity confirm = open(SureOrderActivity.class, new Intent().putExtra("myAddressEntity", home).putExtra("selectResult", key("9002", 3)), a -> true);
        tap(confirm, R.id.sureorder_buybt);
        pause(1000);
        assertEquals("库存不足，仅剩2件", toast());
        // The second confirm screen is opened without an address, so submitting asks for one; the
        // address form then refuses a name without a detail.
        confirm = open(SureOrderActivity.class, new Intent().putExtra("selectResult", key("9002", 1)), a -> true);
        tap(confirm, R.id.sureorder_buybt);
        pause(1000);
        assertEquals("请填写收货地址", toast());
        EditeAddressActivity address = open(EditeAddressActivity.class, new Intent().putExtra("selectResult", key("9002", 1)),
                a -> !text(a, R.id.editeaddress_house).isEmpty());
        type(address, R.id.editeaddress_name, "张三");
        tap(address, R.id.loginBtn);
        assertEquals("请输入详细地址", toast());
        // The back arrow is the first child of the title bar.
        tap(((ViewGroup) address.findViewById(R.id.titleBar)).getChildAt(0));
        assertTrue("the back arrow closes the address form", address.isFinishing());
    }

    @Test
    public void aNightWithoutRoomsCannotBeBooked() throws Exception {
        signInNewTenant();
        GiftDetailActivity detail = openGoods("9102", "601", new Intent().putExtra("start_day", day(10)).putExtra("end_day", day(11)));
        // A Key posted on RxBus reaches the goods detail the way the spec sheet's choice does; two
        // rooms for that night are refused and one is accepted.
        RxBus.getInstance().post(key("9102", 2));
        pause(1000);
        tapDialog(R.id.confirmBtn);
        assertEquals("十分抱歉，库存不足", toast());
        RxBus.getInstance().post(key("9102", 1));
        pause(1000);
        tapDialog(R.id.confirmBtn);
        HotelSureOrderActivity order = follow(detail, HotelSureOrderActivity.class, a -> true);
        // Another newly registered account books the same night through the API, so when this user
        // submits, the server names the sold-out date in its refusal.
        post(ApiUrls.addOrderUrl, "{\"storeGoodsId\":\"9102\",\"count\":1,\"checkInDate\":\"" + date(day(10)) + "\",\"checkOutDate\":\""
                + date(day(11)) + "\",\"contactName\":\"王五\"}", register(newPhone()));
        type(order, R.id.name, "李四");
        tap(order, R.id.buy_bt);
        pause(1000);
        assertEquals("十分抱歉，" + date(day(10)) + "库存不足", toast());
    }

    /** The spec the spec sheet hands on. */
    private static StandardHalfActivity.Key key(String storeGoodsId, int count) {
        // Price, desc and the single selected id are fixed; only the goods id and count vary
        // between callers.
        StandardHalfActivity.Key key = new StandardHalfActivity.Key();
        key.goodId = storeGoodsId;
        key.price = "59.00";
        key.desc = "规格";
        key.count = count;
        key.selectIdList = Collections.singletonList("x");
        return key;
    }

    private static Calendar day(int fromToday) {
        // Shifts now by whole days and keeps the time of day.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, fromToday);
        return c;
    }

    private static String date(Calendar c) {
        // Formats in the default time zone, the yyyy-MM-dd form used in requests and in the
        // sold-out message.
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    private static BigDecimal nightPrice(Calendar night) throws Exception {
        // Queries the hotel stock endpoint without a token for a range that starts and ends on the
        // same night, and reads the first entry's price; goods 9101 is fixed, so only the stay
        // test can use it.
        return post(ApiUrls.hotelStockUrl, "{\"storeGoodsRelationId\":\"9101\",\"startDate\":\"" + date(night) + "\",\"endDate\":\"" + date(night)
                + "\"}", null).getAsJsonArray("data").get(0).getAsJsonObject().get("price").getAsBigDecimal();
    }
}
