package com.rallevel.homeplus.home;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.rallevel.homeplus.R;
import com.rallevel.homeplus.ui.activity.house.HouseDetailActivity;
import com.rallevel.homeplus.ui.activity.house.RentNewActivity;
import com.rallevel.homeplus.ui.activity.life.AttitudeShowActivity;
import com.rallevel.homeplus.ui.activity.others.MainActivity;
import com.rallevel.homeplus.ui.activity.others.WebViewActivity;
import com.rallevel.homeplus.ui.activity.store.StoreDetailsActivity;
import com.rallevel.homeplus.ui.fragment.house.HouseSearchFragment;
import com.rallevel.homeplus.ui.fragment.life.YoungLifeFragment;
import com.rallevel.homeplus.ui.fragment.mine.MyFragment;
import com.rallevel.homeplus.weiget.ImageDialog2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A6: the campaign pop-up on the home tab, from the server's campaigns, opening its page or its homeplus:// link;
 *  A10: homeplus:// links open their screens (the manifest's intent filters) with what the link carries. */
@RunWith(RobolectricTestRunner.class)
public class CampaignAndLinkTest extends HomeTestSupport {

    @Before
    public void cityChosen() throws Exception {
        // A city must already be chosen, otherwise startup would show its city dialogs instead of
        // the campaign pop-up.
        returningUserIn("广州");
    }

    @After
    public void campaignsOff() {
        // Both campaigns go offline after every test, so the next test starts with none online.
        backend.content.setActivityOnline(801, false);
        backend.content.setActivityOnline(802, false);
    }

    private static ImageDialog2 popup() throws Exception {
        // The pop-up appears only after the campaigns load, so the test waits for a dialog of the
        // pop-up's type before casting.
        assertTrue(waitFor(() -> shownDialog() instanceof ImageDialog2));
        return (ImageDialog2) shownDialog();
    }

    @Test
    public void anOnlineCampaignPopsUpAndOpensItsPage() throws Exception {
        backend.content.setActivityOnline(802, true);
        FragmentActivity main = startMain();
        Dialog popup = popup();
        ImageView image = popup.findViewById(R.id.iv_dialog);
        // The campaign image must have loaded before the pop-up is tapped.
        assertNotNull(image.getDrawable());
        tap(image);
        // Tapping the image dismisses the pop-up as well as opening the target.
        assertFalse(popup.isShowing());
        Intent web = next(main);
        assertEquals(WebViewActivity.class, started(web));
        // Campaign 802 links to a web page, opened in the in-app web view with the campaign's
        // title.
        assertEquals(host + "/pages/campaign/802", web.getStringExtra("extra_url"));
        assertEquals("邀请好友领红包", web.getStringExtra("extra_title"));
    }

    @Test
    public void aCampaignWithAHouseLinkOpensTheHouseMap() throws Exception {
        backend.content.setActivityOnline(801, true);
        FragmentActivity main = startMain();
        tap(popup().findViewById(R.id.iv_dialog));
        String link = next(main).getDataString();
        assertEquals("homeplus://houseList?type=map", link);
        assertEquals(RentNewActivity.class, started(link(link)));
    }

    @Test
    public void noCampaignNoPopupAndOneWaitsForTheHomeTab() throws Exception {
        startMain();
        // Lets the campaign loading run its course, so a missing dialog means none was shown and
        // not that one was still pending.
        letRun(1500);
        assertNull(shownDialog());

        backend.content.setActivityOnline(802, true);
        // Starting on the life tab, the pop-up waits until the home tab is shown.
        FragmentActivity main = startMain(link("homeplus://main?page=life"));
        letRun(1500);
        assertNull(shownDialog());
        tap(main.findViewById(R.id.tv_home));
        popup();
    }

    /** The intent the system delivers for a link: resolved through the manifest. */
    private static Intent link(String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // The browsable category is what the manifest's link filters require, so without it the
        // intent would not resolve to the link's screen.
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        // Takes the class the package manager picks, as the system would, so the intent names it
        // explicitly.
        String target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        return intent.setClassName(RuntimeEnvironment.getApplication(), target);
    }

    private static Fragment shown(FragmentActivity activity) {
        // Lets pending fragment transactions run before reading the manager's list.
        runFor(100);
        Fragment visible = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Keeps the last visible fragment in the manager's order, or null when none is
            // visible.
            if (f.isVisible()) visible = f;
        }
        return visible;
    }

    @Test
    public void eachLinkOpensItsScreen() throws Exception {
        assertEquals(MainActivity.class, started(link("homeplus://main?page=life")));
        assertEquals(HouseDetailActivity.class, started(link("homeplus://houseDetail?id=50011&houseEntrustId=30011&roomId=0")));
        assertEquals(StoreDetailsActivity.class, started(link("homeplus://storeDetail?buildId=1001")));
        assertEquals(RentNewActivity.class, started(link("homeplus://houseList?type=map")));
        assertEquals(AttitudeShowActivity.class, started(link("homeplus://attitudeShow?activityIds=9001,9002")));

        FragmentActivity main = startMain(link("homeplus://main?page=life"));
        assertTrue(shown(main) instanceof YoungLifeFragment);
        // A link delivered to the running main screen switches its tab through the new-intent path
        // without recreating it.
        controllerOf(main).newIntent(link("homeplus://main?page=mine"));
        assertTrue(shown(main) instanceof MyFragment);

        HouseSearchFragment search = (HouseSearchFragment) shown(open(RentNewActivity.class, link("homeplus://houseList?type=map")));
        // The map link leaves the search fragment in mode 1.
        assertEquals(1, search.getCurrentMode());
    }
}
