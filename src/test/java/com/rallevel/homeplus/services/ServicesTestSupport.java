package com.rallevel.homeplus.services;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallevel.homeplus.AppApplication;
import com.rallevel.homeplus.AppTestSupport;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homepluslib.utils.SpHelper;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** The demo tenant signed in and checked in; opening service screens as their callers do, tapping and reading them. A tall screen lays out whole lists. */
@Config(qualifiers = "w360dp-h2400dp")
abstract class ServicesTestSupport extends AppTestSupport {

    /** The seed's demo tenant, signed in and with the tenancy verified (what checkCheckIn asks for). */
    static void signInTenant() throws Exception {
        signIn();
        post(ApiUrls.validateUserUrl, "{\"idCard\":\"440101199001011233\",\"mobile\":\"13800000000\"}", token());
        AppApplication.isCheckedIn = true;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission_group.STORAGE);
    }

    /** Adds a photo through the picture strip's add cell, the album and the system's chooser. */
    static void addPhoto(Activity a, RecyclerView strip, int addId) throws Exception {
        runFor(50);
        tap(strip.getChildAt(strip.getChildCount() - 1).findViewById(addId));
        tap(dialog().findViewById(R.id.tv_album));
        runFor(50);
        ShadowActivity.IntentForResult chooser = shadowOf(a).getNextStartedActivityForResult();
        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3});
        }
        shadowOf(a).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        runFor(50);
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

    /** Opens the screen the activity started last, with the intent it was given. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return open(type, intent);
    }

    /** Lets the requests sent so far come back. */
    static void answered() throws Exception {
        for (int i = 0; i < 25; i++) {
            runFor(10);
            Thread.sleep(20);
        }
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.findViewById(id));
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** The shown text view whose text contains the words, or null; layout runs first. */
    static TextView shown(Activity a, String words) {
        runFor(50);
        return find(a.getWindow().getDecorView(), words);
    }

    static Callable<Boolean> showing(Activity a, String words) {
        return () -> shown(a, words) != null;
    }

    /** The view with this id in the list row that shows the words. */
    static View inRow(Activity a, String words, int id) {
        View v = shown(a, words);
        if (v == null) throw new AssertionError("nothing shows " + words);
        while (v.findViewById(id) == null) v = (View) v.getParent();
        return v.findViewById(id);
    }

    /** Taps the list row (or other clickable view) that holds the text. */
    static void tapText(Activity a, String words) {
        View v = shown(a, words);
        if (v == null) throw new AssertionError("nothing shows " + words);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        tap(v);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }
}
