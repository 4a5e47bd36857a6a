/*
 * Shows two fixed fragments in a tabbed pager and passes one refresh switch to both. Both
 * fragments are made once, when the adapter is built, and the same instances are returned each
 * time a page is requested.
 */
package com.rallevel.homeplus.adapter.mine

import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter

import com.rallevel.homeplus.ui.base.BaseFragment
import com.rallevel.homeplus.ui.fragment.mine.MyHelpFragment
import com.rallevel.homeplus.ui.fragment.mine.MyRecommendFragment

class FriendsAndMeAdapter(fm: FragmentManager, private var tabList: Array<String>) : FragmentStatePagerAdapter(fm) {
    private val recommendFragment: MyRecommendFragment
    private val helpFragment: MyHelpFragment
    private val mFragmentArr: Array<BaseFragment>

    override fun getItem(i: Int): BaseFragment {
        return mFragmentArr[i]
    }

    override fun getCount(): Int {
        return tabList.size
    }

    /**
     * The array order sets the page order: index 0 is the recommend fragment and index 1 is the
     * help fragment.
     */
    init {
        recommendFragment = MyRecommendFragment.newInstance()
        helpFragment = MyHelpFragment.newInstance()
        mFragmentArr = arrayOf<BaseFragment>(recommendFragment, helpFragment)
    }

    /**
     * Sends the same flag to both fragments, including the one not on screen.
     */
    fun setCanRefresh(canRefresh: Boolean) {
        recommendFragment.setCanRefresh(canRefresh)
        helpFragment.setCanRefresh(canRefresh)
    }

}
