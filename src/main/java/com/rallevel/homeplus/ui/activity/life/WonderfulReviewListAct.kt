/*
 * Shows review items in a two-column grid, loaded ten at a time through ChannelApi, with
 * pull-to-refresh and load-more. fetchReviews does all loading: page starts at 1, a refresh resets
 * it to 1, and each successful response advances it, so page 1 replaces the adapter data while
 * later pages append. An RxBus subscription bumps counters on a matching loaded item, and
 * onDestroy disposes it. An item click sends a tracking event and then opens the channel.
 */
package com.rallevel.homeplus.ui.activity.life

import android.annotation.SuppressLint
import android.support.v7.widget.GridLayoutManager

import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.rallevel.homeplus.R
import com.rallevel.homeplus.api.ChannelApi
import com.rallevel.homeplus.event.show.NotifyNumEvent
import com.rallevel.homeplus.entity.service.ChannelDataEntity
import com.rallevel.homeplus.ui.base.BaseActivity
import com.rallevel.homeplus.ui.fragment.life.WonderfulReview2Adapter
import com.rallevel.homeplus.utils.AppNavigator
import com.rallevel.homeplus.utils.SensorDataHelper
import com.rallevel.homeplus.weiget.LoadMoreFooterView
import com.rallevel.homepluslib.http.basebean.ListResponse
import com.rallevel.homepluslib.utils.RxBus
import com.rallevel.homepluslib.widget.refresh.RefreshFrameLayout
import com.rallevel.homepluslib.widget.refresh.RefreshListener

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_wonderful_review_list.*

/**
 * 精彩回顾内容列表
 *
 */
class WonderfulReviewListAct : BaseActivity() {

    // Next page to request; it only advances on success, so a failed load-more retries the same
    // page.
    private var page = 1
    private var adapter: WonderfulReview2Adapter? = null
    private  var disposable: Disposable? = null

    override fun getLayoutId() = R.layout.activity_wonderful_review_list

    override fun initViews() {
        // An 18dp top padding with clipToPadding off leaves a gap above the first row that scrolls
        // away with the content.
        mRcvList.setPadding(0,SizeUtils.dp2px(18f),0,0)
        mRcvList.clipToPadding = false
        mRcvList.layoutManager = GridLayoutManager(context, 2)
        adapter = WonderfulReview2Adapter().apply {
            this?.setEnableLoadMore(true)
            this?.setLoadMoreView(LoadMoreFooterView())
        }
        mRcvList.adapter = adapter
    }

    override fun initData() {
        fetchReviews(false)
    }

    override fun initEvents() {
        super.initEvents()
        // Scans the loaded items for the event id and, on the first match, adds one to a counter:
        // type 0 ups, 1 comments, 2 views. Any other type changes no counter but still redraws.
        // return@Consumer stops the scan after that first match.
        disposable = RxBus.getInstance().observe(NotifyNumEvent::class.java).subscribe(Consumer<NotifyNumEvent> { event ->
            val id = event.id
            adapter?.data?.forEach {
                if (id == it.id) {
                    if (event.type == 0) {
                        it.ups += 1
                    } else if (1 == event.type) {
                        it.comments += 1
                    } else if (2 == event.type) {
                        it.views += 1
                    }
                    adapter?.notifyDataSetChanged()
                    return@Consumer
                }
            }

        })
    }
    override fun bindViewListeners() {
        super.bindViewListeners()
        mRefreshLayout.setOnRefreshListener(object : RefreshListener {
            override fun onRefresh(refreshFrameLayout: RefreshFrameLayout) {
                // Resetting before the fetch makes the response replace the list instead of
                // appending to it.
                page = 1
                fetchReviews(true)
            }
        })

        adapter?.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            // Passing true skips the full-screen loading view and keeps a failure from showing the
            // error layout.
            fetchReviews(true)
        }, mRcvList)

        adapter?.setOnItemClickListener({ adapter, view, position ->

            SensorDataHelper.trackAppClickWithPosition("精彩回顾", "精彩回顾列表", (adapter.getItem(position) as ChannelDataEntity.ChannelDataBean).title, position+1)

            AppNavigator.openChannel(context, adapter.getItem(position) as ChannelDataEntity.ChannelDataBean, SensorDataHelper.SensorPropertyConstants.SHARE_WONDERFUL_REVIEW.constant)
        })
    }

    override fun initParams() {}

    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
    }

    @SuppressLint("CheckResult")
    private fun fetchReviews(isRefresh: Boolean) {
        ChannelApi.getWonderfulReviewList(page, 10)
                .doOnSubscribe(Consumer<Disposable> {
                    // Only the initial load shows the full loading layout, because refresh and
                    // load-more have their own indicators.
                    if (!isRefresh) {
                        loadingLayout.showLoading()
                    }
                })
                .doFinally(Action {
                    if (isRefresh) {
                        mRefreshLayout.refreshComplete()
                    }
                })
                .subscribe(Consumer<ListResponse<ChannelDataEntity.ChannelDataBean>> { t ->
                    val itemData = t.rows
                    // The content or empty state is decided only on the first page, from the
                    // reported total.
                    if (page == 1) {
                        if (t.total != 0) {
                            loadingLayout.showContent()
                        } else {
                            loadingLayout.showEmpty()
                        }
                    }
                    if (page == 1) {
                        adapter?.setNewData(itemData)
                    } else {
                        adapter?.addData(itemData)
                        adapter?.notifyDataSetChanged()
                    }
                    val allData = adapter?.data
                    // Load-more ends once the loaded count equals total. For example, total 25
                    // loads pages of 10, 10 and 5, and reaching 25 calls loadMoreEnd(true), which
                    // hides the end footer.
                    if (adapter != null && allData != null && allData.size == t.total) {
                        adapter?.loadMoreEnd(true)
                    } else {
                        adapter?.loadMoreComplete()
                    }
                    page++
                }, Consumer<Throwable> { e ->
                    if (!isRefresh) {
                        loadingLayout.showError()
                    }
                    // A failed first page leaves the adapter alone, while a failed later page
                    // marks the footer as failed.
                    if (page != 1) {
                        adapter?.loadMoreFail()
                    }
                }, EmptyAction, Consumer<Disposable> { d -> addDisposable(d) })
    }

    // A no-op completion callback, needed because the subscribe overload used here also takes an
    // onSubscribe consumer.
    private  object EmptyAction : Action {
        override fun run() {

        }
    }

}
