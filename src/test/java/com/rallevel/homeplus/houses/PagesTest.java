/*
 * Robolectric tests that drive the house, store, topic and map screens and check the text they
 * show, the intents they start and the favourites held by the backend object inherited from
 * HousesTestSupport. Screens load asynchronously, so each test builds or follows an activity and
 * then polls with until or waits with runFor. house() and open() build detail screens straight
 * from the intent extras those screens read. tapPicture() reaches into the carousel's fragment
 * adapter to click a page. The favourite tests clear AppApplication.userData and sign in before
 * they check the backend's per-mobile favourites.
 */
package com.rallevel.homeplus.houses;

import android.content.pm.PackageInfo;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.map.MapView;
import com.google.gson.Gson;
import com.rallevel.homeplus.AppApplication;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.entity.service.ChannelDataEntity;
import com.rallevel.homeplus.ui.activity.house.HouseAlbumActivity;
import com.rallevel.homeplus.ui.activity.house.HouseDetailActivity;
import com.rallevel.homeplus.ui.activity.house.MyFavoriteActivity;
import com.rallevel.homeplus.ui.activity.house.SpecialTopicDetailActivity;
import com.rallevel.homeplus.ui.activity.mine.LoginActivity;
import com.rallevel.homeplus.ui.activity.others.WebViewActivity;
import com.rallevel.homeplus.ui.activity.store.StoreDetailsActivity;
import com.rallevel.homeplus.ui.activity.store.StoreHouseTypeListActivity;
import com.rallevel.homeplus.ui.activity.store.StoreListActivity;
import com.rallevel.homeplus.utils.AppNavigator;
import com.rallevel.homeplus.weiget.DropDownMenu;

import com.rallevel.homeplus.ui.activity.house.HouseMapDetailActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** C6 a house's page, C7 its photos and VR, C8 its surroundings, C9 favourites, C10 calling the steward, C12-C14 stores, C15 a topic. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = HousesTestSupport.TALL_PHONE)
public class PagesTest extends HousesTestSupport {

    /** The house page as a list row opens it. */
    static HouseDetailActivity house(String houseEntrustId, String roomId, String id) throws Exception {
        // isDistributed is fixed at 0 and house_img is empty, so only the three ids vary between
        // calls.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HouseDetailActivity.class).putExtra("house_entrust_id", houseEntrustId)
                .putExtra("room_id", roomId).putExtra("good_id", id).putExtra("isDistributed", 0).putExtra("house_img", "");
        HouseDetailActivity page = Robolectric.buildActivity(HouseDetailActivity.class, intent).setup().get();
        // A delisted house shows the delisted marker instead of the steward, so the wait accepts
        // either text.
        until(() -> shown(page, "管家") != null || shown(page, "已下架") != null);
        return page;
    }

    /** Taps the carousel's page at this position. */
    static void tapPicture(HouseDetailActivity page, int position) {
        // The carousel is a compound view; its inner view_pager holds the picture pages.
        ViewPager carousel = page.findViewById(R.id.house_detail_carousel).findViewById(R.id.view_pager);
        carousel.setCurrentItem(position);
        // Lets the page change settle before the fragment at that position is fetched.
        runFor(100);
        // On a fragment pager adapter, instantiateItem returns the fragment already made for the
        // position; its fl_container is the area that takes the click.
        tap(((Fragment) carousel.getAdapter().instantiateItem(carousel, position)).getView().findViewById(R.id.fl_container));
    }

    @Test
    public void aListRowOpensTheHousesPage() throws Exception {
        // findTab gives the screen holding the house list, and follow builds whichever activity
        // the tap started.
        FragmentActivity main = findTab();
        tap(main, "珠江新城 两室一厅");
        HouseDetailActivity page = follow(main, HouseDetailActivity.class);
        assertTrue(showing(root(page), "李管家"));
        // Each text doubles as the assertion message, so a failure names the missing piece.
        for (String shows : new String[]{"¥4500/月", "2室1厅1卫", "南北通透，俯瞰花城广场", "A户型", "近地铁"}) assertNotNull(shows, shown(page, shows));
        // The store's transit note is only expected after switching to the store section.
        tap(page, "门店");
        assertTrue(showing(root(page), "地铁3号线珠江新城站步行5分钟"));
    }

