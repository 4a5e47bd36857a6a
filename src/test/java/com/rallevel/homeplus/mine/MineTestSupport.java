package com.rallevel.homeplus.mine;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.google.gson.Gson;
import com.rallevel.homeplus.AppApplication;
import com.rallevel.homeplus.AppTestSupport;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.entity.mine.UserDataEntity;
import com.rallevel.homeplus.ui.activity.others.MainActivity;
import com.rallevel.homepluslib.utils.SpHelper;
import com.rallevel.homepluslib.widget.TitleView;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Messages, the Mine page and the profile forms: an account of the test's own, screens opened and tapped as a user would. */
abstract class MineTestSupport extends AppTestSupport {

    private static int nextPhone = 1000;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** Nothing the test's screens left posted runs into the next test. */
    @After
    public void closeScreens() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            if (!opened.get(i).get().isDestroyed()) opened.get(i).pause().stop().destroy();
        }
        runFor(1000);
    }

    static String newPhone() {
        return "1370000" + (nextPhone++);
    }

    /** A new account, kept by the app as after a login; answers its token. */
    static String signInNewAccount() throws Exception {
        String phone = newPhone();
        post(ApiUrls.sendCodeUrl, "{\"mobile\":\"" + phone + "\"}", null);
        String token = post(ApiUrls.registerUrl, "{\"mobile\":\"" + phone + "\",\"code\":\"" + backend.lastCode(phone)
                + "\",\"password\":\"pass12345\"}", null).getAsJsonObject("data").get("token").getAsString();
        UserDataEntity user = new Gson().fromJson(post(ApiUrls.userInfoUrl, "{}", token).get("data"), UserDataEntity.class);
        SpHelper.putString(SpHelper.loginTokenKey, token);
        SpHelper.putObject(SpHelper.userDataKey, user);
        AppApplication.userData = user;
        return token;
    }

    /** Opens the screen as the system would and lets its first requests come back. */
    @SuppressWarnings("unchecked")
    <T extends Activity> T open(Intent intent) throws Exception {
        ActivityController<T> c = Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        opened.add(c);
        settleRequests();
        return c.get();
    }

    <T extends Activity> T open(Class<T> type) throws Exception {
        return open(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    Activity startMain() throws Exception {
        SPStaticUtils.put("agree_private_policy", true);
        return open(MainActivity.class);
    }

    static void settleRequests() throws Exception {
        for (int i = 0; i < 25; i++) {
            runFor(10);
            Thread.sleep(20);
        }
    }

    static void tapAndSettle(View view) throws Exception {
        AppTestSupport.tap(view);
        settleRequests();
    }

    static void tap(Activity a, int id) throws Exception {
        tapAndSettle(a.findViewById(id));
    }

    /** The button at the right of the screen's title (save, delete). */
    static void tapTitleButton(Activity a) throws Exception {
        tapAndSettle(((TitleView) a.findViewById(R.id.titleView)).getChildAt(2));
    }

    /** Taps a button of the dialog on screen (txtConfirm of a message dialog, textViewFinish of a picker). */
    static void confirm(int id) throws Exception {
        tapAndSettle(ShadowDialog.getLatestDialog().findViewById(id));
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    static Intent next(Activity from) throws Exception {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    static String className(Intent intent) {
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Lays the list out on a phone-sized screen; answers the row whose text view shows the text (textId 0: the first row), or null. */
    static View row(RecyclerView list, int textId, String shown) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View t = list.getChildAt(i).findViewById(textId);
            if (textId == 0 && i == 0 || t instanceof TextView && ((TextView) t).getText().toString().equals(shown)) return list.getChildAt(i);
        }
        return null;
    }
}
