/*
 * Browses the mall screens against the test backend, opening each with a condition that must hold
 * before the test reads it. The mall shows the nearest project and keeps it under
 * "project_gpsinfo", which projectKept reads back; choosing another project by search replaces the
 * kept one and finishes the chooser. The hotel landing, shop and goods tests check what each
 * screen shows and the extras of the intent a tap starts. The spec test picks colour and size and,
 * with no user signed in, expects confirming to start login.
 */
package com.rallevel.homeplus.mall;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListView;

import com.rallevel.homeplus.AppApplication;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.entity.gift.AreaProjectEntity;
import com.rallevel.homeplus.ui.activity.gift.ChooseAreaActivity;
import com.rallevel.homeplus.ui.activity.gift.DiscountHalfActivity;
import com.rallevel.homeplus.ui.activity.gift.GiftDetailActivity;
import com.rallevel.homeplus.ui.activity.gift.GiftSpecialActivity;
import com.rallevel.homeplus.ui.activity.gift.GiftStoreActivity;
import com.rallevel.homeplus.ui.activity.gift.HousePhotoScaleActivity;
import com.rallevel.homeplus.ui.activity.gift.StandardHalfActivity;
import com.rallevel.homeplus.ui.activity.mine.LoginActivity;
import com.rallevel.homeplus.ui.fragment.life.GiftActivity;
import com.rallevel.homepluslib.utils.SpHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** L1 the mall of a project, L2 choosing the project, L3 the hotel landing page, L4 a shop, L5 goods detail. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest extends MallTestSupport {

    /**
     * Casts whatever is stored under the key, so it fails if no AreaProjectEntity is kept there.
     */
    private static String projectKept() {
        return ((AreaProjectEntity) SpHelper.getObject("project_gpsinfo")).getProjectId();
    }

    @Test
    public void mallShowsTheNearestProjectsStoresAndGoods() throws Exception {
        // The load condition is the goods name, so project, stores and goods have all been shown
        // before the checks run.
        GiftActivity mall = open(GiftActivity.class, new Intent(), a -> shown(a, "保温杯") != null);
        assertEquals("静安青禾公寓", text(mall, R.id.tv_area_name));
        assertNotNull(shown(mall, "周末住外滩"));
        // Loading the mall also stores the project it showed, so 3101 must be kept afterwards.
        assertEquals("3101", projectKept());
        tapText(mall, "保温杯");
        // A goods tap passes its store-goods id in the extra "order_id".
        assertEquals("9001", shadowOf(mall).getNextStartedActivity().getStringExtra("order_id"));
        tap(mall, R.id.ll_area_layout);
        assertEquals("3101", shadowOf(mall).getNextStartedActivity().getStringExtra("areaId"));
    }

    @Test
    public void choosingAProjectByNameKeepsItForTheMall() throws Exception {
        ChooseAreaActivity choose = open(ChooseAreaActivity.class, new Intent().putExtra("areaId", "3101").putExtra("areaName", "静安青禾公寓"),
                a -> ((ListView) a.findViewById(R.id.choose_listview)).getAdapter() != null);
        ListView list = choose.findViewById(R.id.choose_listview);
        assertEquals(3, list.getAdapter().getCount());
        type(choose, R.id.searcharea_cleardit, "没有的小区");
        tap(choose, R.id.searcharea_searchbt);
        // The result of waitFor is not asserted; the following check on the no-data text is what
        // fails if the search did not empty the list.
        waitFor(() -> list.getAdapter().getCount() == 0);
        assertEquals("暂未开通，敬请期待", text(choose, R.id.choosearea_nodata));
        type(choose, R.id.searcharea_cleardit, "张江");
        tap(choose, R.id.searcharea_searchbt);
        waitFor(() -> list.getAdapter().getCount() == 1);
        // Lets the ListView lay out its single row, so getChildAt(0) is not null when passed to
        // performItemClick.
        runFor(50);
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals("3102", projectKept());
        // Picking a row both stores the chosen project and finishes the chooser.
        assertTrue(choose.isFinishing());
    }

    @Test
    public void hotelLandingListsHotelsByCityForTheChosenNights() throws Exception {
        GiftSpecialActivity special = open(GiftSpecialActivity.class, new Intent().putExtra("homePageId", "1"),
                a -> shown(a, "从化温泉度假酒店") != null);
        assertEquals(3, ((ViewPager) special.findViewById(R.id.viewpager)).getAdapter().getCount());
        tap(special, R.id.timeslot);
        // Confirms the date dialog as it opened; the pause then lets the reload finish before
        // "共1晚" is looked for.
        tapDialog(R.id.confirmBtn);
        pause(500);
        assertNotNull(shown(special, "共1晚"));
        tapText(special, "上海 外滩悦居酒店");
        assertEquals("601", shadowOf(special).getNextStartedActivity().getStringExtra("store_id"));
    }

    @Test
    public void shopShowsItsGoodsAndOpensOne() throws Exception {
        GiftStoreActivity store = open(GiftStoreActivity.class, new Intent().putExtra("store_id", "501"), a -> shown(a, "山泉桶装水") != null);
        assertEquals("青禾优选", text(store, R.id.storeName));
        // The shop lists only its own goods, so a name it does not sell must not appear.
        assertNull(shown(store, "月季花束"));
        tapText(store, "山泉桶装水");
        assertEquals("9011", shadowOf(store).getNextStartedActivity().getStringExtra("order_id"));
    }

    @Test
    public void pickingASpecShowsItsPriceAndAsksToSignIn() throws Exception {
        // With no signed-in user, confirming a spec must start the login screen.
        AppApplication.userData = null;
        GiftDetailActivity detail = openGoods("9001", "501", new Intent());
        assertEquals("保温杯", text(detail, R.id.giftdetail_name));
        assertEquals("满100减10", text(detail, R.id.giftdetail_discountdiscrible));
        // The banner's first page is tapped to open the photo viewer, whose counter reads 1/2 for
        // two photos.
        tap(((ViewGroup) ((ViewGroup) detail.findViewById(R.id.banner)).getChildAt(0)).getChildAt(0));
        assertEquals("1/2", text(follow(detail, HousePhotoScaleActivity.class, a -> true), R.id.txt_page));
        tap(detail, R.id.giftdetail_discountlay);
        assertNotNull(shown(follow(detail, DiscountHalfActivity.class, a -> true), "满100减10"));
        tap(detail, R.id.giftdetail_store_in);
        assertEquals("501", shadowOf(detail).getNextStartedActivity().getStringExtra("store_id"));

        tap(detail, R.id.giftdetail_standardlay);
        StandardHalfActivity spec = follow(detail, StandardHalfActivity.class, a -> shown(a, "蓝色") != null);
        tapText(spec, "蓝色");
        tapText(spec, "500ml");
        // After 蓝色 with 500ml the description stays the bare goods name, so that pair selects no
        // spec; 白色 with 500ml then shows the selection and its price.
        assertEquals("保温杯", text(spec, R.id.desc_tv));
        tapText(spec, "白色");
        tapText(spec, "500ml");
        assertEquals("已选:白色 500ml", text(spec, R.id.desc_tv));
        assertEquals("¥69.00", text(spec, R.id.price));
        tap(spec, R.id.confirm_tv);
        // The intent is compared by class name, so any screen other than login fails.
        assertEquals(LoginActivity.class.getName(), shadowOf(spec).getNextStartedActivity().getComponent().getClassName());
    }
}