    @Test
    public void aRoomShowsItsOfferFlatmatesAndRecommendationsAndADelistedHouseSaysSo() throws Exception {
        // A non-empty room id gives the room variant, which is expected to show a discounted price
        // and another room's label.
        HouseDetailActivity room = house("30012", "40012", "50012");
        for (String shows : new String[]{"1980", "9折特惠", "¥2200", "次卧B"}) assertNotNull(shows, shown(room, shows));
        // The recommendation shelf arrives after the page itself, hence its own wait.
        assertTrue("the shelf recommended to tenants", until(() -> shown(room, "珠江新城 两室一厅") != null));
        // With ids 30019/50119 the backend reports the house as delisted; house() returns as soon
        // as that marker shows.
        assertNotNull(shown(house("30019", "", "50119"), "已下架"));
    }

    @Test
    public void theCarouselOpensTheVrAndTheAlbum() throws Exception {
        HouseDetailActivity page = house("30011", "", "50011");
        // Position 0 is the VR entry: it opens the web view with is_from_vr set and a URL of host
        // + /pages/vr/ + the entrust id, here 30011.
        tapPicture(page, 0);
        Intent vr = opened(page, WebViewActivity.class);
        assertTrue(vr.getBooleanExtra("is_from_vr", false));
        assertEquals(host + "/pages/vr/30011", vr.getStringExtra("extra_url"));
        // Position 2 is an ordinary photo and the album opens on it; its title counts from one, so
        // index 2 of 5 reads 3/5.
        tapPicture(page, 2);
        HouseAlbumActivity album = follow(page, HouseAlbumActivity.class);
        assertEquals("3/5", text(album, R.id.albumTitleTv));
        for (String tab : new String[]{"VR", "视频"}) assertNotNull("the album's " + tab + " tab", find(root(album), tab, true));
        ((ViewPager) album.findViewById(R.id.albumViewpager)).setCurrentItem(4);
        assertEquals("5/5", text(album, R.id.albumTitleTv));
    }

    @Test
    public void favouritingAHouseAsksToSignInThenKeepsItInMyFavourites() throws Exception {
        // Clears the session so that the collect icon takes the signed-out path to login.
        AppApplication.userData = null;
        HouseDetailActivity page = house("30011", "", "50011");
        tap(page.findViewById(R.id.house_detail_collect_iv));
        opened(page, LoginActivity.class);
        // Gives any stray favourite request time to arrive before checking that nothing was
        // stored.
        runFor(500);
        assertTrue(backend.houses.favouritesOf("13800000000").isEmpty());
        signIn();
        tap(page.findViewById(R.id.house_detail_collect_iv));
        // Favourites are kept per mobile, and a house entry takes the form 30011/0; the check
        // waits for both the stored entry and the success toast.
        assertTrue(until(() -> backend.houses.favouritesOf("13800000000").contains("30011/0") && "收藏成功".equals(toast())));
        // Built after the favourite is saved, so its first load already includes the house.
        MyFavoriteActivity mine = Robolectric.buildActivity(MyFavoriteActivity.class).setup().get();
        assertTrue(showing(root(mine), "珠江新城 两室一厅"));
        // A second tap on the same icon removes the favourite.
        tap(page.findViewById(R.id.house_detail_collect_iv));
        assertTrue(until(() -> backend.houses.favouritesOf("13800000000").isEmpty() && "取消收藏成功".equals(toast())));
        // The favourites screen is not rebuilt, so this checks that it refreshes by itself after
        // the removal.
        assertTrue("the list follows", until(() -> shown(mine, "珠江新城 两室一厅") == null));
    }

