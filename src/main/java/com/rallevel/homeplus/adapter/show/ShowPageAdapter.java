/*
 * Supplies the show-section pager with one fragment per tab. The community, live and story
 * fragments are built lazily in a three-slot array the first time each position is requested, and
 * that same instance is handed back on every later call. The page count follows the length of the
 * tab title array, and a null array yields no pages.
 */
package com.rallevel.homeplus.adapter.show;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.rallevel.homeplus.ui.base.BaseFragment;
import com.rallevel.homeplus.ui.fragment.show.CommunityFragment;
import com.rallevel.homeplus.ui.fragment.show.LiveFragment;
import com.rallevel.homeplus.ui.fragment.show.StoryFragment;

public class ShowPageAdapter extends FragmentPagerAdapter {

    private String[] tabList;

    /**
     * The slot index equals the pager position: 0 is community, 1 is live and 2 is story.
     */
    private BaseFragment[] mFragmentArr = new BaseFragment[3];

    public ShowPageAdapter(FragmentManager fm, String[] tabList) {
        super(fm);
        this.tabList = tabList;
    }

    @Override
    public Fragment getItem(int position) {
        if (mFragmentArr[position] == null) {
            switch (position) {
                case 0:
                    mFragmentArr[position] = new CommunityFragment();
                    break;
                case 1:
                    mFragmentArr[position] = new LiveFragment();
                    break;
                case 2:
                    mFragmentArr[position] = new StoryFragment();
                    break;
            }
        }
        return mFragmentArr[position];
    }

    @Override
    public int getCount() {
        return tabList == null ? 0 : tabList.length;
    }
}
