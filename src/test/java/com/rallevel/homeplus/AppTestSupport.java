package com.rallevel.homeplus;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.support.v4.content.FileProvider;
import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.entity.mine.UserDataEntity;
import com.rallevel.homepluslib.utils.SpHelper;

import com.rallevel.homepluslib.utils.RxBus;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.Callable;

import stubserver.Backend;

/** Starts the stand-in server once, points the app's app_host setting at it, and lets the main looper run. */
public abstract class AppTestSupport {

    protected static Backend backend;
    protected static String host;

    /**
     * As in a new process: no user in memory, no listeners left on the event bus by earlier tests' screens, no file roots
     * of an earlier test's data folder, no taps still blocked by ButterKnife for a screen that is gone.
     */
    @Before
    public void freshProcess() throws Exception {
        AppApplication.userData = null;
        AppApplication.isCheckedIn = false;
        AppApplication.isAuthenticated = false;
        Field bus = RxBus.class.getDeclaredField("instance");
        bus.setAccessible(true);
        bus.set(null, null);
        Field fileRoots = FileProvider.class.getDeclaredField("sCache");
        fileRoots.setAccessible(true);
        ((Map<?, ?>) fileRoots.get(null)).clear();
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
    }

    @Before
    public void pointAppAtServer() throws Exception {
        if (backend == null) {
            backend = new Backend();
            host = backend.start(0);
        }
        RuntimeEnvironment.getApplication().getSharedPreferences("rallevel_homeplus_sp", Context.MODE_PRIVATE)
                .edit().putString("app_host", host).commit();
    }

    /** Lets what the test left posted run, e.g. ButterKnife's re-enabling of clicks after a tap. */
    @After
    public void settle() {
        ShadowLooper.shadowMainLooper().idle();
    }

    /** The seed's demo tenant, signed in as the login screen leaves it: token and user kept by the app. */
    protected static UserDataEntity signIn() throws Exception {
        JsonObject login = post(ApiUrls.passLoginUrl, "{\"mobile\":\"13800000000\",\"password\":\"abc12345\"}", null);
        String token = login.getAsJsonObject("data").get("token").getAsString();
        JsonObject info = post(ApiUrls.userInfoUrl, "{}", token);
        UserDataEntity user = new Gson().fromJson(info.get("data"), UserDataEntity.class);
        SpHelper.putString(SpHelper.loginTokenKey, token);
        SpHelper.putObject(SpHelper.userDataKey, user);
        AppApplication.userData = user;
        return user;
    }

    /** A request to the stand-in server as the app would send it; answers the envelope. */
    protected static JsonObject post(String path, String json, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(host + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        if (token != null) c.setRequestProperty("token", token);
        c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    /** Runs the main looper until the condition holds or about fifteen seconds have passed; returns the last result. */
    protected static boolean waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 750; i++) {
            ShadowLooper.shadowMainLooper().idle();
            if (condition.call()) return true;
            Thread.sleep(20);
        }
        return condition.call();
    }

    /** Lets posted work and finished requests run for the given time of the app's clock. */
    protected static void runFor(long millis) {
        ShadowLooper.shadowMainLooper().idleFor(java.time.Duration.ofMillis(millis));
    }

    /**
     * A finger's tap, the only way the tests press a control: what the last tap and the layout left posted runs first
     * (ButterKnife takes taps again only after that), and it fails where a user could not tap, on a hidden view or one
     * that measures 0 px.
     */
    protected static void tap(View v) {
        runFor(10);
        if (!v.isShown() || v.getWidth() == 0 || v.getHeight() == 0) {
            throw new AssertionError("a finger can't tap " + v + (v.isShown() ? ": it measures 0 px" : ": it is hidden"));
        }
        v.performClick();
    }

    /** The shown text view (this view or one inside it) whose text contains the words, or null. */
    protected static TextView find(View v, String words) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(words)) return (TextView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = find(((ViewGroup) v).getChildAt(i), words);
            if (found != null) return found;
        }
        return null;
    }

    protected static Looper mainLooper() {
        return Looper.getMainLooper();
    }
}
