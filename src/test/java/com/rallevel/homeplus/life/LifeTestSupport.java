/*
 * Shared helpers for the Life tests, built on AppTestSupport. They open activities through
 * Robolectric controllers, read the intent an activity started and sign in a fresh user. They also
 * read vote results from the backend and find lists, rows and texts in a view tree. Each opened
 * activity is recorded, and the @After method tears them down in reverse order and then runs the
 * loop for 500 ms before the next test. The tall screen qualifier lets RecyclerViews lay out all
 * their rows so that find can see them.
 */
package com.rallevel.homeplus.life;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rallevel.homeplus.AppApplication;
import com.rallevel.homeplus.AppTestSupport;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.entity.mine.UserDataEntity;
import com.rallevel.homepluslib.utils.SpHelper;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Life screens opened as their callers open them, on a tall screen that lays out whole lists; taps and reads. */
@Config(qualifiers = "w360dp-h2400dp")
abstract class LifeTestSupport extends AppTestSupport {

    /**
     * An instance field, so each test starts with an empty list; controllers are kept in the order
     * their screens were opened.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closeScreens() {
        // Reverse order destroys the screen opened last first, e.g. a web page before the show
        // that started it. Activities already destroyed, such as one closed by back, are skipped
        // so no lifecycle call runs twice.
        for (int i = opened.size() - 1; i >= 0; i--) {
            if (!opened.get(i).get().isDestroyed()) opened.get(i).pause().stop().destroy();
        }
        runFor(500);
    }

    <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup runs the activity through create, start, resume and visible, so it is laid out and
        // on screen when returned.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Opens the screen the activity started last, with the intent it was given. */
    <T extends Activity> T follow(Activity from, Class<T> type) {
        return open(type, next(from, type));
    }

    static Intent next(Activity from, Class<?> type) {
        // getNextStartedActivity consumes the intent, so each started screen can be checked once;
        // a second call sees the next start or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Comparing the component class name gives a failure message that names both the expected
        // screen and the actual intent.
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return intent;
    }

    /**
     * A static counter, so every call in the same JVM gets a new phone: the first is 13600131000,
     * the next 13600131001.
     */
    private static int nextPhone = 1000;

    /** A new user registered and signed in as the app keeps it (votes and likes count once per user). */
    static UserDataEntity signInNewUser() throws Exception {
        String phone = "1360013" + (nextPhone++);
        post(ApiUrls.sendCodeUrl, "{\"mobile\":\"" + phone + "\"}", null);
        // The code is read from the backend's record of the last code sent to that phone, and the
        // token is taken from data.token in the registration answer.
        String token = post(ApiUrls.registerUrl, "{\"mobile\":\"" + phone + "\",\"code\":\"" + backend.lastCode(phone)
                + "\",\"password\":\"pass12345\"}", null).getAsJsonObject("data").get("token").getAsString();
        UserDataEntity user = new Gson().fromJson(post(ApiUrls.userInfoUrl, "{}", token).get("data"), UserDataEntity.class);
        // The token and user go into SpHelper and AppApplication.userData alike, so code reading
        // either place sees the same signed-in user.
        SpHelper.putString(SpHelper.loginTokenKey, token);
        SpHelper.putObject(SpHelper.userDataKey, user);
        AppApplication.userData = user;
        return user;
    }

    /** A vote option as a voted card shows it, from the server's counts now, e.g. "读书会 80%". */
    static String result(long activityId, long optionId) throws Exception {
        // Asks for the votes of just this activity and reads the first activityList entry. An
        // option matched by id becomes its name, a space, the integer ratio and a percent sign,
        // e.g. a ratio of 80 gives "… 80%".
        JsonObject list = post("/crm/pubReq/wxActivities/vote/getVoteActivityList", "{\"activityIds\":[\"" + activityId + "\"]}", null);
        for (JsonElement e : list.getAsJsonObject("data").getAsJsonArray("activityList").get(0).getAsJsonObject().getAsJsonArray("voteOptions")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("id").getAsLong() == optionId) return o.get("name").getAsString() + " " + o.get("ratio").getAsInt() + "%";
        }
        // An id not among the options fails at once, rather than returning a text no view would
        // show.
        throw new AssertionError("no option " + optionId);
    }

    static String token() {
        // An empty string when no token is stored.
        return SpHelper.getString(SpHelper.loginTokenKey, "");
    }

    static int count(View root, int listId) {
        // Counts adapter items rather than laid-out children, so rows not on screen still count.
        return ((RecyclerView) root.findViewById(listId)).getAdapter().getItemCount();
    }

    static int count(Activity a, int listId) {
        return count(a.getWindow().getDecorView(), listId);
    }

    /** The first row shown in a list. */
    static View firstRow(View root, int listId) {
        // Lets a pending layout place the rows first; getChildAt(0) is null if the list has none
        // laid out.
        runFor(50);
        return ((RecyclerView) root.findViewById(listId)).getChildAt(0);
    }

    /** The list row (or reply row) that shows the text. */
    static View rowOf(TextView text) {
        View v = text;
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** The shown text view whose text contains the words, or null. */
    static TextView shown(View root, String words) {
        // Runs the loop for 50 ms so posted layouts and bindings are done before the search.
        runFor(50);
        return find(root, words);
    }

    static TextView shown(Activity a, String words) {
        return shown(a.getWindow().getDecorView(), words);
    }

    static Callable<Boolean> showing(Activity a, String words) {
        // A Callable for waitFor that searches again on each poll.
        return () -> shown(a, words) != null;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }
}
