/*
 * Splits stored cards into an enabled tab at position 0 and an unable tab at position 1. Each
 * fragment is created once on its first getItem call and cached. The page count is taken from
 * mTabList.
 */
package com.rallevel.homeplus.adapter.mine;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.rallevel.homeplus.ui.base.BaseFragment;
import com.rallevel.homeplus.ui.fragment.mine.MyStoredCardEnableFragment;
import com.rallevel.homeplus.ui.fragment.mine.MyStoredCardUnableFragment;

public class MyStoredCardAdapter extends FragmentPagerAdapter {

    private String[] mTabList;
    private BaseFragment[] mFragmentArr;

    public MyStoredCardAdapter(FragmentManager fm, String[] tabList) {
        super(fm);
        this.mTabList = tabList;
        // Reading mTabList.length requires a non-null tabList, and the cache gets one slot per
        // tab.
        this.mFragmentArr = new BaseFragment[mTabList.length];
    }

    @Override
    public Fragment getItem(int position) {
        // Creation happens only when the slot is empty, so each position keeps one fragment
        // instance.
        if (mFragmentArr[position] == null) {
            switch (position) {
                case 0:
                    mFragmentArr[position] = new MyStoredCardEnableFragment();
                    break;
                case 1:
                    mFragmentArr[position] = new MyStoredCardUnableFragment();
                    break;
            }
        }
        return mFragmentArr[position];
    }

    @Override
    public int getCount() {
        if (mTabList == null) {
            return 0;
        } else {
            return mTabList.length;
        }
    }
}
