/*
 * Two pages of meter details for one recharge: charge details at position 0 and use details at
 * position 1. Both fragments are built through newInstance with the same uuid, contractId and
 * rechargeId captured at construction, so the two pages always describe the same record. Each
 * fragment is created once and then served from the cache.
 */
package com.rallevel.homeplus.adapter.service;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.rallevel.homeplus.ui.activity.service.AmmeterChargeDetailsFragment;
import com.rallevel.homeplus.ui.activity.service.AmmeterUseDetailsFragment;
import com.rallevel.homeplus.ui.base.BaseFragment;

/**
 * 电表充值使用明细fragment适配器
 */

public class AmmeterFragAdapter extends FragmentPagerAdapter {

    private BaseFragment[] mFragmentArr;
    private String[] tabList;
    private String uuid;
    private String contractId;
    private String rechargeId;

    /**
     * The three ids are kept and read only when a fragment is first created.
     */
    public AmmeterFragAdapter(FragmentManager fm, String[] tabList, String uuid, String contractId, String rechargeId) {
        super(fm);
        this.tabList = tabList;
        this.mFragmentArr = new BaseFragment[2];
        this.uuid = uuid;
        this.contractId = contractId;
        this.rechargeId = rechargeId;
    }

    @Override
    public Fragment getItem(int position) {
        // Creation happens only for an empty slot, so the ids are passed in once per page.
        if (mFragmentArr[position] == null) {
            switch (position) {
                case 0:
                    mFragmentArr[position] = AmmeterChargeDetailsFragment.newInstance(uuid, contractId, rechargeId);
                    break;
                case 1:
                    mFragmentArr[position] = AmmeterUseDetailsFragment.newInstance(uuid, contractId, rechargeId);
                    break;
            }
        }
        return mFragmentArr[position];
    }

    @Override
    public int getCount() {
        // Zero pages when tabList is null.
        if (tabList == null) {
            return 0;
        } else {
            return tabList.length;
        }
    }
}
