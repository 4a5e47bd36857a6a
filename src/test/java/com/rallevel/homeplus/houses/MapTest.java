package com.rallevel.homeplus.houses;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.rallevel.homeplus.R;
import com.rallevel.homeplus.ui.activity.house.HouseDetailActivity;
import com.rallevel.homeplus.ui.activity.others.MainActivity;
import com.rallevel.homeplus.weiget.DropDownMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** C2: finding houses on the map, district bubbles, then buildings, then a building's houses. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = HousesTestSupport.TALL_PHONE)
public class MapTest extends HousesTestSupport {

    static FragmentActivity mapTab() throws Exception {
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_find_house).performClick();
        runFor(100);
        main.findViewById(R.id.tv_map).performClick();
        runFor(100);
        return main;
    }

    @Test
    public void districtsThenBuildingsThenHouses() throws Exception {
        FragmentActivity main = mapTab();
        View map = main.findViewById(R.id.house_map);
        assertTrue(until(() -> shown(map, "8间") != null));
        assertNotNull(shown(map, "海珠区"));
        assertNotNull(shown(map, "1间"));

        tap(map, "天河区");
        assertTrue(until(() -> shown(map, "青禾公寓珠江新城店\n¥2800/月起") != null));
        assertNotNull(shown(map, "天河北花园\n¥1800/月起"));
        assertNull(shown(map, "海珠区"));

        tap(map, "天河北花园\n¥1800/月起");
        assertTrue(until(() -> shown(main, "天河北 合租次卧") != null));
        assertNotNull(shown(main, "天河北 合租主卧"));
        assertNull(shown(main, "珠江新城 两室一厅"));
        tap(main, "天河北 合租次卧");
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(HouseDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("40013", opened.getStringExtra("room_id"));
    }

    @Test
    public void theFiltersChangeTheCountsOnTheMap() throws Exception {
        FragmentActivity main = mapTab();
        View map = main.findViewById(R.id.house_map);
        until(() -> shown(map, "8间") != null);
        DropDownMenu menu = main.findViewById(R.id.drop_down_menu);
        View price = openTab(menu, 1);
        tap(price, "4000-6000元");
        assertTrue(until(() -> shown(map, "8间") == null && shown(map, "2间") != null));
        assertNull("no house of that price in Yuexiu", shown(map, "越秀区"));
    }
}
