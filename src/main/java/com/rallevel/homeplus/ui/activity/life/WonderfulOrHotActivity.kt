/*
 * Shows a paged list of channel entries of the kind chosen by the subclass's getType(), fetching
 * ten rows per request from ChannelApi into a WonderfulOrHotAdapter. initViews creates the
 * adapter. The pull-to-refresh, load-more and click listeners are attached to it through adapter?,
 * so they take effect only if the adapter already exists. requestData shares the page counter with
 * those listeners: a refresh resets it to 1, and each successful response advances it. A bus
 * subscription bumps counts on a loaded item and is disposed in onDestroy.
 */
package com.rallevel.homeplus.ui.activity.life

import android.annotation.SuppressLint
import android.support.v7.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.rallevel.homeplus.R
import com.rallevel.homeplus.api.ChannelApi
import com.rallevel.homeplus.event.show.NotifyNumEvent
import com.rallevel.homeplus.entity.service.ChannelDataEntity
import com.rallevel.homeplus.ui.base.BaseActivity
import com.rallevel.homeplus.ui.fragment.life.WonderfulOrHotAdapter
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
import kotlinx.android.synthetic.main.activity_wonderful_or_hot.*

abstract class WonderfulOrHotActivity : BaseActivity() {

    // The returned type selects the API query, the adapter variant and the header text. Only types
    // 2 and 3 set a window title and respond to item clicks.
    abstract fun getType(): Int

    // One-based number of the next page to request. Page 1 replaces the list and drives the
    // loading layout; later pages append.
    private var page = 1
    private var adapter: WonderfulOrHotAdapter? = null
    // Kept so onDestroy can dispose the NotifyNumEvent subscription.
    private var disposable: Disposable? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_wonderful_or_hot
    }

    override fun initData() {
        // false makes the first request show the full-screen loading state.
        requestData(false)
    }

    override fun initViews() {
        when (getType()) {
            2 ->
                title = "YOUNG热点"
            3 ->
                title = "有酒有故事"
        }
        mRcvList.layoutManager = LinearLayoutManager(context)
        adapter = WonderfulOrHotAdapter(getType())
        adapter?.setEnableLoadMore(true)
        adapter?.setLoadMoreView(LoadMoreFooterView())
        mRcvList.adapter = adapter
        when (getType()) {
            0 ->
                titleView.setmCenterDesc(getString(R.string.wonderful_review))
            1 ->
                titleView.setmCenterDesc(getString(R.string.young_life))
            2 ->
                titleView.setmCenterDesc(getString(R.string.young_hot))
            3 ->
                titleView.setmCenterDesc(getString(R.string.story))
        }
    }

    override fun initEvents() {
        super.initEvents()
        // Event type 0 adds one up, 1 adds one comment and 2 adds one view. Any other type leaves
        // the counts alone but still redraws the list. If no loaded item has the id, nothing
        // happens.
        disposable = RxBus.getInstance().observe(NotifyNumEvent::class.java).subscribe(Consumer<NotifyNumEvent> { t ->
            val id = t.id
            // only the first item with a matching id is updated
            adapter?.data?.firstOrNull { id == it.id }?.let {
                when (t.type) {
                    0 -> {
                        it.ups += 1
                    }
                    1 -> {
                        it.comments += 1
                    }
                    2 -> {
                        it.views += 1
                    }
                }
                adapter?.notifyDataSetChanged()
            }
        })
    }

    override fun bindViewListeners() {
        super.bindViewListeners()
        mRefreshLayout.setOnRefreshListener(object : RefreshListener {
            override fun onRefresh(frame: RefreshFrameLayout) {
                // Resetting to page 1 makes the response replace the list instead of appending to
                // it.
                page = 1
                requestData(true)
            }
        })

        // Uses the page already advanced by the previous success, so it fetches the following
        // page.
        adapter?.setOnLoadMoreListener({ requestData(true) }, mRcvList)

        adapter?.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, _, position ->
            when (getType()) {
                2 -> {
                    // The reported position is one-based, so the first row is sent as 1.
                    SensorDataHelper.trackAppClickWithPosition("YOUNG热点", "YOUNG热点列表", (adapter.getItem(position) as ChannelDataEntity.ChannelDataBean).title, position + 1)
                    AppNavigator.openChannel(context, adapter.getItem(position) as ChannelDataEntity.ChannelDataBean, SensorDataHelper.SensorPropertyConstants.SHARE_YOUNG_HOT.constant)
                }
                3 -> {
                    SensorDataHelper.trackAppClickWithPosition("有酒有故事", "有酒有故事列表", (adapter.getItem(position) as ChannelDataEntity.ChannelDataBean).title, position + 1)
                    AppNavigator.openChannel(context, adapter.getItem(position) as ChannelDataEntity.ChannelDataBean, SensorDataHelper.SensorPropertyConstants.SHARE_STORY.constant)
                }
            }
        }
    }

    /**
     * @param isLoadMore true表示下拉刷新或加载更多，false表示首次加载并显示加载中
     */
    @SuppressLint("CheckResult")
    private fun requestData(isLoadMore: Boolean) {
        // Page size is fixed at 10. With a total of 25, pages 1 to 3 leave 10, 20 and 25 items. On
        // the third page the size equals the total, so loadMoreEnd is called.
        ChannelApi.getChannelListByType(getType(), page, 10)
                .doOnSubscribe(Consumer<Disposable> {
                    if (!isLoadMore) {
                        loadingLayout.showLoading()
                    }
                })
                .doFinally(Action {
                    // doFinally runs after both success and error, so the refresh header is closed
                    // either way.
                    if (isLoadMore) {
                        mRefreshLayout.refreshComplete()
                    }
                })
                .subscribe(Consumer<ListResponse<ChannelDataEntity.ChannelDataBean>> { listEntity ->
                    val list = listEntity.rows
                    // Only the first page switches between the empty view (total 0) and the
                    // content view.
                    if (page == 1) {
                        if (listEntity.total == 0) {
                            loadingLayout.showEmpty()
                        } else {
                            loadingLayout.showContent()
                        }
                    }

                    if (page == 1) {
                        adapter?.setNewData(list)
                    } else {
                        adapter?.addData(list)
                        adapter?.notifyDataSetChanged()
                    }
                    // The end of the list is detected by comparing the loaded count with the
                    // server total. page is still incremented afterwards.
                    if (adapter?.data?.size == listEntity.total) {
                        adapter?.loadMoreEnd(true)
                    } else {
                        adapter?.loadMoreComplete()
                    }
                    page++
                }, Consumer<Throwable> {
                    if (!isLoadMore) {
                        loadingLayout.showError()
                    }
                    // A failure on page 1 never calls loadMoreFail. The error view appears only
                    // for the non-refresh initial load.
                    if (page != 1) {
                        adapter?.loadMoreFail()
                    }
                }, Action { }, Consumer<Disposable> {
                    // The request's subscription is registered through addDisposable.
                    this.addDisposable(it)
                })
    }

    override fun initParams() {}

    override fun onDestroy() {
        super.onDestroy()
        // Stops count events from reaching the adapter after the activity is destroyed.
        disposable?.dispose()
    }
}
