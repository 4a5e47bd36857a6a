/*
 * Shows a paged, pull-to-refresh list of meter detail rows in an XRecyclerView. It picks either
 * recharge detail or water usage history from its arguments. initData reads the arguments and
 * builds the adapter, bindRetryListeners connects refresh and load-more to requestPage, and
 * loadData starts a refresh. pageNumber is shared by the listeners and the response callbacks: it
 * is set before each request, the callbacks read it to choose between replacing and appending, and
 * it is rolled back when a load-more fails.
 */
package com.rallevel.homeplus.ui.meterdetail

import android.support.v7.widget.LinearLayoutManager
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import com.rallevel.homeplus.R
import com.rallevel.homeplus.adapter.base.AnimationHelper
import com.rallevel.homeplus.adapter.service.AmmeterDetailAdapter
import com.rallevel.homeplus.api2.ApiUrls
import com.rallevel.homeplus.entity.service.AmmeterDetailEntity
import com.rallevel.homeplus.ui.base.BaseFragment
import com.rallevel.homepluslib.http.basebean.ListResponse
import com.rallevel.homepluslib.net.HttpCallback
import com.rallevel.homepluslib.net.HttpClient
import okhttp3.Call
import okhttp3.Response

@SensorsDataFragmentTitle(title = "智能水表")
open class MeterDetailFragment : BaseFragment() {

    var adapter: AmmeterDetailAdapter? = null
    lateinit var myXrecyclerview: XRecyclerView
    private var isRecharge: Boolean = false
    var pageNumber = 1
    private var uuid: String? = null
    private var contractId: String? = null
    private var rechargeId: String? = null
    private var meterType: String? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_recycler
    }

    override fun initViews() {
    }

    override fun initData() {
        myXrecyclerview = rootView.findViewById(R.id.xrecyclerview)
        // When the argument is missing, this falls back to false, which selects the water history
        // request.
        isRecharge = arguments?.getBoolean("isRecharge") ?: false
        uuid = arguments?.getString("uuid")
        contractId = arguments?.getString("contractId")
        rechargeId = arguments?.getString("rechargeId")
        meterType = arguments?.getString("meterType")
        myXrecyclerview.apply {
            setLoadingMoreEnabled(true)
            layoutManager = LinearLayoutManager(this@MeterDetailFragment.context)
            // also keeps the AmmeterDetailAdapter in the fragment's field for setItems and
            // addItems, while the recycler gets whatever AnimationHelper.addSlideInAnimation
            // returns for it.
            adapter = AmmeterDetailAdapter(this@MeterDetailFragment.context, 1, isRecharge, true).also {
                this@MeterDetailFragment.adapter = it
            }.let {
                AnimationHelper.addSlideInAnimation(this, it)
            }
        }
    }

    override fun bindRetryListeners() {
        super.bindRetryListeners()
        myXrecyclerview.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {
                // The page number is set before the request, and onSuccess checks it: page 1
                // replaces the items, any other page appends.
                pageNumber = 1
                requestPage()
            }

            override fun onLoadMore() {
                // The page is advanced before the request. onError steps it back if that page
                // fails, so the next load-more asks for the same page.
                pageNumber++
                requestPage()
            }
        })
        // A retry from the empty state goes through loadData and therefore starts a refresh from
        // page 1.
        loadingLayout.setOnEmptyRetryClickListener { loadData() }
    }

    override fun loadData() {
        // This goes through the recycler's own refresh rather than calling requestPage directly,
        // so the refresh listener's page-1 path does the loading.
        myXrecyclerview.refresh()
    }

    fun requestPage() {
        val params = HashMap<String, Any>()
        val url: String
        // Recharge mode also sends rechargeId and meterType. Both modes ask for 10 rows per page
        // and send a null id as an empty string.
        if (isRecharge) {
            params["contractId"] = contractId ?: ""
            params["rechargeId"] = rechargeId ?: ""
            params["uuid"] = uuid ?: ""
            params["meterType"] = meterType ?: ""
            params["pagesize"] = 10
            params["page"] = pageNumber
            url = ApiUrls.rechargeDetailListUrl
        } else {
            params["uuid"] = uuid ?: ""
            params["contractId"] = contractId ?: ""
            params["pagesize"] = 10
            params["page"] = pageNumber
            url = ApiUrls.coldWaterHistoryListUrl
        }
        HttpClient.request(ApiUrls.getAppHost() + url, this, params, object : HttpCallback<ListResponse<AmmeterDetailEntity>>() {
            override fun onSuccess(t: ListResponse<AmmeterDetailEntity>?, call: Call?, response: Response?) {
                if (myXrecyclerview == null) return
                val list = t?.rows as List<AmmeterDetailEntity>
                when (pageNumber) {
                    1 -> {
                        adapter?.setItems(list)
                        myXrecyclerview.refreshComplete()
                        // Load-more stays on only while the shown count differs from the server
                        // total. For example, 10 rows against a total of 25 keeps it enabled.
                        myXrecyclerview.setLoadingMoreEnabled(adapter?.itemCount != t.total)
                    }
                    else -> {
                        adapter?.addItems(list)
                        // Once the appended rows reach the total, for example 10 + 10 + 5 against
                        // 25, the recycler is told there is no more.
                        if (adapter?.itemCount == t.total) {
                            myXrecyclerview.setNoMore(true)
                        } else {
                            myXrecyclerview.loadMoreComplete()
                        }
                    }
                }
                adapter?.notifyDataSetChanged()
                // The empty state appears only when the adapter holds nothing after this response,
                // so an empty later page keeps the rows already shown.
                if ((adapter?.itemCount ?: 0) > 0) loadingLayout.showContent() else loadingLayout.showEmpty(R.drawable.meter_img_empty_default, getString(R.string.please_wait), "暂时没有数据哦~")
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                super.onError(errorCode, errorMessage)
                if (myXrecyclerview == null) return
                // A failed refresh stays on page 1. A failed load-more steps the counter back to
                // the last page that loaded.
                if (pageNumber == 1) {
                    myXrecyclerview.refreshComplete()
                } else {
                    pageNumber--
                    myXrecyclerview.loadMoreComplete()
                }
                handleError(errorCode, errorMessage)
            }
        })
    }

}
