/*
 * Supplies three coupon pages to a view pager, with the page count taken from the titles array.
 * Each fragment is created on the first getItem call for its position and cached in an array sized
 * to the titles, so repeated calls return the same instance.
 */
package com.rallevel.homeplus.adapter2;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.rallevel.homeplus.ui.base.BaseFragment;
import com.rallevel.homeplus.ui.fragment.mine.MyCouponAlreadyUseFragment;
import com.rallevel.homeplus.ui.fragment.mine.MyCouponExpiredFragment;
import com.rallevel.homeplus.ui.fragment.mine.MyCouponNotUsedFragment;

/**
 * 我的卡券项目页面适配器
 */
public class CouponPagerAdapter extends FragmentPagerAdapter {

    private String[] titles;

    private BaseFragment[] fragments;

    public CouponPagerAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
        fragments = new BaseFragment[this.titles.length];

    }

    @Override
    public int getCount() {
        return titles == null ? 0 : titles.length;
    }

    @Override
    public android.support.v4.app.Fragment getItem(int position) {

        // Positions 0, 1 and 2 map to MyCouponNotUsedFragment, MyCouponAlreadyUseFragment and
        // MyCouponExpiredFragment in that order, so the titles must follow the same order.
        if (fragments[position] == null) {
            switch (position) {
                case 0:
                    fragments[position] = new MyCouponNotUsedFragment();
                    break;
                case 1:
                    fragments[1] = new MyCouponAlreadyUseFragment();
                    break;
                case 2:
                    fragments[2] = new MyCouponExpiredFragment();
                    break;
            }

        }

        return fragments[position];
    }
}
