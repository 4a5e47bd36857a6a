/*
 * Serves the meter-detail tab pages to a ViewPager. Both fragments are created once, at
 * construction, from the same four identifiers and are returned by index.
 */
package com.rallevel.homeplus.adapter.service

import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

import com.rallevel.homeplus.ui.meterdetail.MeterDetailFragment
import com.rallevel.homeplus.ui.meterdetail.RechargeDetailFragment
import com.rallevel.homeplus.ui.meterdetail.WaterDetailFragment

/**
 * 仪表详情标签页适配器
 */
class MeterTabPagerAdapter(fm: FragmentManager,
                           tabList: Array<String>,
                           private var uuid: String,
                           private var contractId: String,
                           private var rechargeId: String,
                           private var meterType: String) : FragmentPagerAdapter(fm) {
    private var tabTitles = tabList
    private var electricFragment = RechargeDetailFragment.newInstance(uuid, contractId, rechargeId, meterType)
    private var waterFragment = WaterDetailFragment.newInstance(uuid, contractId, rechargeId, meterType)
    /**
     * The array order fixes the tabs: the recharge fragment is at index 0 and the water fragment
     * at index 1.
     */
    private var fragments: Array<MeterDetailFragment> = arrayOf(electricFragment, waterFragment)

    /**
     * The count follows tabList, so tabList needs no more than two entries, or getItem would index
     * past fragments.
     */
    override fun getCount(): Int {
        return tabTitles.size
    }

    override fun getItem(position: Int): MeterDetailFragment {
        return fragments[position]
    }
}
