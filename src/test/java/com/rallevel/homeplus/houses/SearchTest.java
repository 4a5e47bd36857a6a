package com.rallevel.homeplus.houses;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.rallevel.homeplus.R;
import com.rallevel.homeplus.ui.activity.house.RentNewActivity;
import com.rallevel.homeplus.ui.activity.house.SearchRentActivity;
import com.rallevel.homeplus.ui.activity.others.MainActivity;
import com.rallevel.homepluslib.utils.SpHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** C3 the full-screen search page, C4 searching by keyword with hot tags and history. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = HousesTestSupport.TALL_PHONE)
public class SearchTest extends HousesTestSupport {

    static void search(Activity page, String keyword) {
        EditText box = page.findViewById(R.id.search_rent_search_et);
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        runFor(50);
    }

    @Test
    public void aKeywordFromTheSearchPageNarrowsTheFindTab() throws Exception {
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_find_house).performClick();
        assertTrue(until(() -> shown(main, "珠江新城 两室一厅") != null));
        main.findViewById(R.id.tv_search).performClick();
        Intent asked = shadowOf(main).peekNextStartedActivityForResult().intent;
        SearchRentActivity page = follow(main, SearchRentActivity.class);
        assertTrue(until(() -> shown(page, "押一付一") != null));
        assertNotNull(shown(page, "独立阳台"));

        search(page, "江南西");
        assertTrue(page.isFinishing());
        assertEquals(Arrays.asList("江南西"), SpHelper.getList("search_list"));
        shadowOf(main).receiveResult(asked, Activity.RESULT_OK, shadowOf(page).getResultIntent());
        assertTrue(until(() -> shown(main, "江南西 一室一厅") != null && shown(main, "珠江新城 两室一厅") == null));
        assertEquals("江南西", text(main, R.id.tv_search));
    }

    @Test
    public void theFullScreenPageSearchesAndGoesBack() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchRentActivity.class).putExtra("servicetag", true).putExtra("showMap", false);
        SearchRentActivity page = Robolectric.buildActivity(SearchRentActivity.class, intent).setup().get();
        tap(page, "独立阳台");
        RentNewActivity rent = follow(page, RentNewActivity.class);
        assertTrue(until(() -> shown(rent, "客村 三室两厅") != null));
        assertNull(shown(rent, "江南西 一室一厅"));
        assertEquals("独立阳台", text(rent, R.id.tv_search));
        rent.findViewById(R.id.iv_back).performClick();
        assertTrue(rent.isFinishing());
    }

    @Test
    public void historyKeepsTheNewestFirstAndCanBeCleared() throws Exception {
        SpHelper.putList("search_list", Arrays.asList("客村", "珠江新城"));
        SearchRentActivity page = Robolectric.buildActivity(SearchRentActivity.class).setup().get();
        search(page, "珠江新城");
        assertEquals("a keyword already kept is not added again", Arrays.asList("客村", "珠江新城"), SpHelper.getList("search_list"));

        page = Robolectric.buildActivity(SearchRentActivity.class).setup().get();
        search(page, "天河北");
        assertEquals(Arrays.asList("天河北", "客村", "珠江新城"), SpHelper.getList("search_list"));

        page = Robolectric.buildActivity(SearchRentActivity.class).setup().get();
        assertNotNull(shown(page, "天河北"));
        page.findViewById(R.id.search_rent_clear_his).performClick();
        runFor(50);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "清空");
        assertTrue(SpHelper.getList("search_list").isEmpty());
        assertNull(shown(page, "天河北"));
    }
}
