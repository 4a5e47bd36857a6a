/*
 * Shows recommended projects as a paged list loaded through CrmApi.listRecommendedProjects. The
 * adapter is built with flex values read from the local database. Page 1 is loaded again whenever
 * a FriendsUpdateEvent or an AssistanceUpdateEvent arrives on RxBus, and tapping a row opens
 * FriendsDetailsActivity. Paging follows the same pattern as the sibling list: requestPage sets
 * pageIndex, posts RefreshEvent for page 1 and rolls back a failed load-more. The lateinit view
 * and adapter come from initData, so the listeners bound in bindRetryListeners need it to have run
 * first.
 */
package com.rallevel.homeplus.ui.fragment.mine

import android.annotation.SuppressLint
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import com.rallevel.homeplus.R
import com.rallevel.homeplus.adapter.base.AnimationHelper
import com.rallevel.homeplus.adapter.base.BaseRecyclerAdapter
import com.rallevel.homeplus.adapter2.MyRecommendAdapter
import com.rallevel.homeplus.api.CrmApi
import com.rallevel.homeplus.dao.impl.FlexValuesDao
import com.rallevel.homeplus.event.agent.FriendsUpdateEvent
import com.rallevel.homeplus.event.task.AssistanceUpdateEvent
import com.rallevel.homeplus.event.mine.RefreshEvent
import com.rallevel.homeplus.entity.mine.MyRecommendEntity
import com.rallevel.homeplus.ui.activity.mine.FriendsDetailsActivity
import com.rallevel.homeplus.ui.base.BaseFragment
import com.rallevel.homepluslib.utils.RxBus

@SensorsDataIgnoreTrackAppViewScreen
class MyRecommendFragment : BaseFragment() {

    private var recommendList = ArrayList<MyRecommendEntity>()
    private lateinit var myRecommendAdapter: MyRecommendAdapter
    private lateinit var mMyRecommendRcv: XRecyclerView

    companion object {
        fun newInstance() = MyRecommendFragment()
    }

    override fun getLayoutId() = R.layout.fragment_my_recommend

    override fun initViews() {}

    override fun initData() {
        mMyRecommendRcv = rootView.findViewById(R.id.mMyRecommendRcv)
        mMyRecommendRcv.setLoadingMoreEnabled(true)
        mMyRecommendRcv.setPullRefreshEnabled(false)
        mMyRecommendRcv.layoutManager = LinearLayoutManager(context)
        val helper = databaseHelper

        // The lookup runs during initData and finishes before the adapter is created; its result
        // is passed to the adapter as it stands.
        val flexValuesEntityList = FlexValuesDao(helper).queryByType("80006")
        myRecommendAdapter = MyRecommendAdapter(context, 1, flexValuesEntityList)
        mMyRecommendRcv.adapter = AnimationHelper.addSlideInAnimation(mMyRecommendRcv, myRecommendAdapter)
    }

    @SuppressLint("CheckResult")
    override fun bindRetryListeners() {
        super.bindRetryListeners()

        /**
         * 监听推荐列表内部数据更新事件
         */
        RxBus.getInstance().observe(FriendsUpdateEvent::class.java)
                .subscribe({
                    // When the list already has rows, the reload counts as a refresh, so existing
                    // content is not covered by the loading layout. An empty list shows it.
                    requestPage(1, recommendList.isNotEmpty())
                }, {}, {}, { addDisposable(it) })

        // An assistance update triggers the same page-1 reload as a friends update.
        RxBus.getInstance().observe(AssistanceUpdateEvent::class.java)
                .subscribe({
                    requestPage(1, recommendList.isNotEmpty())
                }, {}, {}, { addDisposable(it) })

        mMyRecommendRcv.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {
                requestPage(1, true)
            }

            override fun onLoadMore() {
                // Pre-increment; on failure requestPage decrements it back, keeping page numbers
                // contiguous.
                requestPage(++pageIndex, true)
            }

        })

        myRecommendAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, anyBean: Any?, position: Int) {
                // The cast throws if the adapter passes a bean that is not a MyRecommendEntity.
                FriendsDetailsActivity.start(activity, anyBean as MyRecommendEntity)
            }
        })
    }

    override fun loadData() {

    }

    override fun onLazyLoad() {
        super.onLazyLoad()
        // This is the only request made with isRefresh false, so only it shows the loading layout.
        requestPage(1, false)
    }

    fun setRefreshEnabled(enabled: Boolean) {
        mMyRecommendRcv.setPullRefreshEnabled(enabled)
    }

    override fun getScrollableView(): XRecyclerView = mMyRecommendRcv

    @SuppressLint("CheckResult")
    private fun requestPage(page: Int, isRefresh: Boolean) {
        if (page == 1) {
            // This also fires for reloads triggered by the two update events above.
            RxBus.getInstance().post(RefreshEvent())
        }

        pageIndex = page

        CrmApi.listRecommendedProjects(pageIndex, pageSize)
                .doOnSubscribe { if (!isRefresh) loadingLayout.showLoading() }
                .subscribe({
                    setListData(mMyRecommendRcv, recommendList, it.rows, myRecommendAdapter, isRefresh)
                }, {
                    // A failed load-more leaves pageIndex on the last page that succeeded, never
                    // below 1.
                    if (pageIndex > 1) pageIndex--
                    showListError(mMyRecommendRcv, it, isRefresh)
                }, {}, {
                    addDisposable(it)
                })
    }
}
