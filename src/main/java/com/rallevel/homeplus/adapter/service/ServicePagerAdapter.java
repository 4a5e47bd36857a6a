/*
 * Supplies the two detail tabs of a meter screen to a ViewPager. Page 0 is a
 * RechargeDetailFragment and page 1 is a UsageDetailFragment, both built from the ids given to the
 * constructor. The page count follows the titles array, and fragments are created lazily and
 * cached in a two-slot array.
 */
package com.rallevel.homeplus.adapter.service;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.rallevel.homeplus.ui.activity.service.RechargeDetailFragment;
import com.rallevel.homeplus.ui.activity.service.UsageDetailFragment;
import com.rallevel.homeplus.ui.base.BaseFragment;

public class ServicePagerAdapter extends FragmentPagerAdapter {
    /**
     * Two slots, so titles must have at most two entries for getItem to stay within range.
     */
    private BaseFragment[] fragments = new BaseFragment[2];
    private String[] titles; // 标题们
    private String uuid;
    private String contractId;
    private String rechargeId;
    private String meterType;

    public ServicePagerAdapter(FragmentManager fm, String[] titles,
                               String uuid,String contractId,String rechargeId,String meterType) {
        super(fm);
        this.titles = titles;
        this.uuid = uuid;
        this.contractId = contractId;
        this.rechargeId = rechargeId;
        this.meterType = meterType;
    }

    @Override
    public int getCount() {
        // A null titles array yields zero pages.
        return titles == null ? 0 : titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        // Each page is built once; later calls for the same position return the cached instance.
        if (fragments[position] == null) {
            switch (position) {
                case 0:
                    // Page 0 also receives meterType; page 1 gets only the first three
                    // arguments.
                    fragments[position] = RechargeDetailFragment.newInstance(uuid,contractId,rechargeId,meterType);
                    break;
                case 1:
                    fragments[position] = UsageDetailFragment.newInstance(uuid,contractId,rechargeId);
                    break;
            }
        }
        return fragments[position];
    }

}
