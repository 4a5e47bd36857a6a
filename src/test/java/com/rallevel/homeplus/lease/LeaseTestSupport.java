package com.rallevel.homeplus.lease;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.rallevel.homeplus.AppTestSupport;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.dao.DatabaseHelper;
import com.rallevel.homeplus.dao.impl.FlexValuesDao;
import com.rallevel.homeplus.entity.house.HouseDetailEntity;
import com.rallevel.homeplus.entity.house.HouseEntity;
import com.rallevel.homeplus.services.SyncDataService;
import com.rallevel.homepluslib.utils.SpHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Shared by the viewing, reservation, signing and contract tests: dictionaries, seeded houses, taps, pickers, lists. */
abstract class LeaseTestSupport extends AppTestSupport {

    /** Runs the data sync as the app does at start, so the screens find their option lists. */
    static void syncDictionaries() throws Exception {
        Robolectric.buildService(SyncDataService.class).create().startCommand(0, 1);
        FlexValuesDao dao = new FlexValuesDao(new DatabaseHelper(RuntimeEnvironment.getApplication()));
        waitFor(() -> !dao.queryByType("80020").isEmpty());
    }

    /** A house of the server's seed as the house detail screen holds it, showing the given room. */
    static HouseDetailEntity house(String entrustId, String roomId, String roomName) throws Exception {
        HouseDetailEntity detail = new HouseDetailEntity();
        String seed = new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8);
        for (String area : new String[]{"leases", "houses"}) {
            for (JsonElement e : JsonParser.parseString(seed).getAsJsonObject().getAsJsonObject(area).getAsJsonArray("houses")) {
                if (detail.house == null && e.getAsJsonObject().get("houseEntrustId").getAsString().equals(entrustId)) detail.house = new Gson().fromJson(e, HouseEntity.class);
            }
        }
        if (roomId != null) {
            detail.house.roomId = roomId;
            detail.house.roomName = roomName;
        }
        return detail;
    }

    /** Taps "finish" in the open picker, taking the option it shows first. */
    static void pickShown() {
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.textViewFinish));
    }

    static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The list's row whose view with this id shows the text, or null. */
    static View row(RecyclerView list, int id, String text) {
        for (View row : rows(list, id)) if (text.equals(text(row, id))) return row;
        return null;
    }

    /** The list's rows that hold a view with this id, after a layout pass. */
    static List<View> rows(RecyclerView list, int id) {
        layOut(list);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) if (list.getChildAt(i).findViewById(id) != null) rows.add(list.getChildAt(i));
        return rows;
    }

    /** The shown text view with this text below the root (e.g. a dialog's), after a layout pass, or null. */
    static View shown(View root, String text) {
        layOut(root);
        return findExact(root, text);
    }

    private static View findExact(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = findExact(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
    }

    static String wrongCode(String phone) {
        return "000000".equals(backend.lastCode(phone)) ? "111111" : "000000";
    }

    static String token() {
        return SpHelper.getString(SpHelper.loginTokenKey, "");
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Adds a photo through the add button's album choice, as the system's picker hands it back. */
    static void addPhoto(Activity screen, View add) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission_group.STORAGE);
        tap(add);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_album));
        runFor(100);
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        File photo = File.createTempFile("photo", ".jpg", RuntimeEnvironment.getApplication().getCacheDir());
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        runFor(100);
    }
}
