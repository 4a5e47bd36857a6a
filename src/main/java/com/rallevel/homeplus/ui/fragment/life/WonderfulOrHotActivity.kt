/*
 * Shows a paged, pull-to-refresh list of channel items whose title and adapter depend on an
 * integer page type read from the launch intent. initViews builds the adapter, setListeners wires
 * refresh, load-more and item clicks to it, and initData makes the first request. Every fetch goes
 * through requestData, which uses and advances the shared page counter. An event-bus subscription
 * updates like, comment and view counts on items already loaded, and onDestroy disposes it.
 */
package com.rallevel.homeplus.ui.fragment.life

import android.annotation.SuppressLint
import android.support.v7.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.rallevel.homeplus.R
import com.rallevel.homeplus.api.ChannelApi
import com.rallevel.homeplus.entity.service.ChannelDataEntity
import com.rallevel.homeplus.event.show.NotifyNumEvent
import com.rallevel.homeplus.ui.base.BaseActivity
import com.rallevel.homeplus.utils.AppNavigator
import com.rallevel.homeplus.weiget.LoadMoreFooter
import com.rallevel.homepluslib.utils.RxBus
import com.rallevel.homepluslib.widget.refresh.RefreshFrameLayout
import com.rallevel.homepluslib.widget.refresh.SimpleRefreshListener

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_wonderful_or_hot.*

@NBSInstrumented
class WonderfulOrHotActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_wonderful_or_hot
    }

    override fun initInject() {
    }

    private var adapter: WonderfulOrHotAdapter? = null
    // Page type from the intent extra; 0 to 3 select the title, and any other value leaves it
    // unset.
    private var pageType = 0
    // Next page to fetch; it is reset to 1 on refresh and incremented after each successful
    // response.
    private var page = 1
    private var subscription: Disposable? = null

    override fun setListeners() {
        super.setListeners()
        // Pull-to-refresh restarts from page 1, and setNewData then replaces the list.
        mRefreshLayout.setOnRefreshListener(object : SimpleRefreshListener() {
            override fun onRefresh(frame: RefreshFrameLayout) {
                page = 1
                requestData(true)
            }
        })
        // Both listeners attach only if the adapter is already non-null here.
        adapter?.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            requestData(true)
        }, mRcvList)
        adapter?.setOnItemClickListener { adapter, view, position ->
            val bean = adapter.getItem(position) as ChannelDataEntity.ChannelDataBean
            AppNavigator.openChannel(mActivity, bean, null)
        }
    }

    override fun initViews() {
        // Falls back to 0 when there is no intent, no extras or no key.
        pageType = intent?.extras?.getInt("page_type", 0) ?: 0
        mRcvList.layoutManager = LinearLayoutManager(mActivity)
        adapter = WonderfulOrHotAdapter(pageType)
        adapter?.setEnableLoadMore(true)
        adapter?.setLoadMoreView(LoadMoreFooter())
        mRcvList.adapter = adapter
        when (pageType) {
            0 -> mTitleBar.setmCenterDesc(getString(R.string.wonderful_review))
            1 -> mTitleBar.setmCenterDesc(getString(R.string.young_life))
            2 -> mTitleBar.setmCenterDesc(getString(R.string.young_hot))
            3 -> mTitleBar.setmCenterDesc(getString(R.string.story))
        }
    }

    override fun registerEvents() {
        super.registerEvents()
        subscription = RxBus.getInstance().observe(NotifyNumEvent::class.java).subscribe(object : Consumer<NotifyNumEvent> {
            override fun accept(notifyNumEvent: NotifyNumEvent) {
                val id = notifyNumEvent.id

                // Bump the counter of the first matching item only
                adapter?.data?.forEach {
                    // Event type 0 counts a like, 1 a comment and 2 a view; any other type still
                    // triggers a redraw.
                    if (id == it.id) {
                        if (notifyNumEvent.type == 0) {
                            it.ups = it.ups + 1
                        } else if (1 == notifyNumEvent.type) {
                            it.comments = it.comments + 1
                        } else if (2 == notifyNumEvent.type) {
                            it.views = it.views + 1
                        }
                        adapter?.notifyDataSetChanged()
                        // Returns from accept, not only from the forEach lambda, because forEach
                        // is inline.
                        return
                    }
                }
            }
        })
    }

    override fun initData() {
        requestData(false)
    }

    @SuppressLint("CheckResult")
    private fun requestData(init: Boolean) {
        // Requests 10 rows per page.
        ChannelApi.getChannelDataList(pageType, page, 10)
                .doOnSubscribe {
                    if (!init) {
                        mLoadingLayout.showLoading()
                    }
                }
                .doFinally(Action {
                    if (init) {
                        mRefreshLayout.refreshComplete()
                    }
                })
                .subscribe({
                    val list = it.rows
                    // Only the first page decides between content and the empty layout, based on
                    // the server's total.
                    if (page == 1) {
                        if (it.total != 0) {
                            mLoadingLayout.showContent()
                        } else {
                            mLoadingLayout.showEmpty()
                        }
                    }
                    if (page == 1) {
                        adapter?.setNewData(list)
                    } else {
                        adapter?.addData(list)
                        adapter?.notifyDataSetChanged()
                    }
                    // Paging stops once the loaded count equals total; for example, with total 25
                    // this happens after page 3 brings the count from 20 to 25.
                    if (adapter != null && adapter!!.data != null && adapter!!.data.size == it.total) {
                        adapter?.loadMoreEnd(true)
                    } else {
                        adapter?.loadMoreComplete()
                    }
                    page += 1
                }, {
                    if (!init) {
                        mLoadingLayout.showError()
                    }
                    if (page != 1) {
                        adapter?.loadMoreFail()
                    }
                }, {}, {
                    // The request's disposable goes to the base class through addDisposable.
                    addDisposable(it)
                })

    }

    override fun onDestroy() {
        super.onDestroy()
        subscription?.dispose()
    }

}
