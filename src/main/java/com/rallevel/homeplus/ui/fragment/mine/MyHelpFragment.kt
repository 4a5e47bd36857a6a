/*
 * Shows the signed-in user's assistance records as a paged list loaded through
 * CrmApi.listAssistances, and opens an assistance page in WebViewActivity both when a row is
 * tapped and when the adapter reports a share click. initData creates the list view and adapter,
 * bindRetryListeners attaches the load-more and item-click handlers, and onLazyLoad asks for the
 * first page. Every request goes through requestPage, which keeps the inherited pageIndex in step
 * with the page asked for. bindRetryListeners, setRefreshEnabled and getScrollableView read
 * lateinit fields that only initData assigns, so they need initData to have run first.
 */
package com.rallevel.homeplus.ui.fragment.mine

import android.annotation.SuppressLint
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import com.rallevel.homeplus.AppApplication
import com.rallevel.homeplus.R
import com.rallevel.homeplus.adapter.base.AnimationHelper
import com.rallevel.homeplus.adapter.base.BaseRecyclerAdapter
import com.rallevel.homeplus.adapter2.MyAssistanceAdapter
import com.rallevel.homeplus.api.CrmApi
import com.rallevel.homeplus.api2.ApiUrls
import com.rallevel.homeplus.event.mine.RefreshEvent
import com.rallevel.homeplus.entity.mine.MyAssistanceEntity
import com.rallevel.homeplus.ui.activity.others.WebViewActivity
import com.rallevel.homeplus.ui.base.BaseFragment
import com.rallevel.homepluslib.utils.RxBus
import org.jetbrains.anko.startActivity

@SensorsDataFragmentTitle(title = "我与好友-我的助力")
class MyHelpFragment : BaseFragment(), MyAssistanceAdapter.OnShareClickListener {

    /**
     * One list instance is passed to setListData for every page, so each page's rows are handed
     * over together with this accumulated list.
     */
    private var assistanceList = ArrayList<MyAssistanceEntity>()
    private lateinit var myHelpAdapter: MyAssistanceAdapter
    private lateinit var mMyHelpRcv: XRecyclerView

    companion object {
        fun newInstance() = MyHelpFragment()
    }

    override fun getLayoutId() = R.layout.fragment_my_help

    override fun initViews() {}

    override fun initData() {
        mMyHelpRcv = rootView.findViewById(R.id.mMyHelpRcv)
        // Load-more starts on and pull-to-refresh off; the host can turn pull-to-refresh on later
        // through setRefreshEnabled.
        mMyHelpRcv.setLoadingMoreEnabled(true)
        mMyHelpRcv.setPullRefreshEnabled(false)
        mMyHelpRcv.layoutManager = LinearLayoutManager(context)
        // The fragment passes itself as the share listener, so the adapter's share action reaches
        // onShareClick.
        myHelpAdapter = MyAssistanceAdapter(context, 1, this)
        // The view gets the adapter returned by AnimationHelper, not myHelpAdapter itself.
        mMyHelpRcv.adapter = AnimationHelper.addSlideInAnimation(mMyHelpRcv, myHelpAdapter)
    }

    override fun bindRetryListeners() {
        super.bindRetryListeners()

        mMyHelpRcv.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {
                requestPage(1, true)
            }

            override fun onLoadMore() {
                // pageIndex is raised before the call. If the request fails, requestPage lowers it
                // again, so 2 becomes 3 and then goes back to 2.
                requestPage(++pageIndex, true)
            }

        })

        myHelpAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, anyBean: Any?, position: Int) {
                // The cast throws if the adapter hands over any other bean type.
                val entity = anyBean as MyAssistanceEntity
                val activityId = entity.activityId.toString()
                val userId = AppApplication.userData.id
                var url = "/crm/pubReq/wxActivities/assistance/assistanceView?activityId=${activityId}&userId=${userId}"
                // Optional ids are added only when they are positive. For example, activityId 12,
                // userId 5, assistanceId 0 and installmentId 7 give
                // "...?activityId=12&userId=5&installmentId=7".
                if (entity.assistanceId > 0) url += "&assistanceId=${entity.assistanceId}"
                if (entity.installmentId > 0) url += "&installmentId=${entity.installmentId}"
                // The app host is put in front of the relative path, and the page opens without
                // the extra title bar.
                activity.startActivity<WebViewActivity>("extra_url" to "${ApiUrls.getAppHost()}$url", "show_extra_title" to false)
            }
        })
    }

    override fun loadData() {}

    @SuppressLint("CheckResult")
    override fun onLazyLoad() {
        super.onLazyLoad()
        // isRefresh is false only on this first load, so it is the only request that shows the
        // full loading layout.
        requestPage(1, false)
    }

    /**
     * Builds the same URL as the item click, so sharing and tapping open the same page.
     */
    override fun onShareClick(entity: MyAssistanceEntity) {
        val activityId = entity.activityId.toString()
        val userId = AppApplication.userData.id
        var url = "/crm/pubReq/wxActivities/assistance/assistanceView?activityId=${activityId}&userId=${userId}"
        if (entity.assistanceId > 0) url += "&assistanceId=${entity.assistanceId}"
        if (entity.installmentId > 0) url += "&installmentId=${entity.installmentId}"
        activity.startActivity<WebViewActivity>("extra_url" to "${ApiUrls.getAppHost()}$url", "show_extra_title" to false)
    }

    fun setRefreshEnabled(enabled: Boolean) {
        mMyHelpRcv.setPullRefreshEnabled(enabled)
    }

    @SuppressLint("CheckResult")
    private fun requestPage(page: Int, isRefresh: Boolean) {
        if (page == 1) {
            // RefreshEvent is posted on every page-1 request, including pull-to-refresh.
            RxBus.getInstance().post(RefreshEvent())
        }

        pageIndex = page

        CrmApi.listAssistances(pageIndex, pageSize)
                .doOnSubscribe { if (!isRefresh) loadingLayout.showLoading() }
                .subscribe({
                    setListData(mMyHelpRcv, assistanceList, it.rows, myHelpAdapter, isRefresh)
                }, {
                    // This undoes the increment from onLoadMore so the next load-more asks for the
                    // same page again. A failed first page stays at 1.
                    if (pageIndex > 1) pageIndex--
                    showListError(mMyHelpRcv, it, isRefresh)
                }, {}, {
                    // The subscription is registered with addDisposable as soon as it starts.
                    addDisposable(it)
                })
    }

    override fun getScrollableView(): XRecyclerView = mMyHelpRcv
}
