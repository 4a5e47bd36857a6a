package com.rallevel.homeplus.agent;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallevel.homeplus.AppApplication;
import com.rallevel.homeplus.AppTestSupport;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homepluslib.utils.SpHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** The demo tenant signed in (as an agent or not); opening the agent and friends screens as their callers do, tapping and reading them. */
@Config(qualifiers = "w360dp-h2400dp")
abstract class AgentTestSupport extends AppTestSupport {

    static final String ME = "13800000000";

    /** The demo tenant, authenticated as an agent as the agent authentication screen leaves it. */
    static void signInAgent() throws Exception {
        signIn();
        post(ApiUrls.brokerAuthUrl, "{\"name\":\"张三\",\"idCard\":\"440101199001011233\",\"inviterMobile\":\"\"}", token());
        AppApplication.userData = new com.google.gson.Gson().fromJson(
                post(ApiUrls.userInfoUrl, "{}", token()).get("data"), com.rallevel.homeplus.entity.mine.UserDataEntity.class);
    }

    /** Runs the data sync as the app does at start, so the screens find their dictionaries (customer states and the like). */
    static void syncDictionaries() throws Exception {
        Robolectric.buildService(com.rallevel.homeplus.services.SyncDataService.class).create().startCommand(0, 1);
        com.rallevel.homeplus.dao.impl.FlexValuesDao dao = new com.rallevel.homeplus.dao.impl.FlexValuesDao(
                new com.rallevel.homeplus.dao.DatabaseHelper(RuntimeEnvironment.getApplication()));
        waitFor(() -> !dao.queryByType("1010010").isEmpty());
    }

    static String token() {
        return SpHelper.getString(SpHelper.loginTokenKey, "");
    }

    static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The intent of the screen the activity started last, checked to be of the type. */
    static Intent started(Activity from, Class<? extends Activity> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return intent;
    }

    /** Opens the screen the activity started last, with the intent it was given. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        return open(type, started(from, type));
    }

    /** Hands what the chooser finished with back to the screen that asked for it. */
    static void answer(Activity asker, Activity chooser) {
        Intent asked = shadowOf(asker).getNextStartedActivityForResult().intent;
        shadowOf(asker).receiveResult(asked, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
    }


    static String text(Activity a, int id) {
        return text(a.findViewById(id));
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** The shown text view whose text contains the words, or null; layout runs first. */
    static TextView shown(Activity a, String words) {
        runFor(50);
        return find(a.getWindow().getDecorView(), words);
    }

    /** Waits until the screen shows the words; else fails with what it shows. */
    static void expectShown(Activity a, String words) throws Exception {
        if (!waitFor(showing(a, words))) throw new AssertionError("nothing shows " + words + "; last toast: " + ShadowToast.getTextOfLatestToast());
    }

    static Callable<Boolean> showing(Activity a, String words) {
        return () -> shown(a, words) != null;
    }

    /** Taps the list row (or other clickable view) that holds the text. */
    static void tapText(Activity a, String words) {
        View v = shown(a, words);
        if (v == null) throw new AssertionError("nothing shows " + words);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        tap(v);
    }

    /** The view with this id in the list row that shows the words. */
    static View inRow(Activity a, String words, int id) {
        View v = shown(a, words);
        if (v == null) throw new AssertionError("nothing shows " + words);
        while (v.findViewById(id) == null) v = (View) v.getParent();
        return v.findViewById(id);
    }

    static Callable<Boolean> toasted(String text) {
        return () -> text.equals(ShadowToast.getTextOfLatestToast());
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }
}
