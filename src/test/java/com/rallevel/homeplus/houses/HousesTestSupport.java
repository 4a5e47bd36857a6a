package com.rallevel.homeplus.houses;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.rallevel.homeplus.AppTestSupport;
import com.rallevel.homeplus.dao.DatabaseHelper;
import com.rallevel.homeplus.dao.impl.FlexValuesDao2;
import com.rallevel.homeplus.services.SyncDataService;
import com.rallevel.homeplus.weiget.DropDownMenu;
import com.rallevel.homepluslib.utils.SpHelper;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** The houses area's tests: the city is Guangzhou and the app holds the server's cities and dictionaries. */
abstract class HousesTestSupport extends AppTestSupport {

    /** A phone tall enough that a drop-down's lists and several list rows show at once. */
    static final String TALL_PHONE = "w360dp-h2400dp";

    @Before
    public void inGuangzhou() throws Exception {
        SpHelper.putString("choose_city", "广州");
        SpHelper.putString("city_code", "440100");
        Robolectric.buildService(SyncDataService.class).create().startCommand(0, 1);
        DatabaseHelper db = OpenHelperManager.getHelper(RuntimeEnvironment.getApplication(), DatabaseHelper.class);
        waitFor(() -> !new FlexValuesDao2(db).queryByType("2000024").isEmpty());
    }

    /** Runs the app's clock (layout, posted work) while requests finish, until the condition holds. */
    static boolean until(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 250; i++) {
            runFor(20);
            if (condition.call()) return true;
            Thread.sleep(20);
        }
        return condition.call();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The shown text view whose text contains the words, or null. */
    static TextView shown(View root, String words) {
        return find(root, words, false);
    }

    static TextView shown(Activity a, String words) {
        return shown(a.getWindow().getDecorView(), words);
    }

    private static TextView find(View root, String words, boolean exact) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView) {
            String text = ((TextView) root).getText().toString();
            if (exact ? text.equals(words) : text.contains(words)) return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), words, exact);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Waits until a view shows exactly these words, then taps it or the row (clickable view) holding it. */
    static void tap(View root, String words) throws Exception {
        until(() -> find(root, words, true) != null);
        View v = find(root, words, true);
        if (v == null) throw new AssertionError("nothing shows " + words);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        runFor(50);
    }

    static void tap(Activity a, String words) throws Exception {
        tap(a.getWindow().getDecorView(), words);
    }

    /** Opens the drop-down menu's tab with this index; answers its popup. */
    static View openTab(DropDownMenu menu, int index) {
        ((ViewGroup) menu.getChildAt(0)).getChildAt(index).performClick();
        runFor(50);
        ViewGroup container = (ViewGroup) menu.getChildAt(2);
        return container.getChildAt(container.getChildCount() - 1);
    }

    static String tabText(DropDownMenu menu, int index) {
        return ((TextView) ((ViewGroup) menu.getChildAt(0)).getChildAt(index)).getText().toString();
    }

    static void dump(View v, String indent) {
        String s = indent + v.getClass().getSimpleName() + (v.getId() > 0 ? "#" + v.getResources().getResourceEntryName(v.getId()) : "")
                + " vis=" + v.getVisibility() + " " + v.getWidth() + "x" + v.getHeight() + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "");
        System.out.println(s);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ");
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Opens the screen the activity started last, as the system would. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
