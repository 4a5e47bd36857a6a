package com.rallevel.homeplus.wallet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.rallevel.homeplus.AppApplication;
import com.rallevel.homeplus.AppTestSupport;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.entity.mine.UserDataEntity;
import com.rallevel.homepluslib.utils.SpHelper;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Opening, tapping and reading the screens of points, cards and the wallet, and asking the server as the app would. */
abstract class WalletTestSupport extends AppTestSupport {

    private static int nextUser = (int) (System.nanoTime() % 9000000);

    /** A new account registered on the server, signed in as the login screen leaves the app; answers its mobile. */
    static String newUser() throws Exception {
        String mobile = "139" + String.format("%08d", nextUser++);
        post(ApiUrls.sendCodeUrl, "{\"mobile\":\"" + mobile + "\"}", null);
        JsonObject reg = post(ApiUrls.registerUrl, "{\"mobile\":\"" + mobile + "\",\"code\":\"" + backend.lastCode(mobile) + "\",\"password\":\"abc12345\"}", null);
        String token = reg.getAsJsonObject("data").get("token").getAsString();
        SpHelper.putString(SpHelper.loginTokenKey, token);
        AppApplication.userData = new Gson().fromJson(post(ApiUrls.userInfoUrl, "{}", token).get("data"), UserDataEntity.class);
        SpHelper.putObject(SpHelper.userDataKey, AppApplication.userData);
        return mobile;
    }

    static String token() {
        return SpHelper.getString(SpHelper.loginTokenKey, "");
    }

    static JsonObject ask(String path, String json) throws Exception {
        return post(path, json, token());
    }

    /** Opens the screen as the system would and waits till it shows the words. */
    static <T extends Activity> T openShowing(Class<T> type, Intent intent, String words) throws Exception {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        waitFor(() -> shown(activity, words) != null);
        return activity;
    }

    /** The intent of the screen started next, checked to be the expected one. */
    static Intent started(Activity from, Class<?> type) throws Exception {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) throw new AssertionError(type + " did not start: " + intent);
        return intent;
    }


    static void type(Object in, int id, String text) {
        ((TextView) (in instanceof Activity ? ((Activity) in).findViewById(id) : ((Dialog) in).findViewById(id))).setText(text);
    }

    static String text(Object in, int id) {
        View root = in instanceof Activity ? ((Activity) in).getWindow().getDecorView() : (View) in;
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** The shown text view with these words, or null; rows below the screen are scrolled to, as a user would. */
    static TextView shown(Object in, String words) {
        View root = in instanceof Activity ? ((Activity) in).getWindow().getDecorView() : (View) in;
        runFor(50);
        TextView found = find(root, words);
        RecyclerView list = found == null ? list(root) : null;
        for (int i = 0; list != null && found == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            runFor(20);
            found = find(root, words);
        }
        return found;
    }

    static View row(Object in, String words) {
        View v = shown(in, words);
        if (v == null) throw new AssertionError("nothing shows " + words);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** The shown dialog with these words, once there is one. */
    static Dialog dialogShowing(String words) throws Exception {
        Callable<Dialog> find = () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && find(d.getWindow().getDecorView(), words) != null) return d;
            return null;
        };
        waitFor(() -> find.call() != null);
        return find.call();
    }

    /** The page of the pager at this index, made current as a swipe would once the pages are shown. */
    static View page(Activity a, int pagerId, int index) throws Exception {
        ViewPager pager = a.findViewById(pagerId);
        waitFor(() -> pager.getAdapter() != null);
        pager.setCurrentItem(index);
        runFor(100);
        return ((Fragment) pager.getAdapter().instantiateItem(pager, index)).getView();
    }

    private static RecyclerView list(View v) {
        if (v instanceof RecyclerView && v.isShown() && ((RecyclerView) v).getAdapter() != null) return (RecyclerView) v;
        RecyclerView found = null;
        for (int i = 0; v instanceof ViewGroup && found == null && i < ((ViewGroup) v).getChildCount(); i++) found = list(((ViewGroup) v).getChildAt(i));
        return found;
    }
}
