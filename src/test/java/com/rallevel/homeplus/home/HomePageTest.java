/*
 * Robolectric tests of the main screen's home tab for a returning user, whose saved city picks the
 * content the test server sends back. The count, pager, item and section helpers read list sizes,
 * banner pagers, laid-out rows and whole sections from the tab's view tree, and homeOf waits until
 * that content has arrived. Each test checks what the tab shows, then taps entries one at a time,
 * taking each started intent from the main screen's queue before the next tap.
 */
package com.rallevel.homeplus.home;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.rallevel.homeplus.R;
import com.rallevel.homeplus.entity.house.SpecialTopicEntity;
import com.rallevel.homeplus.ui.activity.house.HouseDetailActivity;
import com.rallevel.homeplus.ui.activity.house.RentNewActivity;
import com.rallevel.homeplus.ui.activity.house.SearchRentActivity;
import com.rallevel.homeplus.ui.activity.house.SpecialTopicDetailActivity;
import com.rallevel.homeplus.ui.activity.others.SignActivity;
import com.rallevel.homeplus.ui.activity.others.WebViewActivity;
import com.rallevel.homeplus.ui.activity.show.ShowDetailActivity;
import com.rallevel.homeplus.ui.activity.store.StoreDetailsActivity;
import com.rallevel.homeplus.ui.fragment.life.YoungLifeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A8: the home page filled from the server's channel content, store list and shelf, and where its entries lead;
 *  A9: a piece of channel content opened by its type (article, link, activity, topic). */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest extends HomeTestSupport {

    /**
     * Reads the adapter's item count rather than the rows laid out, so rows below the fold still
     * count.
     */
    static int count(View root, int listId) {
        RecyclerView list = root.findViewById(listId);
        return list.getAdapter().getItemCount();
    }

    static ViewPager pager(View root, int bannerId) {
        // The banner id names a wrapper whose first child is taken to be the pager, so a change to
        // that wrapper's children breaks the cast.
        return (ViewPager) ((ViewGroup) root.findViewById(bannerId)).getChildAt(0);
    }

    static View item(View root, int listId, int position) {
        // findViewByPosition gives null for a row that is not laid out, so callers use positions
        // already on screen.
        return ((RecyclerView) root.findViewById(listId)).getLayoutManager().findViewByPosition(position);
    }

    /** The home page section a list belongs to. */
    static View section(View root, int listId) {
        // The list's direct parent is the block that hides or shows the whole section with its
        // heading.
        return (View) root.findViewById(listId).getParent();
    }

    /** The home tab of the main screen once the chosen city's content has arrived. */
    static View homeOf(FragmentActivity main) throws Exception {
        View root = home(main).getView();
        // A filled life list is taken as the sign that the city's content has come back;
        // runFor(100) then lets work posted after it reach the other sections.
        assertTrue(waitFor(() -> count(root, R.id.rv_life) > 0));
        runFor(100);
        return root;
    }

    @Test
    public void homeShowsTheCitysContentAndItsEntriesOpenTheirScreens() throws Exception {
        // For 广州 the server answers with two banners, two activity images, two stores, two shelved
        // houses and three life entries, as the counts below expect.
        returningUserIn("广州");
        FragmentActivity main = startMain();
        View home = homeOf(main);
        assertEquals(2, pager(home, R.id.banner).getAdapter().getCount());
        assertEquals(2, pager(home, R.id.image).getAdapter().getCount());
        assertEquals("礼品商城", text(home, R.id.tv_gift));
        assertEquals("生活服务", text(home, R.id.tv_service));
        assertEquals(2, count(home, R.id.rv_stores));
        assertEquals("青禾公寓·珠江新城店", text(item(home, R.id.rv_stores, 0), R.id.tv_storeName));
        assertEquals(2, count(home, R.id.rv_house));
        View bargain = item(home, R.id.rv_house, 1);
        assertEquals("天河北 合租主卧", text(bargain, R.id.tv_title));
        assertEquals("¥1980/月", text(bargain, R.id.tv_rent_price));
        assertEquals("¥2200", text(bargain, R.id.tv_original_price));
        assertEquals(3, count(home, R.id.rv_life));
        assertEquals("no unread count without a signed-in user", View.GONE, home.findViewById(R.id.tv_m_message_dot).getVisibility());

        // Each tap is followed by next(main), which removes that intent from the queue, so the
        // taps must stay in this order for each check to see its own screen.
        tap(item(home, R.id.rv_stores, 0));
        Intent store = next(main);
        assertEquals(StoreDetailsActivity.class, started(store));
        assertEquals(1001L, store.getLongExtra("buildId", 0));
        // The second shelved house is opened, and its entrust and room ids travel as strings.
        tap(bargain);
        Intent house = next(main);
        assertEquals(HouseDetailActivity.class, started(house));
        assertEquals("30012", house.getStringExtra("house_entrust_id"));
        assertEquals("40012", house.getStringExtra("room_id"));
        tap(home.findViewById(R.id.ll_map));
        Intent map = next(main);
        assertEquals(RentNewActivity.class, started(map));
        assertTrue(map.getBooleanExtra("showMap", false));
        tap(home.findViewById(R.id.tv_title));
        Intent search = next(main);
        assertEquals(SearchRentActivity.class, started(search));
        // The search page is handed the two items as a serializable list.
        assertEquals(2, ((List<?>) search.getSerializableExtra("list_obj")).size());
        tap(home.findViewById(R.id.ll_sign));
        assertEquals(SignActivity.class, started(next(main)));
        // This entry switches the main screen to the fragment tagged "tag2" rather than starting a
        // screen, so the fragment manager is checked once the clock has run.
        tap(home.findViewById(R.id.tv_more_young_life));
        runFor(100);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("tag2") instanceof YoungLifeFragment);
    }

    @Test
    public void aCityWithoutStoresOrShelvedHousesHidesThoseSections() throws Exception {
        // The server has no stores or shelved houses for 深圳, so both sections are hidden and the
        // service heading falls back to the app's string resource.
        returningUserIn("深圳");
        FragmentActivity main = startMain();
        View home = homeOf(main);
        assertEquals(View.GONE, section(home, R.id.rv_stores).getVisibility());
        assertEquals(View.GONE, section(home, R.id.rv_house).getVisibility());
        assertEquals(View.VISIBLE, section(home, R.id.rv_life).getVisibility());
        assertEquals(1, pager(home, R.id.banner).getAdapter().getCount());
        assertEquals(main.getString(R.string.value_home_service), text(home, R.id.tv_service));
        tap(home.findViewById(R.id.ll_service));
        // With no service content, tapping the service entry shows a toast instead of opening a
        // page.
        assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachTypeOfContentOpensItsPage() throws Exception {
        returningUserIn("广州");
        FragmentActivity main = startMain();
        View home = homeOf(main);

        // The first banner page is an article, so it opens the show detail screen with its numeric
        // id as a long extra.
        tap(pager(home, R.id.banner).getChildAt(0));
        Intent article = next(main);
        assertEquals(ShowDetailActivity.class, started(article));
        assertEquals(201L, article.getLongExtra("id", 0));

        tap(home.findViewById(R.id.ll_gift));
        Intent link = next(main);
        assertEquals(WebViewActivity.class, started(link));
        // The url the web page gets is the test server's host followed by the page path, and the
        // title is the entry's heading.
        assertEquals(host + "/pages/gift", link.getStringExtra("extra_url"));
        assertEquals("礼品商城", link.getStringExtra("extra_title"));

        // The two activity images open web pages by their urls, type 2 included.
        tap(pager(home, R.id.image).getChildAt(0));
        assertEquals(host + "/pages/activity/9101", next(main).getStringExtra("extra_url"));
        tap(pager(home, R.id.image).getChildAt(1));
        assertEquals("an activity of type 2 opens its url", host + "/pages/lottery/9102",
                next(main).getStringExtra("extra_url"));

        tap(item(home, R.id.rv_life, 0));
        Intent shelf = next(main);
        assertEquals(SpecialTopicDetailActivity.class, started(shelf));
        assertEquals("7001", ((SpecialTopicEntity) shelf.getSerializableExtra("entity")).getShelvesId());
        SpecialTopicEntity topic = (SpecialTopicEntity) shelf.getSerializableExtra("entity");
        // The topic read from the intent is given template "B1" and put back into the same intent,
        // so the detail page is opened with a B template rather than the server's.
        topic.template = "B1";
        SpecialTopicDetailActivity page = open(SpecialTopicDetailActivity.class, shelf.putExtra("entity", topic));
        assertTrue("a B template's header shows the topic's words", waitFor(() -> find(page.getWindow().getDecorView(), "应届生的第一个家") != null));
    }
}
