package com.rallevel.homeplus.houses;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.ui.activity.others.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** C1 on an ordinary phone: ten houses a page with the list's banner among them, more when scrolled to the end, then the end. */
@RunWith(RobolectricTestRunner.class)
public class RentPagingTest extends HousesTestSupport {

    @Test
    public void scrollingToTheEndLoadsTheLastPage() throws Exception {
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_find_house).performClick();
        assertTrue(until(() -> shown(main, "珠江新城 两室一厅") != null));
        XRecyclerView list = main.findViewById(R.id.recycler_view);
        list.scrollToPosition(7);
        assertTrue("the banner follows the sixth house", until(() -> main.findViewById(R.id.banner_ad) != null));
        assertNull(shown(main, "没有更多房源了"));

        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        runFor(50);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        assertTrue(until(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return shown(main, "没有更多房源了") != null;
        }));
        assertNotNull(shown(main, "公园前 一室一厅"));
    }
}
