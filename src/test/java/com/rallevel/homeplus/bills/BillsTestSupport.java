package com.rallevel.homeplus.bills;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.rallevel.homeplus.AppApplication;
import com.rallevel.homeplus.AppTestSupport;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.entity.service.ConfirmCollectionEntity;
import com.rallevel.homepluslib.utils.SpHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** The seed's checked-in tenant, bills and cards of its own made on the server, and opening, tapping and reading the screens. */
abstract class BillsTestSupport extends AppTestSupport {

    static final String ID_CARD = "440101199001011233";
    static final String PHONE = "13800000000";

    /** Signs in the demo tenant and checks it in, as the check-in screen leaves the app. */
    static void tenant() throws Exception {
        signIn();
        post(ApiUrls.validateUserUrl, "{\"idCard\":\"" + ID_CARD + "\",\"mobile\":\"" + PHONE + "\"}", token());
        AppApplication.isCheckedIn = true;
    }

    static String token() {
        return SpHelper.getString(SpHelper.loginTokenKey, "");
    }

    /** A new unpaid bill of the tenant with one fee (code 1 rent, 2 property, 22 deposit); answers its code. */
    static String newBill(String feeCode, String amount) {
        return "ZD" + backend.bills.addBill(ID_CARD, feeCode, "费用" + feeCode, new BigDecimal(amount), "青禾公寓天河店 A栋 1203", null);
    }

    /** Grants the tenant a coupon (type 1) or stored-value card (type 2); answers its number. */
    static String newCard(int type, String amount, String feeCodes, boolean repeat) {
        return (type == 1 ? "YH" : "CZ") + backend.bills.addCard(PHONE, type, new BigDecimal(amount), feeCodes, repeat);
    }

    static String pay(String billCode, String coupons, String amount) throws Exception {
        return post(ApiUrls.customerQpPayUrl, "{\"billIds\":\"" + billCode.substring(2) + "\",\"couponIds\":\"" + coupons + "\",\"receiptAmount\":\""
                + amount + "\",\"receiptType\":\"05\"}", token()).toString();
    }

    /** A bill paid at the cashier (test code reports the payment paid); answers the id of its payment record. */
    static long paidBill(String amount) throws Exception {
        pay(newBill("1", amount), "", amount);
        backend.bills.markPaid(backend.bills.lastOrderNo());
        return post(ApiUrls.wxReceiptByPageUrl, "{\"page\":1,\"pagesize\":1}", token()).getAsJsonArray("rows").get(0).getAsJsonObject().get("id").getAsLong();
    }

    static ConfirmCollectionEntity collection(String billCode) throws Exception {
        return new Gson().fromJson(post(ApiUrls.receiptVoUrl, "{\"ids\":\"" + billCode.substring(2) + "\"}", token()).get("data"), ConfirmCollectionEntity.class);
    }

    static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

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

    /** Opens the activity as the system would and waits till it shows the words. */
    static <T extends Activity> T openShowing(Class<T> type, Intent intent, String words) throws Exception {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        waitFor(() -> shown(activity, words) != null);
        return activity;
    }

    /** The intent of the screen started next, checked to be the expected one. */
    static Intent started(Activity from, Class<?> type) throws Exception {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return intent;
    }


    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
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

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The shown text view with these words, or null; rows below the screen are scrolled to, as a user would. */
    static TextView shown(Activity a, String words) {
        runFor(50);
        View root = a.getWindow().getDecorView();
        TextView found = find(root, words);
        RecyclerView list = found == null ? list(root) : null;
        for (int i = 0; list != null && found == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            runFor(20);
            found = find(root, words);
        }
        return found;
    }

    static View row(Activity a, String words) {
        View v = shown(a, words);
        if (v == null) throw new AssertionError("nothing shows " + words);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    private static RecyclerView list(View v) {
        if (v instanceof RecyclerView && v.getVisibility() == View.VISIBLE && ((RecyclerView) v).getAdapter() != null) return (RecyclerView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView found = list(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
