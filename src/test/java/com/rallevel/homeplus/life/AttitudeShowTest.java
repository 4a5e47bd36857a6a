/*
 * Drives the attitude show screen against the test backend. It opens the screen from a deep link
 * carrying two activity ids and follows a card tap to the web vote page. It then posts the vote
 * that page would send and checks that closing the page makes the show display the server's new
 * ratio. A second round taps the revote button, posts another option and checks that the first
 * option's result changes. Finally it calls submitVote on the second activity and expects the
 * ended-vote toast, with the shown counts unchanged.
 */
package com.rallevel.homeplus.life;

import android.content.Intent;
import android.net.Uri;

import com.rallevel.homeplus.entity.young.VoteOption;
import com.rallevel.homeplus.ui.activity.life.AttitudeShowActivity;
import com.rallevel.homeplus.ui.activity.others.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** O4: the attitude show (opened by link), voting on a card, and the vote page (a revote replaces the vote) whose closing reloads the votes. */
@RunWith(RobolectricTestRunner.class)
public class AttitudeShowTest extends LifeTestSupport {

    /**
     * Waits until the card title appears, so callers read or tap only after the votes have loaded
     * from the backend.
     */
    AttitudeShowActivity openByLink() throws Exception {
        AttitudeShowActivity show = open(AttitudeShowActivity.class, new Intent(RuntimeEnvironment.getApplication(), AttitudeShowActivity.class)
                .setData(Uri.parse("homeplus://attitude?activityIds=9601,9602")));
        assertTrue(waitFor(showing(show, "最想参加的周末活动")));
        return show;
    }

    /**
     * Only the option id, name and vote id are set; every other constructor argument is zero,
     * false or null, which is all submitVote needs in this test.
     */
    static VoteOption option(long voteId, long id, String name) {
        return new VoteOption(null, 0, 0, id, 0, 0, name, 0, 0, false, 0, 0, 0, voteId);
    }

    @Test
    public void aVoteOnTheVotePageShowsWhenThePageClosesAndACardVoteCounts() throws Exception {
        signInNewUser();
        AttitudeShowActivity show = openByLink();
        assertNotNull("an ended vote shows its results", shown(show, "晚十点 75%"));
        tap(shown(show, "最想参加的周末活动"));
        Intent page = next(show, WebViewActivity.class);
        assertEquals(host + "/pages/vote/9601?from=app", page.getStringExtra("extra_url"));
        assertTrue(page.getBooleanExtra("is_from_vote", false));
        WebViewActivity web = open(WebViewActivity.class, page);
        // what the vote page itself sends
        post("/crm/pubReq/wxActivities/vote/addVoteApplay",
                "{\"activityId\":9601,\"activityConfigureVote\":{\"id\":96010,\"selectedVoteOptions\":[{\"id\":96012}]}}", token());
        // Closing the web page must make the show reload its votes, or the wait on the following
        // lines times out.
        web.onBackPressed();
        // result reads the server's counts after the post rather than using a fixed text, so it
        // always matches what the card should show now, e.g. a name followed by its ratio and a
        // percent sign.
        String voted = result(9601, 96012);
        assertTrue(waitFor(showing(show, voted)));
        assertNotNull(shown(show, "重新投票"));

        tap(shown(show, "重新投票"));
        WebViewActivity again = follow(show, WebViewActivity.class);
        post("/crm/pubReq/wxActivities/vote/addVoteApplay",
                "{\"activityId\":9601,\"activityConfigureVote\":{\"id\":96010,\"selectedVoteOptions\":[{\"id\":96011}]}}", token());
        again.onBackPressed();
        // The earlier text must change: the first choice lost its count, so a revote replaces the
        // vote rather than adding a second one.
        assertNotEquals("the revote takes the earlier vote back", voted, result(9601, 96012));
        String revoted = result(9601, 96011);
        assertTrue(waitFor(showing(show, revoted)));
        // Activity 9602 is expected to have ended, so the server refuses the vote and the counts
        // on screen must not move.
        show.submitVote(9602, option(96020, 96021, "早七点"));
        assertTrue(waitFor(() -> "投票已结束".equals(ShadowToast.getTextOfLatestToast())));
        assertNotNull("the counts stay as they were", shown(show, revoted));
    }
}
