/*
 * Tests how the app picks its city: from the location service's result, from the server's list of
 * served cities, or by the user in the chooser screen. The choice is kept in shared preferences
 * under the chosen-city and city-code keys, which the tests read directly. Each tab's title bar
 * shows the chosen city, and the test finds that label by walking the view tree while skipping
 * list views. Separate cases cover no location fix, denied permission, a city the app does not
 * serve, and a located city that differs from the one chosen before.
 */
package com.rallevel.homeplus.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.rallevel.homeplus.R;
import com.rallevel.homeplus.entity.others.CityEntity;
import com.rallevel.homeplus.ui.activity.others.CityChooseActivity;
import com.rallevel.homepluslib.utils.SpHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A4: the city found by the location service, the city list from the server, choosing and switching. */
@RunWith(RobolectricTestRunner.class)
public class CityTest extends HomeTestSupport {

    private static String chosen() {
        // Null means no city has been chosen yet.
        return SpHelper.getString("choose_city", null);
    }

    /** The city label of a tab's title bar (list rows below may have views of the same id). */
    private static String label(Fragment f) {
        // Reads the first matching label in the fragment's view tree, so a row of the same id
        // inside a list is never taken.
        return text(titleLabel(f.getView()));
    }

    private static TextView titleLabel(View v) {
        // The id is checked before the type, so the view itself is returned when it matches.
        if (v.getId() == R.id.tv_location) return (TextView) v;
        // Lists and recycler views are not searched, since their rows may reuse this id.
        if (!(v instanceof ViewGroup) || v instanceof RecyclerView || v instanceof AdapterView) return null;
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            // Depth first, children in order; the first match found is returned.
            TextView found = titleLabel(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void locatedCityIsTakenThenAnotherIsChosenFromTheList() throws Exception {
        locatedIn("广州市");
        FragmentActivity main = startMain();
        // The city code is saved once the located city is matched against the server's list, so
        // the test waits for it.
        assertTrue(waitFor(() -> "440100".equals(SpHelper.getString("city_code", null))));
        // The city name is stored without the "市" suffix the location service reports.
        assertEquals("广州", chosen());
        assertEquals("广州", label(home(main)));

        tap(titleLabel(home(main).getView()));
        Intent intent = next(main);
        assertEquals(CityChooseActivity.class, started(intent));
        Activity chooser = open(CityChooseActivity.class, intent);
        ListView list = chooser.findViewById(R.id.choose_city_listview);
        // The server's list has four served cities.
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 4));
        assertEquals("广州", text(chooser.findViewById(R.id.currentCityTv)));
        int shanghai = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if ("上海".equals(((CityEntity) list.getAdapter().getItem(i)).cityname)) shanghai = i;
        }
        // Clicks the row through the list's item-click path, with the position found by name.
        list.performItemClick(list.getAdapter().getView(shanghai, null, list), shanghai, shanghai);

        assertTrue(chooser.isFinishing());
        assertEquals("上海", chosen());
        assertEquals("310100", SpHelper.getString("city_code", null));
        assertEquals("上海", label(home(main)));
        tap(main.findViewById(R.id.tv_find_house));
        runFor(100);
        // The find-house tab, added under tag "tag1", shows the newly chosen city too.
        assertEquals("上海", label(main.getSupportFragmentManager().findFragmentByTag("tag1")));
    }

    @Test
    public void withoutAFixNoCityIsTakenAndWithoutPermissionTheDefaultOne() throws Exception {
        locatedIn(null);
        FragmentActivity main = startMain();
        // Without a location fix, startup neither stores a city nor shows a dialog, and the label
        // keeps its default string.
        runFor(1000);
        assertNull(chosen());
        assertNull(shownDialog());
        assertEquals(main.getString(R.string.city_canton), label(home(main)));
        assertEquals("before any channel data the gift entry shows its placeholder", main.getString(R.string.value_home_gift),
                text(home(main).getView(), R.id.tv_gift));
        assertNotNull(((ImageView) home(main).getView().findViewById(R.id.iv_service)).getDrawable());

        // With location denied, the next start switches to the default city and says so in a
        // toast.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions("android.permission-group.LOCATION");
        startMain();
        assertTrue(waitFor(() -> "上海".equals(chosen())));
        assertEquals("未获取到定位权限，已为您切换到上海", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCityNotServedOffersTheChooserAndFallsBackToTheDefault() throws Exception {
        locatedIn("成都市");
        FragmentActivity main = startMain();
        assertTrue(waitFor(() -> shownDialog() != null));
        Dialog dialog = shownDialog();
        // The located city is not served, so the dialog offers to choose another.
        assertEquals("您所在的城市成都\n正在马不停蹄建设中，请选择其他城市逛逛吧！", text(dialog.findViewById(R.id.txtSubTitle)));
        tap(dialog.findViewById(R.id.txtConfirm));
        // Confirming stores the default city first, then opens the chooser.
        assertEquals("上海", chosen());
        assertEquals(CityChooseActivity.class, started(next(main)));
    }

    @Test
    public void aDifferentLocatedCityIsOfferedAndDecliningKeepsTheChosenOne() throws Exception {
        returningUserIn("上海");
        locatedIn("广州市");
        startMain();
        // The located city differs from the stored one, so switching is offered.
        assertTrue(waitFor(() -> shownDialog() != null));
        Dialog dialog = shownDialog();
        assertEquals("您正在浏览的城市是上海\n当前定位城市是广州\n是否切换？", text(dialog.findViewById(R.id.txtSubTitle)));
        tap(dialog.findViewById(R.id.txtCancel));
        // Cancelling keeps the stored city.
        assertEquals("上海", chosen());

        startMain();
        // Because the last start declined, a new start offers the switch again, in a new dialog.
        assertTrue(waitFor(() -> shownDialog() != null && shownDialog() != dialog));
        tap(shownDialog().findViewById(R.id.txtConfirm));
        assertEquals("广州", chosen());
    }

    @Test
    public void theChooserSearchesAndRefusesALocatedCityItDoesNotServe() throws Exception {
        returningUserIn("上海");
        locatedIn("成都市");
        Activity chooser = open(CityChooseActivity.class, null);
        ListView list = chooser.findViewById(R.id.choose_city_listview);
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 4));
        ((TextView) chooser.findViewById(R.id.searchcity_edit)).setText("广");
        // Typing filters the list down to the matching served cities, here one.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("广州", ((CityEntity) list.getAdapter().getItem(0)).cityname);

        View current = chooser.findViewById(R.id.currentCityTv);
        // The current-city row shows the located city even when it is not served.
        assertEquals("成都", text(current));
        tap(current);
        // Tapping an unserved located city is refused with a toast, the stored city stays, and the
        // chooser stays open.
        assertEquals("您所在的城市暂未开通", ShadowToast.getTextOfLatestToast());
        assertEquals("上海", chosen());
        assertTrue(!chooser.isFinishing());
    }
}
