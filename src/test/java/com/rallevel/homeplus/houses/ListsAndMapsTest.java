/*
 * Robolectric tests of the Find tab's list and drop-down filters, the house map, the search pages,
 * the help-finding form and the agent's list, all against the test server's Guangzhou data. listed
 * compares the house titles on screen, top to bottom, with the ones expected, and rows walks the
 * visible view tree to collect them. Filters are set by opening a menu tab and tapping words, and
 * each result is then polled with until while requests answer. The tall-phone qualifier lets
 * several rows and a drop-down's lists show at once.
 */
package com.rallevel.homeplus.houses;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.google.gson.JsonObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.rallevel.homeplus.AppApplication;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.ui.activity.house.HelpFindHouseActivity;
import com.rallevel.homeplus.ui.activity.house.RentNewActivity;
import com.rallevel.homeplus.ui.activity.house.SearchRentActivity;
import com.rallevel.homeplus.ui.activity.others.MainActivity;
import com.rallevel.homeplus.weiget.DropDownMenu;
import com.rallevel.homeplus.weiget.HouseMapView;
import com.rallevel.homepluslib.utils.SpHelper;
import com.rallevel.homepluslib.widget.FormRowView;
import com.rallevel.homepluslib.widget.dialog.ChoiceListDialog;

import com.rallevel.homeplus.ui.activity.house.HouseDetailActivity;
import com.rallevel.homeplus.ui.activity.house.RentActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** C1 the Find tab's list and filters, C2 the map, C3 the full-screen search page, C4 keyword search, C5 help finding a house, C11 the agent's list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = HousesTestSupport.TALL_PHONE)
public class ListsAndMapsTest extends HousesTestSupport {

    /** Whether the house rows shown are these, top to bottom. */
    static boolean listed(Activity a, String... titles) {
        // Order and count must match exactly, so calling it with no titles asks for an empty list.
        return rows(root(a), new ArrayList<>()).equals(Arrays.asList(titles));
    }

