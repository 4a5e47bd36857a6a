package com.rallevel.homeplus.access;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.rallevel.homeplus.AppApplication;
import com.rallevel.homeplus.AppTestSupport;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.entity.mine.UserDataEntity;
import com.rallevel.homepluslib.net.HttpClient;
import com.rallevel.homepluslib.utils.SpHelper;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Signs in a checked-in tenant and opens screens the way their callers start them. */
abstract class AccessSupport extends AppTestSupport {

    /** The seed's demo tenant (a home with locks, door access, a steward), checked in; answers the token. */
    static String tenant() throws Exception {
        signIn();
        AppApplication.isCheckedIn = true;
        return SpHelper.getString(SpHelper.loginTokenKey, null);
    }

    /** A newly registered tenant who rents nothing yet, signed in and checked in. */
    static void newTenant() throws Exception {
        String mobile = "139" + String.format("%08d", (int) (System.nanoTime() % 100000000));
        post(ApiUrls.sendCodeUrl, "{\"mobile\":\"" + mobile + "\"}", null);
        String token = post(ApiUrls.registerUrl, "{\"mobile\":\"" + mobile + "\",\"code\":\"" + backend.lastCode(mobile)
                + "\",\"password\":\"abc12345\"}", null).getAsJsonObject("data").get("token").getAsString();
        UserDataEntity user = new Gson().fromJson(post(ApiUrls.userInfoUrl, "{}", token).get("data"), UserDataEntity.class);
        SpHelper.putString(SpHelper.loginTokenKey, token);
        SpHelper.putObject(SpHelper.userDataKey, user);
        AppApplication.userData = user;
        AppApplication.isCheckedIn = true;
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The screen the activity started last, which must be of the expected type. */
    static Intent next(Activity from, Class<? extends Activity> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Waits until the activity has started another screen. */
    static Intent nextAfterServer(Activity from, Class<? extends Activity> expected) throws Exception {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from, expected);
    }

    /** Lets the screen's requests finish and their answers arrive. */
    static void awaitRequests() throws Exception {
        waitFor(() -> HttpClient.getOkHttpClient().dispatcher().runningCallsCount() == 0);
        ShadowLooper.shadowMainLooper().idle();
    }

    /** A tap, and what the tap posted (ButterKnife takes taps again only after that). */
    protected static void tap(android.view.View view) {
        AppTestSupport.tap(view);
        ShadowLooper.shadowMainLooper().idle();
    }

    static String text(android.view.View parent, int id) {
        return ((android.widget.TextView) parent.findViewById(id)).getText().toString();
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    static void click(Activity screen, int id) {
        tap(screen.findViewById(id));
    }

    static void type(Activity screen, int id, String text) {
        ((android.widget.EditText) screen.findViewById(id)).setText(text);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
