package com.rallevel.homeplus.houses;

import android.view.View;
import android.support.v4.app.FragmentActivity;

import com.rallevel.homeplus.R;
import com.rallevel.homeplus.ui.activity.others.MainActivity;
import com.rallevel.homeplus.weiget.DropDownMenu;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallevel.homeplus.ui.activity.house.HelpFindHouseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** C1: the Find tab lists the city's houses; the area, price, type and more filters narrow the list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = HousesTestSupport.TALL_PHONE)
public class RentListTest extends HousesTestSupport {

    @Test
    public void findTabListsHousesAndFiltersThem() throws Exception {
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_find_house).performClick();
        assertTrue(until(() -> shown(main, "珠江新城 两室一厅") != null));
        DropDownMenu menu = main.findViewById(R.id.dropDownMenu);

        View popup0 = openTab(menu, 0);
        tap(popup0, "天河区");
        tap(popup0, "天河北");
        assertEquals("天河北", tabText(menu, 0));
        assertTrue(until(() -> shown(main, "天河北 合租次卧") != null && shown(main, "珠江新城 两室一厅") == null));

        View popup1 = openTab(menu, 1);
        tap(popup1, "2000-4000元");
        assertEquals("2000-4000元", tabText(menu, 1));
        assertTrue(until(() -> shown(main, "天河北 合租主卧") != null && shown(main, "天河北 合租次卧") == null));
    }

    static FragmentActivity findTab() throws Exception {
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_find_house).performClick();
        until(() -> shown(main, "珠江新城 两室一厅") != null);
        return main;
    }

    @Test
    public void typeMoreAndSortNarrowAndOrderTheList() throws Exception {
        FragmentActivity main = findTab();
        DropDownMenu menu = main.findViewById(R.id.dropDownMenu);
        View more = openTab(menu, 3);
        tap(more, "合租");
        tap(more, "可短租");
        assertEquals("更多(2)", tabText(menu, 3));
        tap(more, "确认");
        assertTrue(until(() -> shown(main, "天河北 合租次卧") != null && shown(main, "天河北 合租主卧") == null));

        more = openTab(menu, 3);
        tap(more, "清空条件");
        tap(more, "确认");
        View type = openTab(menu, 2);
        tap(type, "三室及以上");
        assertTrue(until(() -> shown(main, "客村 三室两厅") != null && shown(main, "珠江新城 两室一厅") == null));
        View sort = openTab(menu, 4);
        tap(sort, "租金从低到高");
        assertTrue(until(() -> rowTitles(main).size() == 3 && rowTitles(main).get(0).equals("天河北 合租次卧")));
        assertEquals(Arrays.asList("天河北 合租次卧", "天河北 合租主卧", "客村 三室两厅"), rowTitles(main));
    }

    /** The titles of the house rows shown, top to bottom. */
    static List<String> rowTitles(Activity a) {
        List<String> titles = new ArrayList<>();
        collect(a.getWindow().getDecorView(), titles);
        return titles;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v.getId() == R.id.tv_title && v.getParent() instanceof View && ((View) v.getParent()).getId() == R.id.item_house) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    @Test
    public void anAreaWithoutHousesOffersHelpFinding() throws Exception {
        FragmentActivity main = findTab();
        DropDownMenu menu = main.findViewById(R.id.dropDownMenu);
        View area = openTab(menu, 0);
        tap(area, "白云区");
        tap(area, "全部");
        assertTrue(until(() -> shown(main, "没有找到合适的房源？帮我找房") != null));
        assertTrue(rowTitles(main).isEmpty());
        tap(main, "没有找到合适的房源？帮我找房");
        assertEquals(HelpFindHouseActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
