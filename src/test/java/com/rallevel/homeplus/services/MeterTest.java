/*
 * Checks the tenant's electricity and water meters. The list rows are compared with what the
 * server answers, the detail screens show recharge and daily history, the recharge forms reckon
 * between amount and price in both directions, and a recharge is carried through the cashier until
 * the meter is credited. fromRow opens a meter list and follows the screen a row's view starts.
 * payAndSettle makes the payment app resolvable, taps pay, checks that the web pay screen starts
 * and marks the backend's last order paid. A tenant is signed in before each test.
 */
package com.rallevel.homeplus.services;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.EditText;

import com.rallevel.homeplus.R;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.ui.activity.mine.IntelligentWaterMeter;
import com.rallevel.homeplus.ui.activity.mine.LoginActivity;
import com.rallevel.homeplus.ui.activity.service.*;
import com.rallevel.homepluslib.utils.SpHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J1..J6: the tenant's electricity and water meters, their recharge and usage history, and recharging through the cashier. */
@RunWith(RobolectricTestRunner.class)
public class MeterTest extends ServicesTestSupport {

    /**
     * The text of the tenant's room shown in each meter row; rows are found by it.
     */
    private static final String HOUSE = "天河公寓3栋1202 B室";

    @Before
    public void tenant() throws Exception {
        signInTenant();
    }

    /** What the server answers as the meter's remaining power or water. */
    private static double remain(String listPath, String field) throws Exception {
        // Takes the field from the first meter in page 1 of the list answer.
        return post(listPath, "{\"page\":1}", token()).getAsJsonArray("data").get(0).getAsJsonObject().get(field).getAsDouble();
    }

    private static String yesterday(String pattern) {
        // Gives the day before now in the pattern each detail screen uses for its dates, since the
        // daily rows looked for are dated yesterday.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(System.currentTimeMillis() - 24L * 3600 * 1000));
    }

    /** Opens the meter list and taps the view of the meter's row; answers the screen that opened. */
    private static <T extends Activity> T fromRow(Class<? extends Activity> listType, int id, Class<T> opened) throws Exception {
        Activity list = open(listType);
        // Rows load after the list opens, so the house row is awaited before it is tapped.
        assertTrue(waitFor(showing(list, HOUSE)));
        tap(inRow(list, HOUSE, id));
        return follow(list, opened);
    }

