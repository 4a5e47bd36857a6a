/*
 * Signs in, posts a comment on content 402 through the API, then opens the participation screen.
 * It checks that the first page lists a signed-up event with its state and place, and that tapping
 * the event opens its page. It also checks that the pager's second page shows the comment just
 * written.
 */
package com.rallevel.homeplus.life;

import android.support.v4.view.ViewPager;

import com.rallevel.homeplus.R;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.ui.activity.mine.MyAttentionActivity;
import com.rallevel.homeplus.ui.activity.others.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** O6: my participation, the events I signed up for and the comments I wrote. */
@RunWith(RobolectricTestRunner.class)
public class MyParticipationTest extends LifeTestSupport {

    @Test
    public void myParticipationListsMySignUpsAndMyComments() throws Exception {
        signIn();
        // Posted before the screen opens, so the comments page finds it on its first load.
        post(ApiUrls.addCommentUrl, "{\"contentId\":402,\"content\":\"清单很实用，收藏了\"}", token());
        MyAttentionActivity mine = open(MyAttentionActivity.class);
        assertTrue(waitFor(showing(mine, "新年手作市集")));
        assertNotNull(shown(mine, "报名中"));
        assertNotNull(shown(mine, "青禾公寓·珠江新城店 一楼大堂"));
        tap(rowOf(shown(mine, "新年手作市集")));
        assertEquals(host + "/pages/activity/9611?from=app", next(mine, WebViewActivity.class).getStringExtra("extra_url"));

        ((ViewPager) mine.findViewById(R.id.my_attention_view_pager)).setCurrentItem(1);
        // The wait polls until the comment appears on the page just selected.
        assertTrue(waitFor(showing(mine, "清单很实用，收藏了")));
    }
}
