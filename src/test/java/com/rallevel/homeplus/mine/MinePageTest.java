/*
 * Checks the Mine tab of the main screen for a signed-in and a signed-out user. Each test must
 * call mineTab first. It runs the data sync service, waits for its stored preference, picks a
 * city, starts the main screen and switches to the tab. It keeps the activity in main, which the
 * tests then ask for the next started screen.
 */
package com.rallevel.homeplus.mine;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.rallevel.homeplus.AppApplication;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.services.SyncDataService;
import com.rallevel.homeplus.ui.activity.house.MyFavoriteActivity;
import com.rallevel.homeplus.ui.activity.mine.*;
import com.rallevel.homeplus.ui.activity.service.OnLineRepairActivity;
import com.rallevel.homeplus.ui.activity.service.PayBillsActivity;
import com.rallevel.homepluslib.utils.SpHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/** Q1: the Mine tab with the user's card, level, points, unread dot, ads, top label and recommended houses; its entries. */
@RunWith(RobolectricTestRunner.class)
public class MinePageTest extends MineTestSupport {

    Activity main;

    /** The Mine tab of the main screen, after the app's background refresh has kept the dictionary values. */
    View mineTab() throws Exception {
        // Starts the sync service once and waits until it has stored a non-empty flex_key, so the
        // tab opens with dictionary data already in place.
        Robolectric.buildService(SyncDataService.class).create().startCommand(0, 1);
        assertTrue(waitFor(() -> !SpHelper.getString("flex_key", "").isEmpty()));
        SpHelper.putString("choose_city", "广州");
        main = startMain();
        tap(main, R.id.tv_mine);
        // The Mine tab's fragment is found by the tag tag3.
        return ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("tag3").getView();
    }

    @Test
    public void theMinePageShowsTheUserAndOpensEachEntry() throws Exception {
        String token = signInNewAccount();
        // The profile is changed through the API before the tab opens, so the name shown is the
        // new alias.
        post(ApiUrls.updateUserInfoUrl, "{\"alias\":\"阿禾\",\"gender\":\"女\",\"birthday\":\"1998-05-20 双子座\",\"emotion\":\"单身\"}", token);
        View mine = mineTab();
        // A new account is expected to hold 30 points; waitFor covers the asynchronous load.
        assertTrue(waitFor(() -> "30".equals(text(mine, R.id.tv_integral))));
        assertEquals("阿禾", text(mine, R.id.tv_mine_name));
        assertEquals(AppApplication.userData.getMobile(), text(mine, R.id.tv_mine_phone));
        assertTrue(waitFor(() -> "普通会员".equals(text(mine, R.id.tv_my_level))));
        assertEquals(View.GONE, mine.findViewById(R.id.tv_info_tip).getVisibility());
        assertTrue(waitFor(() -> mine.findViewById(R.id.tv_message_dot).getVisibility() == View.VISIBLE));
        assertTrue(waitFor(() -> mine.findViewById(R.id.ll_recommend).getVisibility() == View.VISIBLE));
        assertTrue(((RecyclerView) mine.findViewById(R.id.rcv_recommend)).getAdapter().getItemCount() > 0);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.mine_banner).getVisibility());

        tapAndSettle(mine.findViewById(R.id.iv_activity));
        // The activity image opens a web page whose url, with the test host removed, is
        // /pages/signin.
        assertEquals("/pages/signin", next(main).getStringExtra("extra_url").replace(host, ""));
        // entries and screens are paired by index, so both arrays must keep the same length and
        // order; each tap is checked against the next activity main started.
        int[] entries = {R.id.tv_mine_name, R.id.mine_setting, R.id.mine_message, R.id.mine_favorite, R.id.mine_repair, R.id.mine_pay_bills};
        Class<?>[] screens = {UserInfoEditActivity.class, SettingActivity.class, MyMessageActivity.class, MyFavoriteActivity.class,
                OnLineRepairActivity.class, PayBillsActivity.class};
        for (int i = 0; i < entries.length; i++) {
            tapAndSettle(mine.findViewById(entries[i]));
            assertEquals(screens[i].getName(), className(next(main)));
        }
    }

    @Test
    public void signedOutThePageOffersTheLogin() throws Exception {
        View mine = mineTab();
        assertEquals(View.VISIBLE, mine.findViewById(R.id.ll_login_register).getVisibility());
        // Signed out, the points read 0, no dot shows, and tapping the name leads to login.
        assertEquals("0", text(mine, R.id.tv_integral));
        assertEquals(View.GONE, mine.findViewById(R.id.tv_message_dot).getVisibility());
        tapAndSettle(mine.findViewById(R.id.tv_mine_name));
        assertEquals(LoginActivity.class.getName(), className(next(main)));
    }
}
