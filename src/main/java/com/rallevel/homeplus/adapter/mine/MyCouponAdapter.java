/*
 * Pages coupons by state in three tabs: not used at position 0, already used at 1 and expired at
 * 2. Each fragment is created the first time getItem asks for its position and is reused from
 * mFragmentArr after that.
 */
package com.rallevel.homeplus.adapter.mine;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.rallevel.homeplus.ui.base.BaseFragment;
import com.rallevel.homeplus.ui.fragment.mine.MyCouponAlreadyUseFragment;
import com.rallevel.homeplus.ui.fragment.mine.MyCouponExpiredFragment;
import com.rallevel.homeplus.ui.fragment.mine.MyCouponNotUsedFragment;

/**
 * 我的优惠卷适配器
 */

public class MyCouponAdapter extends FragmentPagerAdapter {

    private String[] mTabList;
    private BaseFragment[] mFragmentArr;

    public MyCouponAdapter(FragmentManager fm, String[] tabList) {
        super(fm);
        this.mTabList = tabList;
        // The constructor reads mTabList.length, so tabList must be non-null here, and the cache
        // gets one slot per tab.
        this.mFragmentArr = new BaseFragment[mTabList.length];
    }

    @Override
    public Fragment getItem(int position) {
        // Lazy creation: a fragment is built only once per position.
        if (mFragmentArr[position] == null) {
            switch (position) {
                case 0:
                    mFragmentArr[position] = new MyCouponNotUsedFragment();
                    break;
                case 1:
                    mFragmentArr[position] = new MyCouponAlreadyUseFragment();
                    break;
                case 2:
                    mFragmentArr[position] = new MyCouponExpiredFragment();
                    break;
            }
        }
        return mFragmentArr[position];

    }

    @Override
    public int getCount() {
        // Returns zero pages when there is no tab array.
        if (mTabList == null) {
            return 0;
        } else {
            return mTabList.length;
        }

    }
}
