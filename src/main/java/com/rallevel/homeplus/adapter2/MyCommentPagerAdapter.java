/*
 * Provides two pager pages, MyRegisterFragment at position 0 and MyCommentFragment at position 1,
 * with the page count taken from the titles array. Each fragment is created on first request and
 * cached in a fixed two-slot array, so repeated getItem calls return the same instance.
 */
package com.rallevel.homeplus.adapter2;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.rallevel.homeplus.ui.base.BaseFragment;
import com.rallevel.homeplus.ui.fragment.mine.MyCommentFragment;
import com.rallevel.homeplus.ui.fragment.mine.MyRegisterFragment;

public class MyCommentPagerAdapter extends FragmentPagerAdapter {

    private String[] titles;

    /**
     * Sized for two pages regardless of how many titles are passed.
     */
    private BaseFragment[] fragments = new BaseFragment[2];

    public MyCommentPagerAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return titles == null ? 0 : titles.length;
    }

    @Override
    public Fragment getItem(int position) {

        if (fragments[position] == null) {
            switch (position) {
                case 0:
                    fragments[position] = new MyRegisterFragment();
                    break;
                case 1:
                    fragments[1] = new MyCommentFragment();
                    break;
            }

        }

        return fragments[position];
    }
}
