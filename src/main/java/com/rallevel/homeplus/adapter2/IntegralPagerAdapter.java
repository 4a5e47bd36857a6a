/*
 * Supplies the two pages of the points screen: position 0 is the task fragment and position 1 is
 * the record fragment. Each is created on first request and then reused from a two-slot cache,
 * while the page count follows the titles array.
 */
package com.rallevel.homeplus.adapter2;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.rallevel.homeplus.ui.base.BaseFragment;
import com.rallevel.homeplus.ui.fragment.mine.IntegralRecordFragment;
import com.rallevel.homeplus.ui.fragment.mine.IntegralTaskFragment;

/**
 * 我的积分 fragment适配器
 */

public class IntegralPagerAdapter extends FragmentPagerAdapter {

    private String[] titles;
    /**
     * Holds one instance per page, and its size of two bounds the usable positions.
     */
    private BaseFragment[] fragments = new BaseFragment[2];

    public IntegralPagerAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return titles == null ? 0 : titles.length;
    }

    @Override
    public Fragment getItem(final int position) {
        // Creates a page only once, so repeated calls for a position return the same instance.
        if (fragments[position] == null) {
            switch (position) {
                case 0:
                    fragments[position] = new IntegralTaskFragment();
                    break;
                case 1:
                    fragments[position] = new IntegralRecordFragment();
                    break;
                default:
                    break;
            }
        }
        return fragments[position];
    }
}