    /** Pays at the cashier (where the Alipay app could take it) and lets the gateway report it paid. */
    private static void payAndSettle(Activity pay) throws Exception {
        // A resolve entry for the payment scheme's intent lets the package manager find an app for
        // it, so the cashier sees that app as present when pay is tapped.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = info.activityInfo.name = "com.eg.android.AlipayGphone";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp")), info);
        tap(pay.findViewById(R.id.btn_pay));
        answered();
        assertEquals(AliPayWebActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        // Marking the backend's last order paid plays the gateway's report; after it, the meter's
        // remaining amount should include the recharge.
        backend.bills.markPaid(backend.bills.lastOrderNo());
    }

    @Test
    public void myElectricityMetersShowTheirRemainingPower() throws Exception {
        Activity list = open(MyAmmeterActivity.class);
        assertTrue(waitFor(showing(list, HOUSE)));
        assertEquals("HT20250301001", text(inRow(list, HOUSE, R.id.tvAmmeterRecharLeaseAgreement)));
        // The list shows the server's remaining power with two decimals, matching what %.2f gives.
        assertEquals(String.format("%.2f", remain(ApiUrls.rechargeListUrl, "remainElectricity")), text(inRow(list, HOUSE, R.id.tvAmmeterRecharRemain)));
    }

    @Test
    public void anElectricityMeterShowsItsRechargesAndDailyUse() throws Exception {
        Activity detail = fromRow(MyAmmeterActivity.class, R.id.llAmmeterRecharDetail, AmmeterDetailActivity.class);
        // The recharge tab shows first; the usage tab has to be tapped to see daily rows, where
        // yesterday's use appears as a negative amount.
        assertTrue(waitFor(showing(detail, "+100.0度")));
        assertEquals("租客充值", text(inRow(detail, "+50.0度", R.id.tv_ammerter_name)));
        tapText(detail, "用电明细");
        assertTrue(waitFor(showing(detail, yesterday("yyyy-MM-dd"))));
        assertEquals("-4.2度", text(inRow(detail, yesterday("yyyy-MM-dd"), R.id.tv_ammerter_detail_value)));
    }

    @Test
    public void rechargingElectricityCreditsTheMeterOncePaid() throws Exception {
        Activity recharge = fromRow(MyAmmeterActivity.class, R.id.tvAmmeterRecharRecharge, AmmeterRechargeActivity.class);
        assertTrue(waitFor(showing(recharge, "电费单价：0.85元/度")));
        EditText power = recharge.findViewById(R.id.ammeter_credit);
        // Focus is taken before the text is set, as a user's typing would. The fee is then
        // reckoned from the power: 20 units at 0.85 gives 17, which the cashier later shows as
        // ¥17.00.
        power.requestFocus();
        power.setText("20");
        assertEquals("17", text(recharge, R.id.ammeter_feeamount));
        tap(recharge.findViewById(R.id.ammeter_confirm));
        assertTrue(waitFor(recharge::isFinishing));
        Activity pay = follow(recharge, OtherPaymentActivity.class);
        assertEquals("¥17.00", text(pay, R.id.tv_total_amount));
        assertEquals("20度", text(pay, R.id.tv_recharge_power));
        // Remaining power is read just before paying, so the check adds exactly 20 to whatever the
        // meter held.
        double before = remain(ApiUrls.rechargeListUrl, "remainElectricity");
        payAndSettle(pay);
        Activity list = open(MyAmmeterActivity.class);
        assertTrue(waitFor(showing(list, HOUSE)));
        assertEquals(String.format("%.2f", before + 20), text(inRow(list, HOUSE, R.id.tvAmmeterRecharRemain)));
    }

    @Test
    public void myWaterMetersShowTheirRemainingWater() throws Exception {
        Activity list = open(IntelligentWaterMeter.class);
        assertTrue(waitFor(showing(list, HOUSE)));
        // Remaining water is shown as Java's plain double text, not with a fixed number of
        // decimals.
        assertEquals(String.valueOf(remain(ApiUrls.coldWaterRechargeListUrl, "remainColdWater")), text(inRow(list, HOUSE, R.id.ammenter_degrees_tv)));
    }

    @Test
    public void aWaterMeterShowsItsRechargesAndWhatRemainedEachDay() throws Exception {
        Activity detail = fromRow(IntelligentWaterMeter.class, R.id.ammeter_detailed_tv, WaterDetailActivity.class);
        assertTrue(waitFor(showing(detail, "10.0吨")));
        tapText(detail, "用水明细");
        assertTrue(waitFor(showing(detail, yesterday("yyyy/MM/dd"))));
        // In the water usage tab, each day's row names what remained rather than what was used.
        assertEquals("剩余水量", text(inRow(detail, yesterday("yyyy/MM/dd"), R.id.tv_ammerter_name)));
    }

    @Test
    public void rechargingWaterCreditsTheMeterOncePaid() throws Exception {
        Activity recharge = fromRow(IntelligentWaterMeter.class, R.id.ammeter_credit_tv, WaterRechargeActivity.class);
        assertEquals("水费单价：3.45元/吨", text(recharge, R.id.ammeter_unitprice));
        EditText fee = recharge.findViewById(R.id.ammeter_feeamount);
        fee.requestFocus();
        fee.setText("10");
        // Reckoned the other way: 10 at 3.45 per ton is about 2.898 tons, shown as 2.89, so the
        // credit is cut down to two decimals, not rounded up.
        assertEquals("2.89", text(recharge, R.id.ammeter_credit));
        tap(recharge.findViewById(R.id.btn_next_step));
        assertTrue(waitFor(recharge::isFinishing));
        Activity pay = follow(recharge, OtherPaymentActivity.class);
        assertEquals("¥10.00", text(pay, R.id.tv_total_amount));
        assertEquals("2.89吨", text(pay, R.id.tv_recharge_power));
        double before = remain(ApiUrls.coldWaterRechargeListUrl, "remainColdWater");
        payAndSettle(pay);
        // A tolerance of 0.001 absorbs the double arithmetic in before + 2.89.
        assertEquals(before + 2.89, remain(ApiUrls.coldWaterRechargeListUrl, "remainColdWater"), 0.001);
        Activity detail = fromRow(IntelligentWaterMeter.class, R.id.ammeter_detailed_tv, WaterDetailActivity.class);
        assertTrue(waitFor(showing(detail, "2.89吨")));
        assertEquals("租客充值", text(inRow(detail, "2.89吨", R.id.tv_ammerter_name)));
    }

    @Test
    public void theRechargeFieldsReckonFromWhatTheyShow() throws Exception {
        Activity water = fromRow(IntelligentWaterMeter.class, R.id.ammeter_credit_tv, WaterRechargeActivity.class);
        EditText tons = water.findViewById(R.id.ammeter_credit);
        tons.requestFocus();
        // A third decimal is cut off as it is typed, and the fee is reckoned and shown as 4.25.
        tons.setText("1.234");
        assertEquals("1.23", text(tons));
        assertEquals("4.25", text(water, R.id.ammeter_feeamount));
        EditText waterFee = water.findViewById(R.id.ammeter_feeamount);
        waterFee.requestFocus();
        // A lone decimal point typed into either fee field becomes "0.".
        waterFee.setText(".");
        assertEquals("0.", text(waterFee));
        Activity power = fromRow(MyAmmeterActivity.class, R.id.tvAmmeterRecharRecharge, AmmeterRechargeActivity.class);
        assertTrue(waitFor(showing(power, "电费单价：0.85元/度")));
        EditText powerFee = power.findViewById(R.id.ammeter_feeamount);
        powerFee.requestFocus();
        powerFee.setText(".");
        assertEquals("0.", text(powerFee));
    }

    @Test
    public void aZeroRechargeIsRefusedBeforeAnyBillIsMade() throws Exception {
        Activity recharge = fromRow(MyAmmeterActivity.class, R.id.tvAmmeterRecharRecharge, AmmeterRechargeActivity.class);
        // Waiting for the price to appear means the page has loaded, so the refusal comes from the
        // zero amount.
        assertTrue(waitFor(showing(recharge, "0.85")));
        tap(recharge.findViewById(R.id.ammeter_confirm));
        assertEquals("充值电量不能为0", toast());
        assertFalse(recharge.isFinishing());
        // No bill is made: neither the cashier nor any other screen was started.
        assertNull(shadowOf(recharge).getNextStartedActivity());
    }

    @Test
    public void anExpiredSessionSendsTheTenantToLogin() throws Exception {
        // With a token the server rejects, the list's first request sends the tenant to the login
        // screen, started for a result, and raises a toast.
        SpHelper.putString(SpHelper.loginTokenKey, "expired");
        Activity list = open(IntelligentWaterMeter.class);
        assertTrue(waitFor(() -> shadowOf(list).peekNextStartedActivityForResult() != null));
        assertEquals(LoginActivity.class.getName(), shadowOf(list).getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertEquals("登录已失效，请重新登录", toast());
    }
}