    @Test
    public void theStewardIsCalledThroughTheDialler() throws Exception {
        HouseDetailActivity page = house("30011", "", "50011");
        tap(page.findViewById(R.id.house_detail_phone_iv));
        // The phone icon asks for confirmation in an AlertDialog before anything is dialled.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(shown(ask.getWindow().getDecorView(), "确定拨打电话：13900000001 吗？"));
        tap(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        // Lets the intent started by the click be recorded.
        runFor(50);
        Intent dial = shadowOf(page).getNextStartedActivity();
        // ACTION_DIAL opens the dialler with the number filled in; it does not place the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000001", dial.getDataString());
        // House 30017 has no steward number, so a tap only raises a toast.
        tap(house("30017", "", "50117").findViewById(R.id.house_detail_phone_iv));
        assertEquals("暂无电话", toast());
    }

    @Test
    public void aTopicShowsItsShelfOfHouses() throws Exception {
        // The channel item the home page would hand over: type topic sends openChannel to the
        // topic screen, and shelvesId picks the shelf it lists.
        ChannelDataEntity.ChannelDataBean topic = new Gson().fromJson("{\"id\":221,\"type\":\"topic\",\"title\":\"广州好房推荐\","
                + "\"shelvesId\":7001,\"shelvesName\":\"广州好房\",\"roomNum\":\"4\"}", ChannelDataEntity.ChannelDataBean.class);
        FragmentActivity main = findTab();
        AppNavigator.openChannel(main, topic, "首页");
        SpecialTopicDetailActivity page = follow(main, SpecialTopicDetailActivity.class);
        assertTrue(showing(root(page), "天河区珠江新城"));
        assertNotNull(shown(page, "¥4500"));
        // Tapping another house on the shelf checks that its room id, 40012, is passed on to the
        // house page.
        tap(page, "天河区天河北路");
        Intent opened = opened(page, HouseDetailActivity.class);
        assertEquals("40012", opened.getStringExtra("room_id"));
    }

    /**
     * buildId picks the store; is_store_type switches the type-list screen between house types
     * (true) and houses (false), as the filter test shows.
     */
    static <T extends android.app.Activity> T open(Class<T> type, long buildId, boolean types) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("buildId", buildId).putExtra("is_store_type", types);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void theCitysStoresNarrowByFeature() throws Exception {
        // Only stores in the current city are listed, so a store from another district must be
        // absent.
        StoreListActivity list = Robolectric.buildActivity(StoreListActivity.class).setup().get();
        assertTrue(showing(root(list), "青禾公寓·江南西店"));
        assertNotNull(shown(list, "青禾公寓·珠江新城店"));
        assertNull(shown(list, "青禾公寓·徐汇店"));
        DropDownMenu menu = list.findViewById(R.id.mDropMenu);
        // Tab 1 of the drop-down is the feature filter; a choice applies only after confirming,
        // which puts the count in the tab title: one feature gives 特色(1).
        View features = openTab(menu, 1);
        tap(features, "拎包入住");
        tap(features, "确认");
        assertEquals("特色(1)", tabText(menu, 1));
        assertTrue(until(() -> shown(list, "青禾公寓·江南西店") == null));
        tap(list, "青禾公寓·珠江新城店");
        Intent opened = opened(list, StoreDetailsActivity.class);
        // Store 1001 is the store that has the chosen feature.
        assertEquals(1001L, opened.getLongExtra("buildId", 0));
    }

    @Test
    public void aStorePageShowsItsTypesServicesAndOtherStoresAndKeepsItAsAFavourite() throws Exception {
        // The user id is kept to check the share link at the end.
        String user = signIn().getId();
        StoreDetailsActivity page = open(StoreDetailsActivity.class, 1001, false);
        assertTrue(until(() -> "青禾公寓·珠江新城店".equals(text(page, R.id.mTvStoreName))));
        assertEquals("3个户型", text(page, R.id.mTvTypeNum));
        assertTrue(showing(root(page), "A户型"));
        // Only two types show inline; the third is reached through the view-all entry.
        assertNull("two types show inline", shown(page, "C户型"));
        for (String shows : new String[]{"B户型", "保洁", "青禾公寓·江南西店", "查看全部户型"}) assertNotNull(shows, shown(page, shows));
        tap(page, "A户型");
        // Tapping a type opens a dialog listing that type's rooms, which fills once they load.
        assertTrue(until(() -> ShadowDialog.getLatestDialog() != null && shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "珠江新城 一室户 南向") != null));
        View rooms = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Expanding a room shows its floor, and view-houses then opens the house page with that
        // room's entrust id.
        tap(rooms, "珠江新城 一室户 南向");
        assertNotNull(shown(rooms, "8/30层"));
        tap(rooms, "查看房源");
        Intent opened = opened(page, HouseDetailActivity.class);
        assertEquals("30014", opened.getStringExtra("house_entrust_id"));
        View like = page.findViewById(R.id.mIvLike);
        tap(like);
        // A store favourite goes into the same per-mobile set as "store 1001"; the icon's selected
        // state follows it.
        assertTrue(until(() -> backend.houses.favouritesOf("13800000000").contains("store 1001") && like.isSelected()));
        tap(like);
        assertTrue(until(() -> !backend.houses.favouritesOf("13800000000").contains("store 1001") && !like.isSelected()));
        tap(page.findViewById(R.id.mIvShare));
        // The click listener object itself is inspected; the link must end with the store id, the
        // signed-in user's id and the mobile as query parameters, in that order.
        Object share = shadowOf((View) ShadowDialog.getLatestDialog().findViewById(R.id.lin_wechat)).getOnClickListener();
        java.lang.reflect.Field link = share.getClass().getDeclaredField("imageUrl"); // where the share dialog keeps the link it is handed
        link.setAccessible(true);
        assertTrue(String.valueOf(link.get(share)).endsWith("buildId=1001&userId=" + user + "&mobile=13800000000"));
    }

