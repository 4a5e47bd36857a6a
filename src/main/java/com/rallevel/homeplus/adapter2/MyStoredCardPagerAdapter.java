/*
 * Supplies the stored-value card pages: position 0 is the enabled-card fragment and position 1 is
 * the disabled-card fragment. Each is built on first request and then reused. The cache is sized
 * to the titles array, which must be non-null when the adapter is built.
 */
package com.rallevel.homeplus.adapter2;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.rallevel.homeplus.ui.base.BaseFragment;
import com.rallevel.homeplus.ui.fragment.mine.MyStoredCardEnableFragment;
import com.rallevel.homeplus.ui.fragment.mine.MyStoredCardUnableFragment;

/**
 * 我的储值卡 fragment适配器
 */

public class MyStoredCardPagerAdapter extends FragmentPagerAdapter {

    private String[] titles;
    private BaseFragment[] fragments;

    public MyStoredCardPagerAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
        fragments = new BaseFragment[this.titles.length];
    }

    @Override
    public int getCount() {
        return titles == null ? 0 : titles.length;
    }

    @Override
    public Fragment getItem(final int position) {
        // Builds each page once, and later calls for the same position return the cached instance.
        if (fragments[position] == null) {
            switch (position) {
                case 0:
                    fragments[position] = new MyStoredCardEnableFragment();
                    break;
                case 1:
                    fragments[position] = new MyStoredCardUnableFragment();
                    break;
                default:
                    break;
            }
        }
        return fragments[position];
    }
}
