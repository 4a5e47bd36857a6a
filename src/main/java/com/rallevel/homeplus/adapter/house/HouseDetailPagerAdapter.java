/*
 * Supplies the two pages of a house detail screen to a view pager: page 0 is a HouseDetailFragment
 * and page 1 a CommunityDetailFragment. The page count comes from the titles array, while each
 * fragment is created lazily in getItem, given its data through an arguments Bundle, and kept in a
 * two-slot array so later getItem calls for the same position return the same instance. All data
 * the pages receive is captured once in the constructor, so replacing these fields afterwards does
 * not reach fragments already built.
 */
package com.rallevel.homeplus.adapter.house;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.rallevel.homeplus.entity.house.CommunityDetailEntity;
import com.rallevel.homeplus.entity.house.HouseDetailEntity;
import com.rallevel.homeplus.ui.base.BaseFragment;
import com.rallevel.homeplus.ui.fragment.house.CommunityDetailFragment;
import com.rallevel.homeplus.ui.fragment.house.HouseDetailFragment;

/**
 * 房源详情pager adapter
 */
public class HouseDetailPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Cache of created pages indexed by pager position; its length of two matches the two
     * positions handled in getItem.
     */
    private BaseFragment[] fragments = new BaseFragment[2];
    private String[] titles;
    private HouseDetailEntity houseDetail;
    private CommunityDetailEntity communityDetail;
    private String houseImg;
    private int distributed;

    public HouseDetailPagerAdapter(FragmentManager fm, String[] titles, HouseDetailEntity houseDetail, CommunityDetailEntity communityDetail, int distributed, String houseImg) {
        super(fm);
        this.titles = titles;
        this.houseDetail = houseDetail;
        this.communityDetail = communityDetail;
        this.houseImg = houseImg;
        this.distributed = distributed;
    }

    @Override
    public int getCount() {
        // A null titles array yields an empty pager rather than a crash.
        if (titles == null) return 0;
        return titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        if (fragments[position] == null) {
            switch (position) {
                case 0:
                    fragments[position] = new HouseDetailFragment();
                    Bundle bundle = new Bundle();
                    // The string keys must match those the receiving fragment reads, and the
                    // entities go in through putSerializable, so their classes must implement
                    // Serializable.
                    bundle.putSerializable("house_detail_entity", houseDetail);
                    bundle.putString("house_img", houseImg);
                    bundle.putInt("isDistributed", distributed);
                    fragments[position].setArguments(bundle);
                    break;
                case 1:
                    fragments[position] = new CommunityDetailFragment();
                    bundle = new Bundle();
                    bundle.putSerializable("house_detail_entity", houseDetail);
                    bundle.putSerializable("community_detail_entity", communityDetail);
                    fragments[position].setArguments(bundle);
                    break;
            }
        }
        return fragments[position];
    }
}
