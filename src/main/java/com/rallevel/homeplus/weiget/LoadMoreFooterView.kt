/*
 * Supplies the load-more footer layout and the ids of its loading, failed and ended views to the
 * adapter library's LoadMoreView.
 */
package com.rallevel.homeplus.weiget

import com.chad.library.adapter.base.loadmore.LoadMoreView
import com.rallevel.homeplus.R

/**
 * Desc: 自定义上拉加载
 */
class LoadMoreFooterView : LoadMoreView() {

    override fun getLayoutId() = R.layout.loadmorefooterview

    override fun getLoadingViewId() = R.id.load_more_loading_view

    override fun getLoadFailViewId() = R.id.load_more_load_fail_view

    override fun getLoadEndViewId() = R.id.load_more_load_end_view
}
