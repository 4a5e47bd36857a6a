/*
 * Builds and drives a paged store list. createView inflates the layout, wires refresh, retry,
 * load-more and item clicks, then starts the first load. Every load goes through requestData,
 * which sends the rentRequest held by the ShelfView and either replaces or appends rows. The page
 * field on that shared request is the paging state: refresh paths reset it to 1 and each applied
 * reply advances it. createView must run first, because every other member works through fields it
 * sets.
 */
package com.rallevel.homeplus.ui.activity.store

import android.annotation.SuppressLint
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.rallevel.homeplus.R
import com.rallevel.homeplus.api.HouseApi2
import com.rallevel.homeplus.entity.house.RentListRequest
import com.rallevel.homeplus.entity.service.StoreEntity
import com.rallevel.homeplus.host.ShelfView
import com.rallevel.homeplus.ui.activity.house.HelpFindHouseActivity
import com.rallevel.homeplus.ui.base.BaseActivity
import com.rallevel.homeplus.utils.SensorDataHelper
import com.rallevel.homeplus.weiget.HomePlusRefreshLayout
import com.rallevel.homeplus.weiget.LoadMoreFooterView
import com.rallevel.homepluslib.widget.LoadingLayout
import com.rallevel.homepluslib.widget.refresh.RefreshFrameLayout
import com.rallevel.homepluslib.widget.refresh.RefreshListener
import org.jetbrains.anko.startActivity

class StoreListView {
    private var activity: BaseActivity? = null
    private var recyclerView: RecyclerView? = null
    private var adapter: StoreListAdapter? = null
    private var loadingLayout: LoadingLayout? = null
    private var refreshLayout: HomePlusRefreshLayout? = null
    private var rentView: ShelfView? = null
    /** 最近一次加载请求的序号 */
    private var loadSeq = 0
    /**
     * The activity and ShelfView are stored before binding because bindViews and setupAdapter read
     * them.
     */
    fun createView(activity: BaseActivity, iRentView: ShelfView): View {
        this.activity = activity
        this.rentView = iRentView
        val view = View.inflate(activity, R.layout.fragment_store, null)
        bindViews(view)
        setupAdapter()
        requestData(false)
        return view
    }

    private fun bindViews(view: View?) {
        recyclerView = view?.findViewById(R.id.recyclerView)
        loadingLayout = view?.findViewById(R.id.loadingLayout)
        loadingLayout?.emptyTitle?.setText(activity?.getString(R.string.tip_rent_empty))
        refreshLayout = view?.findViewById(R.id.refreshLayout)
    }
    /**
     * Restarts from page 1 and, unlike pull-to-refresh, also shows the activity's progress
     * indicator.
     */
    fun refresh() {
        rentView?.rentRequest?.page = 1
        requestData(true, true)
    }
    private fun setupAdapter() {
        recyclerView?.layoutManager = LinearLayoutManager(activity)
        adapter = StoreListAdapter()
        adapter?.setEnableLoadMore(true)
        adapter?.loadMoreView = LoadMoreFooterView()
        recyclerView?.adapter = adapter
        refreshLayout?.setOnRefreshListener(object : RefreshListener {
            override fun onRefresh(refreshFrameLayout: RefreshFrameLayout) {
                rentView?.rentRequest?.page = 1
                requestData(true)
            }
        })
        loadingLayout?.setOnEmptyRetryClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                SensorDataHelper.trackAppClick(SensorDataHelper.SensorPropertyPage.STORE_LIST_PAGE.pageName,SensorDataHelper.SensorPropertyModule.STORE_LIST_MODULE.moduleName,"帮我找房")
                HelpFindHouseActivity.start(activity)

            }
        })
        loadingLayout?.setOnRetryClickListener {
            requestData(false)
        }
        // Load-more passes isRefresh true, so a failed later page keeps the list instead of
        // showing the error layout, and doFinally also calls refreshComplete.
        adapter?.setOnLoadMoreListener({
            requestData(true)
        }, recyclerView)
        adapter?.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                val entity:StoreEntity=adapter.getItem(position) as StoreEntity
                // Tracking uses a one-based position, so the first row reports 1.
                SensorDataHelper.trackAppClickWithPosition(SensorDataHelper.SensorPropertyPage.STORE_LIST_PAGE.pageName,SensorDataHelper.SensorPropertyModule.STORE_LIST_MODULE.moduleName,entity.buildAlias,position+1)
                activity?.startActivity<StoreDetailsActivity>("buildId" to entity.buildId)
            }

        }

    }
    /**
     * The Disposable is not kept here; the fourth subscribe callback passes it to the activity
     * through addDisposable.
     */
    @SuppressLint("CheckResult")
    private fun requestData(isRefresh: Boolean, showProgress: Boolean = false) {
        // Only the reply to the most recent load is applied.
        val seq = ++loadSeq
        // Falls back to a new RentListRequest when no shared request exists. Raising the sequence
        // number lets a later call, such as a refresh during load-more, make this reply ignored.
        HouseApi2.getBuildListByRequest(rentView?.rentRequest
                ?: RentListRequest())
                .doOnSubscribe { if (!isRefresh)loadingLayout?.showLoading(); if (showProgress)activity?.showLoading() }
                .doFinally {
                    // Runs after success or failure, so the refresh animation and progress
                    // indicator always end.
                    if (isRefresh) refreshLayout?.refreshComplete(); if (showProgress)activity?.hideLoading()
                }
                .subscribe({
                    if (seq != loadSeq) return@subscribe
                    val storeList = it.rows
                    // Only the first page chooses between content and the empty state, and it
                    // decides from total, not from the row count.
                    if (rentView?.rentRequest?.page == 1) {
                        if (it.total != 0)
                            loadingLayout?.showContent()
                        else
                            loadingLayout?.showEmpty()
                    }
                    if (rentView?.rentRequest?.page == 1) {
                        adapter?.setNewData(storeList)
                    } else {
                        adapter?.addData(storeList)
                        adapter?.notifyDataSetChanged()
                    }
                    // The page advances after each applied reply: page 1 becomes 2, so the next
                    // load-more asks for the second page.
                    rentView?.rentRequest?.apply {
                        page = (rentView?.rentRequest?.page ?: 1) + 1
                    }
                    // With total 25 and pages of 10, 10 and 5, the third reply brings the size to
                    // 25 and ends load-more. A total of 0 with no rows also ends it.
                    if (adapter?.data?.size == it.total) {
                        adapter?.loadMoreEnd(true)
                    } else {
                        adapter?.loadMoreComplete()
                    }
                }, { throwable ->
                    if (seq != loadSeq) return@subscribe
                    // Initial loads and retries show the error layout, while refresh and load-more
                    // failures keep the current rows.
                    if (!isRefresh)loadingLayout?.showError()
                    // A first-page failure stops here, because there is no load-more footer to
                    // mark as failed.
                    if (rentView?.rentRequest?.page == 1)
                        return@subscribe
                    adapter?.loadMoreFail()

                }
                        , NoopAction, { activity?.addDisposable(it) })
    }
}
