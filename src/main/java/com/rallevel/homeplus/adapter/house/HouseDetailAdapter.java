/*
 * Supplies the two pages of a house detail screen: position 0 shows the house with its image, and
 * position 1 shows the community. Both pages receive the house entity in their arguments. Each
 * fragment is created the first time getItem asks for its position and is cached in a two-slot
 * array, so later calls return the same instance. The page count comes from tabList, not from the
 * array size.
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
 * 房源详情
 */

public class HouseDetailAdapter extends FragmentStatePagerAdapter {
    /**
     * Cache indexed by page position, one slot for each of the two pages the switch builds.
     */
    private BaseFragment[] mFragmentArr;
    private String[] tabList;
    private HouseDetailEntity houseDetailEntity;
    private CommunityDetailEntity communityDetailEntity;
    private String houseImg;


    public HouseDetailAdapter(FragmentManager fm, String[] tabList, HouseDetailEntity houseDetailEntity, CommunityDetailEntity communityDetailEntity, String houseImg) {
        super(fm);
        this.tabList = tabList;
        mFragmentArr = new BaseFragment[2];
        this.houseDetailEntity = houseDetailEntity;
        this.communityDetailEntity = communityDetailEntity;
        this.houseImg = houseImg;
    }

    @Override
    public Fragment getItem(int position) {
        // Arguments are attached once, right after creation and before the fragment is returned to
        // the FragmentManager.
        if (mFragmentArr[position] == null) {
            Bundle bundle;
            switch (position) {
                case 0:
                    mFragmentArr[position] = new HouseDetailFragment();
                    bundle = new Bundle();
                    // putSerializable requires the entity types to be Serializable.
                    bundle.putSerializable("house_detail_entity", houseDetailEntity);
                    bundle.putString("house_img", houseImg);
                    mFragmentArr[position].setArguments(bundle);
                    break;
                case 1:
                    mFragmentArr[position] = new CommunityDetailFragment();
                    bundle = new Bundle();
                    bundle.putSerializable("house_detail_entity", houseDetailEntity);
                    // The community page gets both the house and the community entity.
                    bundle.putSerializable("community_detail_entity", communityDetailEntity);
                    mFragmentArr[position].setArguments(bundle);
                    break;
            }
        }

        return mFragmentArr[position];
    }

    @Override
    public int getCount() {
        // A null tab array gives zero pages rather than a NullPointerException.
        if (tabList == null) {
            return 0;
        } else {
            return tabList.length;
        }
    }
}
