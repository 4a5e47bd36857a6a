/*
 * Shows a paged list of channel items in one of two modes, chosen by the subclass through type: 0
 * for activity sign-up and 1 for same-city life. The first load runs from initData and shows a
 * loading screen. Pull-to-refresh resets page to 1 and reloads, and load-more fetches the current
 * page; each successful response advances page. An RxBus subscription bumps the up, comment or
 * view counters of a listed item when a NotifyNumEvent names its id. Item clicks record an
 * analytics event and open the channel.
 */
package com.rallevel.homeplus.ui.activity.life

import android.annotation.SuppressLint
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.rallevel.homeplus.R
import com.rallevel.homeplus.api.ChannelApi
import com.rallevel.homeplus.entity.service.ChannelDataEntity.ChannelDataBean
import com.rallevel.homeplus.event.show.NotifyNumEvent
import com.rallevel.homeplus.ui.base.BaseActivity
import com.rallevel.homeplus.ui.fragment.life.SignOrLifeAdapter
import com.rallevel.homeplus.utils.AppNavigator
import com.rallevel.homeplus.utils.SensorDataHelper
import com.rallevel.homeplus.weiget.HomePlusRefreshLayout
import com.rallevel.homeplus.weiget.LoadMoreFooterView
import com.rallevel.homepluslib.http.basebean.ListResponse
import com.rallevel.homepluslib.utils.RxBus
import com.rallevel.homepluslib.widget.refresh.RefreshFrameLayout
import com.rallevel.homepluslib.widget.refresh.RefreshListener
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

abstract class SignOrLifeActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_sign_or_life
    }

    override fun initParams() {
    }

    /**
     * Also sent to the server as the list type; values other than 0 and 1 set no title and make
     * item clicks do nothing.
     */
    abstract val type: Int
    override fun initData() {
        loadData(false)
    }

    override fun initViews() {
        when (type) {
            0 -> title = "活动报名"
            1 -> title = "同城生活"
            else -> {
            }
        }
        // The adapter is created here, so initViews must run before bindViewListeners; otherwise
        // the ?. calls there attach no listeners.
        mRcvList.layoutManager = LinearLayoutManager(context)
        adapter = SignOrLifeAdapter(type)
        adapter?.setEnableLoadMore(true)
        adapter?.setLoadMoreView(LoadMoreFooterView())
        mRcvList.adapter = adapter
        titleView.setmCenterDesc(getString(if (type == 0) R.string.activity_apply else R.string.same_city_life))
    }

    override fun initEvents() {
        super.initEvents()
        // The subscription is kept so onDestroy can dispose it; request subscriptions are handed
        // to addDisposable instead.
        disposable = RxBus.getInstance()
            .observe(NotifyNumEvent::class.java)
            .subscribe(Consumer<NotifyNumEvent?> { event ->
                val id = event!!.id
                val list = adapter?.data
                if (list != null && list.isNotEmpty()) {
                    // Only the first item with the event's id gets its counter bumped
                    for (bean in list) {
                        if (id == bean.id) {
                            // Type 0 counts an up, 1 a comment and 2 a view; any other type still
                            // redraws the list and stops the search.
                            when (event.type) {
                                0 -> bean.ups = bean.ups + 1
                                1 -> bean.comments = bean.comments + 1
                                2 -> bean.views = bean.views + 1
                                else -> {
                                }
                            }
                            adapter?.notifyDataSetChanged()
                            break
                        }
                    }
                }
            })
    }

    override fun bindViewListeners() {
        super.bindViewListeners()
        mRefreshLayout.setOnRefreshListener(object : RefreshListener {
            override fun onRefresh(frame: RefreshFrameLayout) {
                // Resetting to 1 makes the response replace the adapter data instead of appending
                // to it.
                page = 1
                loadData(true)
            }
        })
        // No reset here: page already points past the last page loaded.
        adapter?.setOnLoadMoreListener({ loadData(true) }, mRcvList)
        adapter?.setOnItemClickListener { adapter, view, position ->
            when (type) {
                0 -> {
                    // position is zero-based, so the reported position starts at 1.
                    SensorDataHelper.trackAppClickWithPosition(
                        "活动报名",
                        "活动报名列表",
                        (adapter.getItem(position) as ChannelDataBean).title,
                        position + 1
                    )
                    AppNavigator.openChannel(
                        context,
                        adapter.getItem(position) as ChannelDataBean,
                        SensorDataHelper.SensorPropertyConstants.SHARE_ACTIVITY_SIGN.constant
                    )
                }
                1 -> {
                    SensorDataHelper.trackAppClickWithPosition(
                        "同城生活",
                        "同城生活列表",
                        (adapter.getItem(position) as ChannelDataBean).title,
                        position + 1
                    )
                    AppNavigator.openChannel(
                        context,
                        adapter.getItem(position) as ChannelDataBean,
                        SensorDataHelper.SensorPropertyConstants.SHARE_SAME_CITY_LIFE.constant
                    )
                }
                else -> {
                }
            }
        }
    }

    /**
     * Each access looks the view up again rather than caching it.
     */
    private val mRefreshLayout: HomePlusRefreshLayout
        get() = findViewById<HomePlusRefreshLayout>(R.id.mRefreshLayout)
    private val mRcvList: RecyclerView
        get() = findViewById<RecyclerView>(R.id.mRcvList)
    private var page = 1
    private var adapter: SignOrLifeAdapter? = null
    private var disposable: Disposable? = null
    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
    }

    // append is true for pull-to-refresh and load-more, false for the first load
    @SuppressLint("CheckResult")
    private fun loadData(append: Boolean) {
        // Pages hold 10 rows. The four-argument subscribe passes the subscription to addDisposable
        // through its last callback.
        ChannelApi
            .getSameCityLifeList(type, page, 10)
            .doOnSubscribe(Consumer<Disposable> {
                if (!append) {
                    loadingLayout.showLoading()
                }
            })
            .doFinally(Action {
                // Load-more also passes append as true, so refreshComplete runs after those
                // requests too.
                if (append) {
                    mRefreshLayout.refreshComplete()
                }
            })
            .subscribe(Consumer { response: ListResponse<ChannelDataBean> ->
                val list = response.rows
                // Empty or content state is chosen only on the first page; later pages leave the
                // screen as it is.
                if (page == 1) {
                    if (response.total == 0) {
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
                val temp = adapter?.data
                // With total 25, pages of 10, 10 and 5 give sizes 10, 20 and 25. Only the third
                // response matches total and ends load-more; the first two re-enable it.
                if (adapter != null && temp != null && temp.size == response.total) {
                    adapter?.loadMoreEnd(true)
                } else {
                    adapter?.loadMoreComplete()
                }
                // page advances only on success, so a failed page is requested again on the next
                // attempt.
                page++
            }, Consumer { throwable: Throwable? ->
                if (!append) {
                    // A failed pull-to-refresh shows neither the error screen nor a load-more
                    // failure; only doFinally stops its animation.
                    loadingLayout.showError()
                }
                if (page != 1) {
                    // A failure on page 2 or later marks the footer as failed instead of replacing
                    // the content.
                    adapter?.loadMoreFail()
                }
            }, EmptyAction,
                Consumer { disposable: Disposable -> addDisposable(disposable) })
    }
}
