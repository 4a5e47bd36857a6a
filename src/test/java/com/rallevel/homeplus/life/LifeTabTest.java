/*
 * Tests the Life tab inside MainActivity. startMain stores the privacy consent flag and opens the
 * main screen; lifeTab taps the Life tab, takes the fragment tagged "tag2" and waits until its
 * story list has rows. The first test checks the item count of each section, then that the banner,
 * the gift and coupon tiles, a review row, the sign-up "more" link and a vote option each start
 * the expected screen or toast. The vote option leads to login there because no user is signed in.
 * The second test signs a user in first, so the same tap votes and the card shows the server's new
 * ratios.
 */
package com.rallevel.homeplus.life;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.SPStaticUtils;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.ui.activity.mine.LoginActivity;
import com.rallevel.homeplus.ui.activity.life.CommunityActActivity;
import com.rallevel.homeplus.ui.activity.others.MainActivity;
import com.rallevel.homeplus.ui.activity.others.WebViewActivity;
import com.rallevel.homeplus.ui.activity.show.ShowDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** O1: the Life tab filled from the server's channels and votes; its tiles, entries and "more" links; voting on a card. */
@RunWith(RobolectricTestRunner.class)
public class LifeTabTest extends LifeTestSupport {

    /** The main screen (consent given) on its Life tab, once the tab's content has come. */
    View lifeTab(FragmentActivity main) throws Exception {
        tap(main.findViewById(R.id.tv_life));
        runFor(100);
        // The fragment has no view until the tab tap has been processed, which is why runFor comes
        // first; getView on a fragment not yet created would fail here.
        View root = main.getSupportFragmentManager().findFragmentByTag("tag2").getView();
        // The story section is taken as the sign that content arrived; the other sections are read
        // after one more short run.
        assertTrue(waitFor(() -> count(root, R.id.rv_younglife_story) > 0));
        runFor(100);
        return root;
    }

    FragmentActivity startMain() {
        // Written before open, so the flag is already stored when MainActivity is created.
        SPStaticUtils.put("agree_private_policy", true);
        return open(MainActivity.class);
    }

    @Test
    public void lifeTabShowsEverySectionAndItsEntriesOpenTheirScreens() throws Exception {
        FragmentActivity main = startMain();
        View life = lifeTab(main);
        assertEquals("sign-up events, type 5 left out", 2, count(life, R.id.rv_younglife_sign_up));
        assertEquals(3, count(life, R.id.rv_younglife_wonderful_review));
        assertEquals("same-city life of the chosen city only", 1, count(life, R.id.rv_younglife_same_city));
        assertEquals(2, count(life, R.id.rv_younglife_attitude_show));
        assertEquals(2, count(life, R.id.rv_younglife_guest_show));
        assertEquals(3, count(life, R.id.rv_younglife_story));
        assertEquals("立即参与", text(rowOf(shown(life, "新年手作市集")), R.id.tv_participant));

        // The banner's first child is its ViewPager; tapping the pager's first page is expected to
        // open show 661.
        tap(((ViewPager) ((ViewGroup) life.findViewById(R.id.banner)).getChildAt(0)).getChildAt(0));
        assertEquals(661L, next(main, ShowDetailActivity.class).getLongExtra("id", 0));
        tap(life.findViewById(R.id.fl_gift));
        assertEquals(host + "/pages/life/gift", next(main, WebViewActivity.class).getStringExtra("extra_url"));
        tap(life.findViewById(R.id.fl_coupon));
        assertEquals("no coupon content yet", "敬请期待", ShadowToast.getTextOfLatestToast());
        tap(firstRow(life, R.id.rv_younglife_wonderful_review));
        assertEquals(611L, next(main, ShowDetailActivity.class).getLongExtra("id", 0));
        tap(life.findViewById(R.id.tv_youngLife_signUp_more));
        next(main, CommunityActActivity.class);
        // No user is signed in during this test, so a vote option must lead to the login screen
        // instead of voting.
        tap(shown(life, "读书会"));
        next(main, LoginActivity.class);
    }

    @Test
    public void votingOnACardNeedsASignedInUserAndShowsTheNewResults() throws Exception {
        signInNewUser();
        FragmentActivity main = startMain();
        View life = lifeTab(main);
        tap(shown(life, "读书会"));
        // result is read on each poll after the tap, so the expected text includes the count this
        // vote just added.
        assertTrue(waitFor(() -> shown(life, result(9601, 96011)) != null));
        assertEquals("投票成功", ShadowToast.getTextOfLatestToast());
        // The other option on the card must show its own updated ratio, read from the server in
        // the same way.
        assertEquals(result(9601, 96012), shown(life, "烧烤夜").getText().toString());
        tap(shown(life, "重新投票"));
        Intent page = next(main, WebViewActivity.class);
        // Unlike the link on the attitude show screen, the card's revote opens the vote page with
        // revote=1 added to the URL.
        assertEquals(host + "/pages/vote/9601?from=app&revote=1", page.getStringExtra("extra_url"));
        assertTrue(page.getBooleanExtra("is_from_vote", false));
    }
}
