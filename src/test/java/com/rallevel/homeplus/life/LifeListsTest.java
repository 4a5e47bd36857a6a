/*
 * Opens each Life list screen directly, waits for its first page or its empty state, then checks
 * row counts, row texts and the intent a row tap starts. The list helper serves both filled and
 * empty screens because either outcome ends its wait. One test changes the stored city code first
 * to reach the empty state. Another scrolls the hot list to its end so that a second page loads.
 */
package com.rallevel.homeplus.life;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.ui.activity.life.CommunityActActivity;
import com.rallevel.homeplus.ui.activity.life.LocalActActivity;
import com.rallevel.homeplus.ui.activity.life.PokerStoriesActivity;
import com.rallevel.homeplus.ui.activity.life.WonderfulReviewListAct;
import com.rallevel.homeplus.ui.activity.life.YoungHotsActivity;
import com.rallevel.homeplus.ui.activity.others.WebViewActivity;
import com.rallevel.homeplus.ui.activity.show.ShowDetailActivity;
import com.rallevel.homepluslib.utils.SpHelper;
import com.rallevel.homepluslib.widget.LoadingLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** O2: the event sign-up list and the same-city life list; O3: the review, young hot and story lists. */
@RunWith(RobolectricTestRunner.class)
public class LifeListsTest extends LifeTestSupport {

    /** The list screen once its first page has arrived. */
    <T extends Activity> T list(Class<T> type) throws Exception {
        T a = open(type);
        // Either condition ends the wait: a list with rows, or a visible empty view. Without the
        // second, a screen that got nothing back would wait out the whole timeout.
        assertTrue(waitFor(() -> count(a, R.id.mRcvList) > 0
                || ((LoadingLayout) a.findViewById(R.id.loadingLayout)).getEmptyView().getVisibility() == View.VISIBLE));
        // Gives the adapter time to bind rows into views, so that shown and rowOf can find their
        // texts.
        runFor(100);
        return a;
    }

    @Test
    public void eventAndSameCityListsShowTheirEventsAndOpenThem() throws Exception {
        CommunityActActivity events = list(CommunityActActivity.class);
        assertEquals("活动报名", events.getTitle());
        assertEquals(2, count(events, R.id.mRcvList));
        // rowOf climbs from the title to its row, so the participant label read belongs to that
        // event and not to a neighbouring row.
        assertEquals("已结束", text(rowOf(shown(events, "夏日烧烤夜")), R.id.tv_participant));
        tap(rowOf(shown(events, "新年手作市集")));
        assertEquals(host + "/pages/activity/9611?from=app", next(events, WebViewActivity.class).getStringExtra("extra_url"));

        LocalActActivity local = list(LocalActActivity.class);
        assertEquals("同城生活", local.getTitle());
        assertEquals("¥59.5", text(rowOf(shown(local, "珠江夜游")), R.id.tv_price_unmber));
    }

    @Test
    public void aCityWithoutSameCityLifeShowsTheEmptyState() throws Exception {
        // Written before the screen opens, so the screen asks for this city; the backend is
        // expected to have no same-city life there, so the empty view must show.
        SpHelper.putString("city_code", "440300");
        LocalActActivity local = list(LocalActActivity.class);
        assertEquals(View.VISIBLE, ((LoadingLayout) local.findViewById(R.id.loadingLayout)).getEmptyView().getVisibility());
    }

    @Test
    public void reviewHotAndStoryListsShowTheirContentAndOpenIt() throws Exception {
        WonderfulReviewListAct reviews = list(WonderfulReviewListAct.class);
        assertEquals(3, count(reviews, R.id.mRcvList));
        View review = rowOf(shown(reviews, "回顾：春日野餐会"));
        assertEquals("210", text(review, R.id.tv_view_number));
        tap(review);
        assertEquals(611L, next(reviews, ShowDetailActivity.class).getLongExtra("id", 0));

        YoungHotsActivity hots = list(YoungHotsActivity.class);
        assertEquals("YOUNG热点", hots.getTitle());
        tap(rowOf(shown(hots, "租房避坑指南")));
        assertEquals(host + "/pages/hot/622", next(hots, WebViewActivity.class).getStringExtra("extra_url"));
        RecyclerView hotList = hots.findViewById(R.id.mRcvList);
        // Scrolling to the end makes the adapter load more; the wait then expects its data to grow
        // to 11 items.
        hotList.scrollToPosition(10);
        assertTrue("scrolled to its end, the list brings its second page", waitFor(() -> ((BaseQuickAdapter<?, ?>) hotList.getAdapter()).getData().size() == 11));

        PokerStoriesActivity stories = list(PokerStoriesActivity.class);
        assertEquals("有酒有故事", stories.getTitle());
        assertNotNull(shown(stories, "毕业季租房专题"));
    }
}
