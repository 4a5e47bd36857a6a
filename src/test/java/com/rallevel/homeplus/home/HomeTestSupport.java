package com.rallevel.homeplus.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.blankj.utilcode.util.SPStaticUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.rallevel.homeplus.AppTestSupport;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.dao.DatabaseHelper;
import com.rallevel.homeplus.dao.city.CityDao;
import com.rallevel.homeplus.entity.others.CityEntity;
import com.rallevel.homeplus.ui.activity.others.MainActivity;
import com.rallevel.homeplus.ui.fragment.home.HomeFragment;
import com.rallevel.homepluslib.utils.SpHelper;

import org.junit.After;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** The home area's tests: where the phone is, the main screen started after consent, its home tab. */
abstract class HomeTestSupport extends AppTestSupport {

    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** Closes the screens the test opened, so nothing they left posted runs into the next test. */
    @After
    public void closeScreens() {
        LocationClient.setCurrentLocation(null);
        for (int i = opened.size() - 1; i >= 0; i--) {
            if (!opened.get(i).get().isDestroyed()) opened.get(i).pause().stop().destroy();
        }
        runFor(1000);
    }

    /** Opens a screen with the intent its caller passes (null: none), as far as resumed and shown. */
    <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** The phone is in this city (as the location service names it, e.g. "广州市"), location allowed. */
    static void locatedIn(String city) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission-group.LOCATION");
        BDLocation location = new BDLocation();
        location.setLocType(BDLocation.TypeNetWorkLocation);
        location.setLatitude(23.12);
        location.setLongitude(113.32);
        location.setAddr(new Address.Builder().country("中国").city(city).district("天河区").street("花城大道").build());
        LocationClient.setCurrentLocation(location);
    }

    /** A user back in the app: the city chosen on an earlier start, and the city list that start kept. */
    static void returningUserIn(String city) throws Exception {
        SpHelper.putString("choose_city", city);
        CityDao cities = new CityDao(OpenHelperManager.getHelper(RuntimeEnvironment.getApplication(), DatabaseHelper.class));
        for (JsonElement e : post(ApiUrls.cityListUrl, "{}", null).getAsJsonArray("data")) {
            cities.insert(new Gson().fromJson(e, CityEntity.class));
        }
        OpenHelperManager.releaseHelper();
    }

    /** The main screen as the splash screen opens it once the privacy policy is accepted. */
    FragmentActivity startMain(Intent intent) {
        SPStaticUtils.put("agree_private_policy", true);
        return open(MainActivity.class, intent);
    }

    FragmentActivity startMain() {
        return startMain(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    /** The controller of a screen the test opened (to deliver a new intent to it, say). */
    ActivityController<?> controllerOf(Activity screen) {
        for (ActivityController<?> c : opened) if (c.get() == screen) return c;
        return null;
    }

    static HomeFragment home(FragmentActivity main) {
        return (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("tag0");
    }

    static String text(View textView) {
        return ((TextView) textView).getText().toString();
    }

    static String text(View root, int id) {
        return text(root.findViewById(id));
    }

    static Dialog shownDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** Lets requests run for about this much real time, running on the main thread what they post. */
    static void letRun(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            ShadowLooper.shadowMainLooper().idle();
            Thread.sleep(20);
        }
    }

    /** The next screen the activity started. */
    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    static Class<?> started(Intent intent) throws ClassNotFoundException {
        return Class.forName(intent.getComponent().getClassName());
    }
}
