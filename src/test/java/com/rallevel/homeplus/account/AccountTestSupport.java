package com.rallevel.homeplus.account;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.google.gson.Gson;
import com.rallevel.homeplus.AppApplication;
import com.rallevel.homeplus.AppTestSupport;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.entity.mine.UserDataEntity;
import com.rallevel.homeplus.ui.activity.mine.LoginActivity;
import com.rallevel.homepluslib.utils.SpHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import static org.robolectric.Shadows.shadowOf;

/** Typing, tapping and reading toasts on the account screens; accounts of their own made on the server. */
abstract class AccountTestSupport extends AppTestSupport {

    private static int nextPhone = 1000;

    static String newPhone() {
        return "1390000" + (nextPhone++);
    }

    /** Registers the phone on the server as the register screen would; answers the session token. */
    static String register(String phone, String password) throws Exception {
        post(ApiUrls.sendCodeUrl, "{\"mobile\":\"" + phone + "\"}", null);
        return post(ApiUrls.registerUrl, "{\"mobile\":\"" + phone + "\",\"code\":\"" + backend.lastCode(phone)
                + "\",\"password\":\"" + password + "\"}", null).getAsJsonObject("data").get("token").getAsString();
    }

    /** Keeps the session as the app does after a login: token and user. */
    static UserDataEntity keepSession(String token) throws Exception {
        UserDataEntity user = new Gson().fromJson(post(ApiUrls.userInfoUrl, "{}", token).get("data"), UserDataEntity.class);
        SpHelper.putString(SpHelper.loginTokenKey, token);
        SpHelper.putObject(SpHelper.userDataKey, user);
        AppApplication.userData = user;
        return user;
    }

    static UserDataEntity signInNewAccount() throws Exception {
        return keepSession(register(newPhone(), "pass12345"));
    }

    /** The login screen as a screen that needs a user opens it. */
    static Activity login() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        intent.putExtra("extra_start_login_forresult", true);
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Taps the view, then lets the requests it sends come back. */
    static void tap(Activity a, int id) throws Exception {
        tap(a.findViewById(id));
        settleRequests();
    }

    static void settleRequests() throws Exception {
        for (int i = 0; i < 25; i++) {
            runFor(10);
            Thread.sleep(20);
        }
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** Taps the n-th link in the text. */
    static void tapLink(TextView view, int n) {
        ((Spanned) view.getText()).getSpans(0, view.length(), ClickableSpan.class)[n].onClick(view);
    }

    /** Opens the activity the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) throws Exception {
        T activity = Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        settleRequests();
        return activity;
    }

    static <T extends Activity> T open(Class<T> type) throws Exception {
        return open(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The next activity this one started, waiting for it while requests finish. */
    static Intent next(Activity from) throws Exception {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    static String className(Intent intent) {
        return intent == null ? null : intent.getComponent().getClassName();
    }
}
