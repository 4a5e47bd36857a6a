/*
 * Shows a paged list of channel entries, either the sign-up activity list or the same-city life
 * list depending on the page type in the launching intent. Pages of 10 are requested through
 * ChannelApi, with a page counter shared by first load, pull-to-refresh and load-more. Item taps
 * open the channel through AppNavigator. A bus subscription to NotifyNumEvent bumps like, comment
 * or view counts on a matching item while the screen is alive.
 */
package com.rallevel.homeplus.ui.fragment.life

import android.annotation.SuppressLint
import android.support.v7.widget.LinearLayoutManager
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.rallevel.homeplus.R
import com.rallevel.homeplus.entity.service.ChannelDataEntity
import com.rallevel.homeplus.event.show.NotifyNumEvent
import com.rallevel.homeplus.api.ChannelApi
import com.rallevel.homeplus.ui.base.BaseActivity
import com.rallevel.homeplus.utils.AppNavigator
import com.rallevel.homeplus.weiget.LoadMoreFooter
import com.rallevel.homepluslib.utils.RxBus
import com.rallevel.homepluslib.widget.refresh.DefaultRefreshHandler
import com.rallevel.homepluslib.widget.refresh.RefreshFrameLayout
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import kotlinx.android.synthetic.main.activity_sign_or_life.*

/**
 * 签到活动或者同城生活页面
 */
@NBSInstrumented
class SignOrLifeActivity : BaseActivity() {

    private var adapter: SignOrLifeAdapter? = null

    // 0 selects the sign-up activity list and title; any other value selects same-city life. It is
    // also sent to the list request.
    private var pageType: Int = 0

    private var disposable: Disposable? = null

    override fun initExtras() {

    }

    override fun initViews() {

        pageType = 0

        // Without the extra, pageType stays 0.
        if (intent != null && intent.extras != null) {
            pageType = intent.extras.getInt("page_type", 0)
        }

        mRcvList.layoutManager = LinearLayoutManager(mContext)
        adapter = SignOrLifeAdapter(pageType)
        adapter?.setEnableLoadMore(true)
        adapter?.setLoadMoreView(LoadMoreFooter())
        mRcvList.adapter = adapter
        mTitleBar.setmCenterDesc(getString(if (pageType == 0) {
            R.string.activity_apply
        } else {
            R.string.same_city_life
        }))

        adapter?.setOnItemClickListener { quickAdapter, _, position ->
            val item = quickAdapter.getItem(position) as ChannelDataEntity.ChannelDataBean
            AppNavigator.openChannel(mContext, item, null)
        }
    }


    override fun loadFirstPage() {
        loadData(false)
    }

    // Next page to request, 1-based; it only advances after a successful response.
    private var page = 1

    @SuppressLint("CheckResult")
    private fun loadData(isLoadMore: Boolean) {
        ChannelApi.getSameCityLifeList(pageType, page, 10)
                .doOnSubscribe { if (!isLoadMore) mLoadingLayout.showLoading() }
                .doFinally(Action { if (isLoadMore) mRefreshLayout.refreshComplete() })
                .subscribe({
                    val rows = it.rows
                    // Only the first page decides between content and the empty state, using the
                    // server total rather than the row count.
                    if (page == 1) {
                        if (it.total != 0) mLoadingLayout.showContent() else mLoadingLayout.showEmpty()
                    }
                    if (page == 1) {
                        adapter?.setNewData(rows)
                    } else {
                        adapter?.addData(rows)
                        adapter?.notifyDataSetChanged()
                    }
                    val data = adapter?.data
                    // Paging stops once the loaded count equals total. For example, with total 25
                    // the third page brings the data to 25 and load-more ends.
                    if (data != null && data.size == it.total) {
                        adapter?.loadMoreEnd(true)
                    } else {
                        adapter?.loadMoreComplete()
                    }
                    page++
                }, {
                    if (!isLoadMore) mLoadingLayout.showError()
                    // A failed later page marks load-more as failed. Since page is not
                    // incremented, the retry asks for the same page.
                    if (page != 1) {
                        adapter?.loadMoreFail()
                    }
                }, { }, {
                    addDisposable(it)
                })
    }

    override fun initListeners() {
        super.initListeners()
        mRefreshLayout.setOnRefreshListener(object : DefaultRefreshHandler() {
            override fun onRefreshBegin(frame: RefreshFrameLayout) {
                // Refresh restarts at page 1, so its result replaces the list instead of
                // appending.
                page = 1
                loadData(true)
            }
        })
        adapter?.setOnLoadMoreListener({ loadData(true) }, mRcvList)
        adapter?.setOnItemClickListener { quickAdapter, _, position ->
            val item = quickAdapter.getItem(position) as ChannelDataEntity.ChannelDataBean
            AppNavigator.openChannel(mContext, item, null)
        }
    }

    override fun subscribeEvents() {
        super.subscribeEvents()
        // Kept separately so onDestroy can dispose it.
        disposable = RxBus.getInstance().observe(NotifyNumEvent::class.java)
                .subscribe {
                    val id = it.id
                    val data = adapter?.data
                    data?.forEach { item ->
                        if (item.id == id) {
                            // Type 0 counts a like, 1 a comment and 2 a view. Any other type
                            // changes nothing but still refreshes the list.
                            when (it.type) {
                                0 -> item.ups = item.ups + 1
                                1 -> item.comments = item.comments + 1
                                2 -> item.views = item.views + 1
                            }
                            adapter?.notifyDataSetChanged()
                            // Stops after the first item with a matching id, so duplicates further
                            // down are not updated.
                            return@subscribe
                        }
                    }
                }
    }

    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_sign_or_life
    }

}
