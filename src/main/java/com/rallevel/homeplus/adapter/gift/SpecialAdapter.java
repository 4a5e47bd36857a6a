/*
 * Pages a ViewPager by city, with each page a vertical RecyclerView listing that city's stores,
 * built on demand from cityList. setTime stores a start and end Calendar, and a store click passes
 * them with the store id to GiftStoreActivity.start, so setTime should run before the user can tap
 * a store; until then both dates are null. Pages are plain views, so destroyItem removes the view
 * and isViewFromObject matches by identity.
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

public class SpecialAdapter extends PagerAdapter {

    private Context mContext;
    private List<GiftSpecialEntity.City> cityList;
    private Calendar startDate;
    private Calendar endDate;

    public SpecialAdapter(Context context, List<GiftSpecialEntity.City> cityList) {
        mContext = context;
        this.cityList = cityList;
    }

    /**
     * Only the references are kept, and they are read when a store is tapped, so a later call
     * changes the dates for pages already built.
     */
    public void setTime(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
    }

    @Override
    public int getCount() {
        return cityList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        RecyclerView recyclerView = new RecyclerView(mContext);
        // Each page gets its own adapter, filled once from the city at this position.
        final StoreListAdapter storeListAdapter = new StoreListAdapter(mContext, 0);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(storeListAdapter);
        storeListAdapter.setData(cityList.get(position).storeList);
        storeListAdapter.notifyDataSetChanged();
        storeListAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder holder, Object data, int position) {
                // The list was filled from this city's storeList, so each clicked item is a Store.
                GiftSpecialEntity.Store store = (GiftSpecialEntity.Store) data;
                GiftStoreActivity.start(mContext, store.storeId, startDate, endDate);
            }
        });
        // A width and height of -1 are MATCH_PARENT, so the list fills the page.
        container.addView(recyclerView, -1, -1);
        // The RecyclerView itself is the page key that isViewFromObject and destroyItem compare
        // against.
        return recyclerView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