    static List<String> rows(View v, List<String> out) {
        // An invisible or gone view is skipped together with its children, so rows in hidden pages
        // are not counted.
        if (v.getVisibility() != View.VISIBLE) return out;
        // Only a tv_title whose parent is an item_house counts, which leaves out other views that
        // share the tv_title id.
        if (v.getId() == R.id.tv_title && ((View) v.getParent()).getId() == R.id.item_house) out.add(((TextView) v).getText().toString());
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) rows(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    @Test
    public void findTabListsHousesAndFiltersThem() throws Exception {
        FragmentActivity main = findTab();
        DropDownMenu menu = main.findViewById(R.id.dropDownMenu);
        // The area tab takes a district and then one of its business areas, and its label becomes
        // the business area picked.
        View area = openTab(menu, 0);
        tap(area, "天河区");
        tap(area, "天河北");
        assertEquals("天河北", tabText(menu, 0));
        assertTrue(until(() -> listed(main, "天河北 合租主卧", "天河北 合租次卧")));
        tap(openTab(menu, 1), "2000-4000元");
        assertEquals("2000-4000元", tabText(menu, 1));
        assertTrue(until(() -> listed(main, "天河北 合租主卧")));
    }

    @Test
    public void typeMoreAndSortNarrowAndOrderTheList() throws Exception {
        // The saved location sits near 客村, and the distance sort measures from it.
        SpHelper.putString("js_latitude", "23.0961");
        SpHelper.putString("js_longitude", "113.3201");
        FragmentActivity main = findTab();
        DropDownMenu menu = main.findViewById(R.id.dropDownMenu);
        View more = openTab(menu, 3);
        tap(more, "合租");
        tap(more, "可短租");
        // The tab label counts the options chosen, here two, before they are confirmed.
        assertEquals("更多(2)", tabText(menu, 3));
        tap(more, "确认");
        assertTrue(until(() -> listed(main, "天河北 合租次卧")));
        more = openTab(menu, 3);
        tap(more, "清空条件");
        tap(more, "确认");
        // Once the conditions are cleared, more than one row is enough to show the list has
        // widened again.
        assertTrue(until(() -> rows(root(main), new ArrayList<>()).size() > 1));
        tap(openTab(menu, 2), "三室及以上");
        assertTrue(until(() -> listed(main, "天河北 合租主卧", "天河北 合租次卧", "客村 三室两厅")));
        tap(openTab(menu, 4), "租金从低到高");
        // Rent from low to high puts the second bedroom ahead of the main one.
        assertTrue(until(() -> listed(main, "天河北 合租次卧", "天河北 合租主卧", "客村 三室两厅")));
        tap(openTab(menu, 4), "距离最近");
        assertTrue("nearest the located point (客村) first", until(() -> listed(main, "客村 三室两厅", "天河北 合租主卧", "天河北 合租次卧")));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void scrollingToTheEndLoadsTheLastPage() throws Exception {
        FragmentActivity main = findTab();
        XRecyclerView list = main.findViewById(R.id.recycler_view);
        list.scrollToPosition(7);
        assertTrue("the banner follows the sixth house", until(() -> main.findViewById(R.id.banner_ad) != null));
        assertNull(shown(main, "没有更多房源了"));
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        runFor(50);
        // The next page is loaded from the idle scroll state, which scrollToPosition alone does
        // not deliver, so it is sent by hand.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        // Each poll scrolls to the new last row, since every page loaded adds rows below; polling
        // stops once the end-of-list footer shows.
        assertTrue(until(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return shown(main, "没有更多房源了") != null;
        }));
        assertNotNull(shown(main, "公园前 一室一厅"));
    }

    @Test
    public void aKeywordFromTheSearchPageNarrowsTheFindTab() throws Exception {
        FragmentActivity main = findTab();
        tap(main.findViewById(R.id.tv_search));
        // Peeking leaves the request in the queue, and follow then takes it; the peeked intent is
        // needed later to deliver the page's result to the tab.
        Intent asked = shadowOf(main).peekNextStartedActivityForResult().intent;
        SearchRentActivity page = follow(main, SearchRentActivity.class);
        assertTrue(showing(root(page), "押一付一"));
        EditText box = page.findViewById(R.id.search_rent_search_et);
        box.setText("江南西");
        // The search key submits the keyword: the page finishes and the word is saved as the only
        // search history entry.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(page.isFinishing());
        assertEquals(Arrays.asList("江南西"), SpHelper.getList("search_list"));
        // The system's return of the result is stood in for by handing the page's result intent
        // straight to the main screen.
        shadowOf(main).receiveResult(asked, Activity.RESULT_OK, shadowOf(page).getResultIntent());
        assertTrue(until(() -> listed(main, "江南西 一室一厅", "江南西 两室一厅")));
        assertEquals("江南西", text(main, R.id.tv_search));
    }

    @Test
    public void theFullScreenPageSearchesAHotTagAndGoesBack() throws Exception {
        // Opened on its own with servicetag set and the map off; a hot tag opens the rent list
        // filtered by that tag.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchRentActivity.class).putExtra("servicetag", true).putExtra("showMap", false);
        SearchRentActivity page = Robolectric.buildActivity(SearchRentActivity.class, intent).setup().get();
        tap(page, "独立阳台");
        RentNewActivity rent = follow(page, RentNewActivity.class);
        assertTrue(until(() -> listed(rent, "珠江新城 一室户 南向", "珠江新城 两室一厅 转角", "客村 三室两厅")));
        assertEquals("独立阳台", text(rent, R.id.tv_search));
        tap(rent.findViewById(R.id.iv_back));
        assertTrue(rent.isFinishing());
    }

    /** Opens a choice row's wheel and keeps the option it shows first (the middle one). */
    static void choose(HelpFindHouseActivity page, int row) throws Exception {
        // Taps the row, waits for the wheel dialog to show, then taps its finish button, which
        // keeps the option the wheel shows first.
        tap(page.findViewById(row));
        until(() -> ShadowDialog.getLatestDialog() instanceof ChoiceListDialog && ShadowDialog.getLatestDialog().isShowing());
        tap(ShadowDialog.getLatestDialog().findViewById(com.rallevel.homepluslib.R.id.textViewFinish));
        runFor(50);
    }

    @Test
    public void anAreaWithoutHousesLeadsToAHelpRequestConfirmedBySms() throws Exception {
        // With no signed-in user the form asks for a name, a phone and an SMS code.
        AppApplication.userData = null;
        FragmentActivity main = findTab();
        View area = openTab(main.findViewById(R.id.dropDownMenu), 0);
        tap(area, "白云区");
        tap(area, "全部");
        // No titles means the list must be empty, and the help link shows in its place.
        assertTrue(until(() -> listed(main) && shown(main, "没有找到合适的房源？帮我找房") != null));
        tap(main, "没有找到合适的房源？帮我找房");
        HelpFindHouseActivity page = follow(main, HelpFindHouseActivity.class);
        tap(page.findViewById(R.id.ensure_tv));
        // Submitting the empty form stops at the first missing field, the area.
        assertEquals("请选择意向区域", toast());
        until(() -> shown(page, "整租") != null);
        choose(page, R.id.county_form_row);
        choose(page, R.id.price_form_row);
        // The area wheel's first option is 越秀区, which is sent as countyCode 440104; the price
        // wheel's first option is 4000-6000.
        assertEquals("越秀区", ((FormRowView) page.findViewById(R.id.county_form_row)).getRightText());
        ((FormRowView) page.findViewById(R.id.name_form_row)).setRightText("李雷");
        ((FormRowView) page.findViewById(R.id.phone_form_row)).setRightText("13912345678");
        tap(page.findViewById(R.id.verification_tip_tv));
        until(() -> backend.lastCode("13912345678") != null);
        EditText code = page.findViewById(R.id.verification_edt);
        // Uses a code that differs from the one sent (111111 if the server sent 000000, else
        // 000000), so the first submit fails and stores no request.
        code.setText("000000".equals(backend.lastCode("13912345678")) ? "111111" : "000000");
        int before = backend.houses.intents.size();
        tap(page.findViewById(R.id.ensure_tv));
        assertTrue(until(() -> ShadowToast.showedToast("验证码错误")));
        assertEquals(before, backend.houses.intents.size());
        code.setText(backend.lastCode("13912345678"));
        tap(page.findViewById(R.id.ensure_tv));
        assertTrue(until(page::isFinishing));
        assertEquals("申请成功", toast());
        JsonObject taken = backend.houses.intents.get(before);
        assertEquals("李雷 440104 4000-6000 1", taken.get("name").getAsString() + " " + taken.get("countyCode").getAsString()
                + " " + taken.get("rentRange").getAsString() + " " + taken.get("leaseType").getAsString());
    }

    /**
     * Opens the Find tab's map once the start-up requests have answered, and waits until the map
     * shows the "8间" marker.
     */
    static View mapTab(FragmentActivity main) throws Exception {
        // The city list asked for at start broadcasts the city, which builds the map anew: it answers first.
        answerRequests();
        tap(main.findViewById(R.id.tv_map));
        View map = main.findViewById(R.id.house_map);
        until(() -> shown(map, "8间") != null);
        return map;
    }

    @Test
    public void districtsThenBuildingsThenHouses() throws Exception {
        FragmentActivity main = findTab();
        View map = mapTab(main);
        assertNotNull(shown(map, "天河区"));
        assertNotNull(shown(map, "海珠区"));
        // Tapping a district swaps the district markers for its buildings, so 海珠区 goes away.
        tap(map, "天河区");
        assertTrue(showing(map, "青禾公寓珠江新城店\n¥2800/月起"));
        assertNull(shown(map, "海珠区"));
        // A building marker joins the name and its lowest rent with a newline; tapping it lists
        // only that building's houses.
        tap(map, "天河北花园\n¥1800/月起");
        assertTrue(showing(root(main), "天河北 合租次卧"));
        assertNull(shown(main, "珠江新城 两室一厅"));
        tap(main, "天河北 合租次卧");
        Intent opened = opened(main, HouseDetailActivity.class);
        assertEquals("40013", opened.getStringExtra("room_id"));
    }

    @Test
    public void aMetroLineOrStationOnTheMapIsFramedEvenWithoutHouses() throws Exception {
        FragmentActivity main = findTab();
        View map = mapTab(main);
        // The map's camera is read directly, so the test can check where the map is centred and
        // its zoom.
        BaiduMap camera = ((HouseMapView) map).getMapView().getMap();
        DropDownMenu menu = main.findViewById(R.id.drop_down_menu);
        // Only one district has a house over 6000, so the map goes straight to that district's
        // buildings.
        tap(openTab(menu, 1), "6000元以上");
        assertTrue("its one district is taken at once", showing(map, "客村丽影广场\n¥6200/月起"));
        View where = openTab(menu, 0);
        tap(where.findViewById(R.id.hs_tab_subway));
        tap(where, "3号线");
        tap(where, "全部");
        // 3号线's stations run 体育西路 (23.133) to 客村 (23.096, 113.318); its one house over 6000 is at 客村
        assertTrue(until(() -> camera.getMapStatus().target != null && Math.abs(camera.getMapStatus().target.latitude - 23.1145) < 1e-6));
        assertEquals(113.3195, camera.getMapStatus().target.longitude, 1e-6);
        tap(openTab(menu, 0), "体育西路");
        // A single station with no houses is centred on its own latitude, at zoom 14.
        assertTrue("a station without houses is centred on", until(() -> Math.abs(camera.getMapStatus().target.latitude - 23.133) < 1e-6));
        assertEquals(14f, camera.getMapStatus().zoom, 0.01);
    }

    @Test
    public void aCityWithoutHousesCentresTheMapOnTheCity() throws Exception {
        // 深圳 has no houses, so the tab is opened directly; findTab would wait for a Guangzhou
        // house that never shows.
        SpHelper.putString("choose_city", "深圳");
        SpHelper.putString("city_code", "440300");
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.tv_find_house));
        until(() -> main.findViewById(R.id.tv_map) != null);
        tap(main.findViewById(R.id.tv_map));
        BaiduMap camera = ((HouseMapView) main.findViewById(R.id.house_map)).getMapView().getMap();
        assertTrue(until(() -> camera.getMapStatus().target != null));
        // With no houses, the map centres on the city's own latitude.
        assertEquals(22.5431, camera.getMapStatus().target.latitude, 1e-6);
    }

    @Test
    public void theAgentSeesOnlyDistributedHousesAndSharesTheList() throws Exception {
        // A distributed list opened with an empty list_obj shows the agent's city and houses,
        // hides the map button, and offers sharing through a dialog.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RentActivity.class)
                .putExtra("isDistributed", true).putExtra("list_obj", new ArrayList<>());
        RentActivity list = Robolectric.buildActivity(RentActivity.class, intent).setup().get();
        assertTrue(until(() -> listed(list, "客村 三室两厅", "公园前 一室一厅")));
        assertNotNull("the agent's city", shown(list, "广州"));
        assertEquals(View.GONE, list.findViewById(R.id.iv_map).getVisibility());
        tap(list.findViewById(R.id.iv_share));
        assertNotNull(shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "微信好友"));
    }
}
