/*
 * Supplies one page per city to a ViewPager, each page being a vertical RecyclerView of that
 * city's stores filled by GiftStoreAdapter. instantiateItem creates the page, adds it to the
 * container and returns it as its own key, so isViewFromObject compares by identity and
 * destroyItem removes that same view. Tapping a store opens GiftStoreActivity with the store id
 * and the check-in and check-out dates that setDates stores here.
 */
package com.rallevel.homeplus.adapter.gift;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.rallevel.homeplus.adapter.base.BaseRecyclerAdapter;
import com.rallevel.homeplus.entity.gift.GiftSpecialEntity;
import com.rallevel.homeplus.ui.activity.gift.GiftStoreActivity;

import java.util.Calendar;
import java.util.List;

public class GiftCityPagerAdapter extends PagerAdapter {
    private Context context;
    private List<GiftSpecialEntity.City> cities;
    /**
     * Both dates stay null until setDates is called; the click handler reads them only when a tap
     * happens, so dates set after the pages are built still reach GiftStoreActivity.
     */
    private Calendar checkInDate;
    private Calendar checkOutDate;

    public GiftCityPagerAdapter(Context context, List<GiftSpecialEntity.City> cities) {
        this.context = context;
        this.cities = cities;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        RecyclerView view = new RecyclerView(context);
        // Header count 0, so list positions map directly onto storeList entries.
        final GiftStoreAdapter adapter = new GiftStoreAdapter(context, 0);
        view.setLayoutManager(new LinearLayoutManager(context));
        view.setNestedScrollingEnabled(false);
        view.setAdapter(adapter);
        adapter.setItems(cities.get(position).storeList);
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View parent, RecyclerView.ViewHolder holder, Object item, int position) {
                GiftSpecialEntity.Store store = (GiftSpecialEntity.Store) item;
                GiftStoreActivity.startWithDates(context, store.storeId, checkInDate, checkOutDate);
            }
        });
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }

    public void setDates(Calendar checkInDate, Calendar checkOutDate) {
        this.checkInDate = checkInDate;
        this.checkOutDate = checkOutDate;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
