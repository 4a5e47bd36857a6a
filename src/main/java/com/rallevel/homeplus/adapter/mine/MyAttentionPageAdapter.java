/*
 * Feeds a two-tab pager, with the register list at position 0 and the comment list at position 1.
 * Each fragment is created on its first request and then cached in mFragmentArr. The number of
 * pages is the length of tabList, or zero when tabList is null.
 */
package com.rallevel.homeplus.adapter.mine;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.rallevel.homeplus.ui.base.BaseFragment;
import com.rallevel.homeplus.ui.fragment.mine.MyCommentFragment;
import com.rallevel.homeplus.ui.fragment.mine.MyRegisterFragment;

/**
 * 我的关注页面adapter
 */

public class MyAttentionPageAdapter extends FragmentPagerAdapter {
    /**
     * Indexed by position, so repeated getItem calls for the same position return the same
     * fragment.
     */
    private BaseFragment[] mFragmentArr;
    private String[] tabList;

    public MyAttentionPageAdapter(FragmentManager fm, String[] tabList) {
        super(fm);
        this.tabList = tabList;
        mFragmentArr = new BaseFragment[2];
    }

    @Override
    public Fragment getItem(int position) {
        // Creation happens only when the slot is still empty.
        if (mFragmentArr[position] == null) {
            switch (position) {
                case 0:
                    mFragmentArr[position] = new MyRegisterFragment();
                    break;
                case 1:
                    mFragmentArr[position] = new MyCommentFragment();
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
