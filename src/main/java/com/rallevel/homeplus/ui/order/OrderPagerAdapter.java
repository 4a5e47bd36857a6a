/*
 * Supplies a fixed list of order-list fragments, with the tab title at the same index. getCount
 * follows the fragments list, so titles needs at least as many entries, or getPageTitle throws
 * IndexOutOfBoundsException. Both lists are held by reference, not copied.
 */
package com.rallevel.homeplus.ui.order;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The order list pages of OrderActivity, one per title.
 */
public class OrderPagerAdapter extends FragmentPagerAdapter {
    private final List<String> titles;
    private final List<Fragment> fragments;

    public OrderPagerAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
