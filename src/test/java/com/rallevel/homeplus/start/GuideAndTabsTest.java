/*
 * Checks the first-run guide pager and the main screen's tab bar, each in a bare Robolectric
 * activity with no sign-in. The guide test moves through the four pages and watches the go button,
 * which is only visible on the last page. The tab test taps each tab label and asks the fragment
 * manager which fragment is visible once pending work has run.
 */
package com.rallevel.homeplus.start;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.rallevel.homeplus.AppTestSupport;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.ui.activity.mine.GuideActivity;
import com.rallevel.homeplus.ui.activity.others.MainActivity;
import com.rallevel.homeplus.ui.fragment.home.HomeFragment;
import com.rallevel.homeplus.ui.fragment.house.HouseSearchFragment;
import com.rallevel.homeplus.ui.fragment.life.YoungLifeFragment;
import com.rallevel.homeplus.ui.fragment.mine.MyFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A2: the guide pages swiped through to the main screen; A3: the four tabs. */
@RunWith(RobolectricTestRunner.class)
public class GuideAndTabsTest extends AppTestSupport {

    @Test
    public void guideEndsInTheMainScreen() {
        Activity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.viewpager_guide);
        View go = guide.findViewById(R.id.splash_btn_go);
        assertEquals(4, pager.getAdapter().getCount());
        // Pages 1 and 2 must keep the go button hidden; it appears only at index 3, the last of
        // the four.
        for (int page = 1; page < 3; page++) {
            pager.setCurrentItem(page);
            assertEquals(View.GONE, go.getVisibility());
        }
        pager.setCurrentItem(3);
        assertEquals(View.VISIBLE, go.getVisibility());
        tap(go);
        // Tapping go must both start the main screen and finish the guide.
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void eachTabOpensItsFragment() throws Exception {
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home fragment is the one visible when the main screen first opens.
        assertTrue(shown(main) instanceof HomeFragment);
        tap(main.findViewById(R.id.tv_find_house));
        assertTrue(shown(main) instanceof HouseSearchFragment);
        tap(main.findViewById(R.id.tv_life));
        assertTrue(shown(main) instanceof YoungLifeFragment);
        tap(main.findViewById(R.id.tv_mine));
        assertTrue(shown(main) instanceof MyFragment);
        tap(main.findViewById(R.id.tv_home));
        assertTrue(shown(main) instanceof HomeFragment);
    }

    private static Fragment shown(FragmentActivity activity) throws Exception {
        // runFor lets pending fragment transactions and layout complete before visibility is
        // inspected.
        runFor(100);
        Fragment visible = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // If several fragments report visible, the last in the manager's list wins. With none
            // visible, null is returned, and the instanceof checks fail.
            if (f.isVisible()) visible = f;
        }
        return visible;
    }
}
