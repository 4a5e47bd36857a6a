/*
 * Supplies the recommend and help tabs of a pager, building both fragments once when the adapter
 * is constructed and returning those same instances from getItem. setRefreshEnabled passes one
 * flag to both fragments so their refresh state stays in step.
 */
package com.rallevel.homeplus.adapter2

import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import com.rallevel.homeplus.ui.base.BaseFragment
import com.rallevel.homeplus.ui.fragment.mine.MyHelpFragment
import com.rallevel.homeplus.ui.fragment.mine.MyRecommendFragment

/**
 * 我的推荐和我的助力，Pager管理页面
 */
class MinePagerAdapter(fm: FragmentManager, tabList: Array<String>) : FragmentStatePagerAdapter(fm) {
    private var tabTitles: Array<String> = tabList
    private val recommendFragment = MyRecommendFragment.newInstance()
    private val helpFragment = MyHelpFragment.newInstance()
    private val fragments: Array<BaseFragment> = arrayOf(recommendFragment, helpFragment)

    fun setRefreshEnabled(enabled: Boolean) {
        recommendFragment.setRefreshEnabled(enabled)
        helpFragment.setRefreshEnabled(enabled)
    }

    override fun getCount(): Int = tabTitles.size

    /**
     * Position 0 returns recommendFragment and position 1 returns helpFragment, matching the order
     * of the fragments array.
     */
    override fun getItem(position: Int): BaseFragment = fragments[position]

}
