package com.rallevel.homeplus.mall;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.rallevel.homeplus.AppApplication;
import com.rallevel.homeplus.AppTestSupport;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.dao.DatabaseHelper;
import com.rallevel.homeplus.dao.impl.GiftFlexValuesDao;
import com.rallevel.homeplus.entity.gift.AreaProjectEntity;
import com.rallevel.homeplus.entity.mine.UserDataEntity;
import com.rallevel.homeplus.services.SyncDataService;
import com.rallevel.homeplus.ui.activity.gift.GiftDetailActivity;
import com.rallevel.homepluslib.utils.SpHelper;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Opening mall screens as their callers do, tapping, reading what they show (a tall screen, so lists lay out whole). */
@Config(qualifiers = "w360dp-h2000dp")
abstract class MallTestSupport extends AppTestSupport {

    interface Loaded<T> {
        boolean check(T activity) throws Exception;
    }

    private static int nextPhone = 5000;
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /** Closes the screens a test opened, so that none still listens to the app's event bus. */
    @After
    public void closeScreens() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            if (!opened.get(i).get().isDestroyed()) opened.get(i).pause().stop().destroy();
        }
        opened.clear();
    }

    static String newPhone() {
        return "1370000" + (nextPhone++);
    }

    /** Registers a tenant on the server (as another phone would); answers the session token. */
    static String register(String phone) throws Exception {
        post(ApiUrls.sendCodeUrl, "{\"mobile\":\"" + phone + "\"}", null);
        return post(ApiUrls.registerUrl, "{\"mobile\":\"" + phone + "\",\"code\":\"" + backend.lastCode(phone)
                + "\",\"password\":\"pass12345\"}", null).getAsJsonObject("data").get("token").getAsString();
    }

    /** A new tenant signed in as the app keeps it, in the Jing'an project the mall showed; answers the phone. */
    static String signInNewTenant() throws Exception {
        String phone = newPhone();
        String token = register(phone);
        SpHelper.putString(SpHelper.loginTokenKey, token);
        AppApplication.userData = new Gson().fromJson(post(ApiUrls.userInfoUrl, "{}", token).get("data"), UserDataEntity.class);
        SpHelper.putObject(SpHelper.userDataKey, AppApplication.userData);
        AreaProjectEntity project = new AreaProjectEntity();
        project.setProjectId("3101");
        project.setProjectAlias("静安青禾公寓");
        SpHelper.putObject("project_gpsinfo", project);
        return phone;
    }

    static String token() {
        return SpHelper.getString(SpHelper.loginTokenKey, "");
    }

    /** The app's start-up sync of dictionaries (order states, refund reasons, units). */
    static void syncDictionaries() throws Exception {
        Robolectric.buildService(SyncDataService.class).create().startCommand(0, 1);
        DatabaseHelper db = OpenHelperManager.getHelper(RuntimeEnvironment.getApplication(), DatabaseHelper.class);
        waitFor(() -> !new GiftFlexValuesDao(db).queryByType("82001").isEmpty());
    }

    /** Opens a goods detail as the mall's goods grid does: store-goods id, no goods id, store, city, project. */
    static GiftDetailActivity openGoods(String storeGoodsId, String storeId, Intent extras) throws Exception {
        return open(GiftDetailActivity.class, extras.putExtra("order_id", storeGoodsId).putExtra("good_id", "").putExtra("store_id", storeId)
                .putExtra("city_id", "310100").putExtra("project_id", "3101"), a -> GiftDetailActivity.discountList != null);
    }

    /** An order placed as the confirm screen sends it; answers its id. */
    static String placeOrder(String storeGoodsId, int count) throws Exception {
        return post(ApiUrls.addOrderUrl, "{\"storeGoodsId\":\"" + storeGoodsId + "\",\"count\":\"" + count + "\",\"name\":\"张三\","
                + "\"mobile\":\"13700000000\",\"addressDetail\":\"3号楼1201\",\"cityName\":\"上海市\",\"homeProjectId\":\"3101\"}", token())
                .getAsJsonObject("data").get("id").getAsString();
    }

    /** Alipay is on the phone (the cashier page opens only then). */
    static void alipayInstalled() {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.eg.android.AlipayGphone";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp")), info);
    }

    /** Opens the activity as the system would; lets its requests finish until loaded holds. */
    static <T extends Activity> T open(Class<T> type, Intent intent, Loaded<T> loaded) throws Exception {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        waitFor(() -> loaded.check(controller.get()));
        return controller.get();
    }

    /** Opens the screen the activity started last. */
    static <T extends Activity> T follow(Activity from, Class<T> type, Loaded<T> loaded) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) throw new AssertionError(type + " not started: " + intent);
        return open(type, intent, loaded);
    }

    /** Lets requests sent meanwhile finish and their answers show. */
    static void pause(long millis) throws Exception {
        for (long t = 0; t < millis; t += 20) {
            ShadowLooper.shadowMainLooper().idle();
            Thread.sleep(20);
        }
        runFor(50);
    }

    /** Taps a view once the last tap's effects have run (ButterKnife ignores taps in the same turn). */
    static void tap(Activity a, int id) {
        runFor(10);
        tap(a.findViewById(id));
    }

    static void tapDialog(int id) {
        tap(ShadowDialog.getLatestDialog().findViewById(id));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The shown text view whose text contains the words, or null; layout runs first. */
    static TextView shown(Activity a, String words) {
        return shown(a.getWindow().getDecorView(), words);
    }

    static TextView shown(View root, String words) {
        runFor(50);
        return find(root, words);
    }

    /** The list row (child of a RecyclerView) that shows the text, or null. */
    static View row(View root, String words) {
        View v = shown(root, words);
        while (v != null && !(v.getParent() instanceof RecyclerView)) v = v.getParent() instanceof View ? (View) v.getParent() : null;
        return v;
    }

    /** Taps the list row (or other clickable view) that shows the text. */
    static void tapText(Activity a, String words) {
        View v = shown(a, words);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        tap(v);
    }
}
