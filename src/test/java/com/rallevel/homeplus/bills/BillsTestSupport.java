package com.rallevel.homeplus.bills;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.rallevel.homeplus.AppApplication;
import com.rallevel.homeplus.AppTestSupport;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homepluslib.utils.SpHelper;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** The seed's checked-in tenant, bills of its own made on the server, and opening, tapping and reading the screens. */
abstract class BillsTestSupport extends AppTestSupport {

    static final String ID_CARD = "440101199001011233";
    static final String PHONE = "13800000000";

    /** Signs in the demo tenant and checks it in, as the check-in screen leaves the app. */
    static String tenant() throws Exception {
        signIn();
        post(ApiUrls.validateUserUrl, "{\"idCard\":\"" + ID_CARD + "\",\"mobile\":\"" + PHONE + "\"}", token());
        AppApplication.isCheckedIn = true;
        return token();
    }

    static String token() {
        return SpHelper.getString2(SpHelper.loginTokenKey, "");
    }

    /** A new unpaid bill of the tenant with one fee (code 1 rent, 2 property, 22 deposit); answers its id. */
    static long newBill(String feeCode, String feeType, String amount) {
        return backend.bills.addBill(ID_CARD, feeCode, feeType, new BigDecimal(amount), "青禾公寓天河店 A栋 1203", null);
    }

    /** A paid bill: a payment opened at the cashier for it and reported paid; answers the bill id. */
    static long paidBill(String amount) throws Exception {
        long id = newBill("1", "房租", amount);
        post(ApiUrls.customerQpPayUrl, "{\"billIds\":\"" + id + "\",\"couponIds\":\"\",\"receiptAmount\":\"" + amount
                + "\",\"receiptType\":\"05\"}", token());
        backend.bills.markPaid(backend.bills.lastOrderNo());
        return id;
    }

    /** The id of the tenant's latest payment record. */
    static long latestReceipt() throws Exception {
        JsonObject page = post(ApiUrls.wxReceiptByPageUrl, "{\"page\":1,\"pagesize\":1}", token());
        return page.getAsJsonArray("rows").get(0).getAsJsonObject().get("id").getAsLong();
    }

    /** Lets the requests sent so far come back and their answers be shown. */
    static void settleRequests() throws Exception {
        for (int i = 0; i < 25; i++) {
            runFor(10);
            Thread.sleep(20);
        }
    }

    /** Opens the activity as the system would and lets its first requests finish (or waits till loaded holds). */
    static <T extends Activity> T open(Class<T> type, Intent intent, Callable<Boolean> loaded) throws Exception {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        if (loaded == null) settleRequests();
        else waitFor(loaded);
        return activity;
    }

    /** Opens the screen the activity started last, checking it is the expected one. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Activity from, Class<T> type, Callable<Boolean> loaded) throws Exception {
        Intent intent = started(from, type);
        return open(type, intent, loaded);
    }

    static Intent started(Activity from, Class<?> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return intent;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** The shown view holding a text view with these words (e.g. a list row), or null; layout runs first. */
    static TextView shown(Activity a, String words) {
        runFor(50);
        View root = a.getWindow().getDecorView();
        TextView found = find(root, words);
        RecyclerView list = found == null ? list(root) : null;
        // Rows below the screen are scrolled to, as a user would.
        for (int i = 0; list != null && found == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            runFor(20);
            found = find(root, words);
        }
        return found;
    }

    private static RecyclerView list(View v) {
        if (v instanceof RecyclerView && v.getVisibility() == View.VISIBLE && ((RecyclerView) v).getAdapter() != null) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView found = list(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The list row (a child of a RecyclerView) that shows the words. */
    static View row(Activity a, String words) {
        View v = shown(a, words);
        if (v == null) throw new AssertionError("nothing shows " + words);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    private static TextView find(View v, String words) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(words)) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = find(((ViewGroup) v).getChildAt(i), words);
                if (found != null) return found;
            }
        }
        return null;
    }
}
