package com.rallevel.homeplus.houses;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.rallevel.homeplus.AppTestSupport;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.dao.DatabaseHelper;
import com.rallevel.homeplus.dao.impl.FlexValuesDao2;
import com.rallevel.homeplus.services.SyncDataService;
import com.rallevel.homeplus.ui.activity.others.MainActivity;
import com.rallevel.homeplus.weiget.DropDownMenu;
import com.rallevel.homepluslib.net.HttpClient;
import com.rallevel.homepluslib.utils.SpHelper;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** The houses area's tests: the phone is in Guangzhou and holds the server's cities and dictionaries. */
abstract class HousesTestSupport extends AppTestSupport {

    /** Tall enough that a drop-down's lists and several list rows show at once. */
    static final String TALL_PHONE = "w360dp-h2400dp";

    @Before
    public void inGuangzhou() throws Exception {
        SpHelper.putString("choose_city", "广州");
        SpHelper.putString("city_code", "440100");
        Robolectric.buildService(SyncDataService.class).create().startCommand(0, 1);
        DatabaseHelper db = OpenHelperManager.getHelper(RuntimeEnvironment.getApplication(), DatabaseHelper.class);
        waitFor(() -> !new FlexValuesDao2(db).queryByType("2000024").isEmpty());
    }

    /** Lets the requests the test left running answer now, not in the next test. */
    @After
    public void drain() throws Exception {
        answerRequests();
    }

    /** Runs the app's clock until every request sent so far has answered. */
    static void answerRequests() throws Exception {
        okhttp3.Dispatcher calls = HttpClient.getOkHttpClient().dispatcher();
        until(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        runFor(200);
    }

    /** Runs the app's clock while requests finish, until the condition holds. */
    static boolean until(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 250; i++) {
            runFor(20);
            if (condition.call()) return true;
            Thread.sleep(20);
        }
        return condition.call();
    }

    static FragmentActivity findTab() throws Exception {
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.tv_find_house));
        until(() -> shown(main, "珠江新城 两室一厅") != null);
        return main;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** The shown text view whose text contains the words (or is them), or null. */
    static TextView find(View v, String words, boolean exact) {
        if (v.getVisibility() != View.VISIBLE) return null;
        String text = v instanceof TextView ? ((TextView) v).getText().toString() : null;
        if (text != null && (exact ? text.equals(words) : text.contains(words))) return (TextView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = find(((ViewGroup) v).getChildAt(i), words, exact);
            if (found != null) return found;
        }
        return null;
    }

    static TextView shown(View root, String words) {
        return find(root, words, false);
    }

    static TextView shown(Activity a, String words) {
        return find(root(a), words, false);
    }

    static boolean showing(View root, String words) throws Exception {
        return until(() -> find(root, words, false) != null);
    }

    /** Waits until a view shows exactly these words, then taps it or the row (clickable view) holding it. */
    static void tap(View root, String words) throws Exception {
        until(() -> find(root, words, true) != null);
        View v = find(root, words, true);
        if (v == null) throw new AssertionError("nothing shows " + words);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        tap(v);
        runFor(50);
    }

    static void tap(Activity a, String words) throws Exception {
        tap(root(a), words);
    }

    /** Opens the drop-down menu's tab with this index; answers its popup. */
    static View openTab(DropDownMenu menu, int index) {
        tap(((ViewGroup) menu.getChildAt(0)).getChildAt(index));
        runFor(50);
        ViewGroup container = (ViewGroup) menu.getChildAt(2);
        return container.getChildAt(container.getChildCount() - 1);
    }

    static String tabText(DropDownMenu menu, int index) {
        return ((TextView) ((ViewGroup) menu.getChildAt(0)).getChildAt(index)).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The screen the activity started last, which must be of this type. */
    static Intent opened(Activity from, Class<?> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return intent;
    }

    /** Opens the screen the activity started last, as the system would. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, opened(from, type)).setup().get();
    }
}