    @Test
    public void aStoresHouseTypesAndHousesFilter() throws Exception {
        // Type mode for store 1001: picking the area range under tab 1 keeps type B and drops type
        // C.
        StoreHouseTypeListActivity types = open(StoreHouseTypeListActivity.class, 1001, true);
        assertTrue(showing(root(types), "C户型"));
        tap(openTab(types.findViewById(R.id.mDropMenu), 1), "30-60㎡");
        assertTrue(until(() -> shown(types, "C户型") == null && shown(types, "B户型") != null));

        // House mode for store 1002: tab 0 filters by layout, and the matching house opens with
        // entrust id 30032.
        StoreHouseTypeListActivity houses = open(StoreHouseTypeListActivity.class, 1002, false);
        assertTrue(showing(root(houses), "天河北 合租主卧"));
        tap(openTab(houses.findViewById(R.id.mDropMenu), 0), "两室");
        assertTrue(until(() -> shown(houses, "天河北 合租主卧") == null && shown(houses, "江南西 两室一厅") != null));
        tap(houses, "江南西 两室一厅");
        assertEquals("30032", opened(houses, HouseDetailActivity.class).getStringExtra("house_entrust_id"));
    }

    @Test
    public void theMapShowsTheBuildingSearchesAroundAndNavigates() throws Exception {
        HouseDetailActivity page = house("30011", "", "50011");
        tap(page.findViewById(R.id.house_detail_map));
        HouseMapDetailActivity map = follow(page, HouseMapDetailActivity.class);
        assertNotNull(shown(map, "青禾公寓珠江新城店"));
        MapView mapView = map.findViewById(R.id.house_map_mapview);
        // The map view's first child is taken as the container of marker views, one child per
        // marker.
        ViewGroup markers = (ViewGroup) mapView.getChildAt(0);
        StringBuilder at = new StringBuilder();
        // Records each tapped marker's latitude; append never returns null, so the listener
        // returns true and consumes the click.
        mapView.getMap().setOnMarkerClickListener(m -> at.append(m.getPosition().latitude).append(' ') != null);
        tap(map.findViewById(R.id.ll_house_map_metro));
        // The house marker stays at index 0, so the stations sit at indices 1 to 3.
        assertTrue("the house and the three stations within 5 km", until(() -> markers.getChildCount() == 4));
        for (int i = 1; i < 4; i++) tap(markers.getChildAt(i));
        // The latitude order shows the stations are added nearest to the house first.
        assertEquals("nearest first", "23.119 23.133 23.096 ", at.toString());
        tap(map.findViewById(R.id.ll_house_map_cinema));
        assertTrue("no cinema within 5 km", until(() -> "抱歉，未找到结果".equals(toast())));
        // Registers the map app's package so that the navigation dialog can launch it.
        PackageInfo baidu = new PackageInfo();
        baidu.packageName = "com.baidu.BaiduMap";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(baidu);
        tap(map.findViewById(R.id.house_map_navi));
        Dialog ways = ShadowDialog.getLatestDialog();
        assertNotNull(shown(ways.getWindow().getDecorView(), "高德地图"));
        tap(ways.getWindow().getDecorView(), "百度地图");
        String go = shadowOf(map).getNextStartedActivity().getDataString();
        // The chosen app is started through a URI scheme whose destination holds the house's
        // coordinates, 23.119,113.321.
        assertTrue(go, go.startsWith("baidumap://map/direction?") && go.contains("destination=23.119,113.321"));
    }

}
