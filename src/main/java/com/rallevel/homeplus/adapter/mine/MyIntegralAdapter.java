/*
 * Two-tab pager for points, with the task list at position 0 and the record list at position 1.
 * Fragments are built on first request and kept in a two-slot array. The page count follows
 * tabList and is zero when tabList is null.
 */
package com.rallevel.homeplus.adapter.mine;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.rallevel.homeplus.ui.base.BaseFragment;
import com.rallevel.homeplus.ui.fragment.mine.IntegralRecordFragment;
import com.rallevel.homeplus.ui.fragment.mine.IntegralTaskFragment;

/**
 * 我的积分
 */

public class MyIntegralAdapter extends FragmentPagerAdapter {
    private BaseFragment[] mFragmentArr;
    private String[] tabList;

    public MyIntegralAdapter(FragmentManager fm, String[] tabList) {
        super(fm);
        this.tabList = tabList;
        // Two slots, matching the two cases in getItem.
        mFragmentArr = new BaseFragment[2];
    }

    @Override
    public Fragment getItem(int position) {
        // Creation happens only when the slot is empty, so the same fragment instance is returned
        // on later calls.
        if (mFragmentArr[position] == null) {
            switch (position) {
                case 0:
                    mFragmentArr[position] = new IntegralTaskFragment();
                    break;
                case 1:
                    mFragmentArr[position] = new IntegralRecordFragment();
                    break;
            }
        }
        return mFragmentArr[position];
    }

    @Override
    public int getCount() {
        if (tabList == null) {
            return 0;
        } else {
            return tabList.length;
        }
    }
}
