/*
 * Shows the user's water-meter recharge records in a pull-to-refresh list, with empty and error
 * states from loadingLayout. RechargePresenter is created and attached in initParams. initData,
 * pull-to-refresh, load-more and the empty-retry button all ask it for data, and it answers
 * through showRecharges or onRechargeResult. Every loadData call needs myPresenter already
 * assigned, because reading a lateinit property before assignment throws.
 */
package com.rallevel.homeplus.ui.activity.mine

import android.support.v7.widget.LinearLayoutManager
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.rallevel.homeplus.R
import com.rallevel.homeplus.adapter.base.AnimationHelper
import com.rallevel.homeplus.adapter2.AmmeterRechargeAdapter
import com.rallevel.homeplus.ammeter.recharge.AmmeterRechargeView
import com.rallevel.homeplus.entity.service.AmmeterRechargeEntity
import com.rallevel.homeplus.presenter.mine.RechargePresenter
import com.rallevel.homeplus.ui.base.BaseActivity
import kotlinx.android.synthetic.main.activity_intelligent_water_meter.*

/**
 * 我的水表
 */
class IntelligentWaterMeter : BaseActivity(), AmmeterRechargeView {

    // Created and attached to this view in initParams; it is the only source of data for the list.
    lateinit var myPresenter: RechargePresenter
    lateinit var mAdapter: AmmeterRechargeAdapter

    override fun initData() {
        // No records are requested unless checkCheckIn passes.
        if (checkCheckIn()) {//校验是否入住
            myPresenter.loadData(false)
        }
    }

    override fun initViews() {
        mAdapter = AmmeterRechargeAdapter(this, 1)
        my_water_recyclerview.setLoadingMoreEnabled(false)
        my_water_recyclerview.layoutManager = LinearLayoutManager(this)
        // The recycler view gets the adapter as wrapped by AnimationHelper, not mAdapter itself,
        // but items are still set through mAdapter.
        my_water_recyclerview.adapter = AnimationHelper.addSlideInAnimation(my_water_recyclerview, mAdapter)
        my_water_recyclerview.setItemScroll(true)
    }

    override fun initEvents() {
        super.initEvents()
        my_water_recyclerview.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {
                myPresenter.loadData(false)
            }

            override fun onLoadMore() {
                myPresenter.loadData(true)
            }
        })
        // The retry button on the empty view reloads from the start rather than appending.
        loadingLayout.setOnEmptyRetryClickListener {
            myPresenter.loadData(false)
        }
    }

    override fun initParams() {
        myPresenter = RechargePresenter()
        myPresenter.attachView(this)
    }

    override fun showRecharges(datas: List<AmmeterRechargeEntity>, isLoadMore: Boolean, total: Int) {
        // A zero-size result switches to the empty view, whether it came from a refresh or a
        // load-more.
        if (datas.size == 0) {
            loadingLayout.showEmpty()
        } else {
            loadingLayout.showContent()
        }
        // When isLoadMore is true the new items are appended to the current ones; otherwise they
        // replace the whole list.
        if (isLoadMore) {
            my_water_recyclerview.loadMoreComplete()
            mAdapter.addItems(datas)
        } else {
            my_water_recyclerview.refreshComplete()
            mAdapter.setItems(datas)
        }
        // The whole list is redrawn after either setItems or addItems.
        mAdapter.notifyDataSetChanged()
    }
    // Error path: stops the refresh indicator and shows the error view; the retry hook bound in
    // initEvents stays on the empty view.
    override fun onRechargeResult(code: String, message: String) {
        handleError(code, message)
        my_water_recyclerview.refreshComplete()
        loadingLayout.showError()
    }
    override fun getLayoutId() = R.layout.activity_intelligent_water_meter

}
