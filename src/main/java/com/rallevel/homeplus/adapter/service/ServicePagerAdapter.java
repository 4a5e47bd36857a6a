package com.rallevel.homeplus.adapter.service;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.rallevel.homeplus.ui.activity.service.RechargeDetailFragment;
import com.rallevel.homeplus.ui.activity.service.UsageDetailFragment;
import com.rallevel.homeplus.ui.base.BaseFragment;

public class ServicePagerAdapter extends FragmentPagerAdapter {
    /**
     * Pages are cached so each is built only once. The cache has two slots, so titles must have at
     * most two entries.
     */
    private BaseFragment[] fragments = new BaseFragment[2];
    private String[] titles; // 标题们
    private String firstArg;
    private String secondArg;
    private String thirdArg;
    private String rechargeArg;

    public ServicePagerAdapter(FragmentManager fm, String[] titles,
                               String firstArg,String secondArg,String thirdArg,String rechargeArg) {
        super(fm);
        this.titles = titles;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.rechargeArg = rechargeArg;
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
                    // Page 0 also receives rechargeArg; page 1 gets only the first three
                    // arguments.
                    fragments[position] = RechargeDetailFragment.newInstance(firstArg,secondArg,thirdArg,rechargeArg);
                    break;
                case 1:
                    fragments[position] = UsageDetailFragment.newInstance(firstArg,secondArg,thirdArg);
                    break;
            }
        }
        return fragments[position];
    }

}
