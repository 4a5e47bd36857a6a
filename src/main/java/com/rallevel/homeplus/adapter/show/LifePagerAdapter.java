/*
 * Supplies the life-section pages to a ViewPager, creating each fragment on first request and
 * caching it by index; the titles array only decides how many pages are reported.
 */
package com.rallevel.homeplus.adapter.show;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.rallevel.homeplus.ui.base.BaseFragment;
import com.rallevel.homeplus.ui.fragment.life.CommunityFragment;
import com.rallevel.homeplus.ui.fragment.life.LiveFragment;
import com.rallevel.homeplus.ui.fragment.life.StoryFragment;

public class LifePagerAdapter extends FragmentPagerAdapter {
    private String[] titles;
    private BaseFragment[] fragments;

    public LifePagerAdapter(FragmentManager fm, String[] titles) {
        super(fm);

        // Fixed at three slots, for the community, live and story pages at indexes 0, 1 and 2.
        fragments = new BaseFragment[3];
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return titles == null ? 0 : titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        // Later calls return the cached instance, so each index is created once per adapter.
        if (fragments[position] == null) {
            switch (position) {
                case 0:
                    fragments[position] = new CommunityFragment();
                    break;
                case 1:
                    fragments[position] = new LiveFragment();
                    break;
                case 2:
                    fragments[position] = new StoryFragment();
                    break;
            }
        }

        return fragments[position];
    }
}
