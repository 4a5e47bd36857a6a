/*
 * Shows the tenant registration records of one contract in a pull-to-refresh list. initViews reads
 * the contract id and builds the adapter, and initData runs the first load. Pull-to-refresh, or a
 * RecordSubmittedEvent from RxBus, loads the list again. Every load goes through loadRenters,
 * which switches the loading layout only for non-refresh loads and stops the list's refresh
 * indicator when the request ends.
 */
package com.rallevel.homeplus.ui.activity.service

import android.annotation.SuppressLint
import android.support.v7.widget.LinearLayoutManager
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ObjectUtils
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.rallevel.homeplus.R
import com.rallevel.homeplus.adapter.service.TenantRecordAdapter
import com.rallevel.homeplus.api.TenantApi
import com.rallevel.homeplus.adapter.base.AnimationHelper
import com.rallevel.homeplus.dao.impl.FlexValuesDao
import com.rallevel.homeplus.entity.service.TenantRecordEntity
import com.rallevel.homeplus.event.service.RecordSubmittedEvent
import com.rallevel.homeplus.ui.activity.house.RenterDetailsActivity
import com.rallevel.homeplus.ui.base.BaseActivity
import com.rallevel.homepluslib.http.basebean.ListResponse
import com.rallevel.homepluslib.utils.RxBus
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_renter_list.*
import org.jetbrains.anko.startActivity

/**
 * 租客登记记录
 */
@NBSInstrumented
class RenterListActivity : BaseActivity() {

    /**
     * Contract whose records are requested; stays 0 when the launching intent has no contract
     * extra.
     */
    private var contractId: Long = 0

    private var adapter: TenantRecordAdapter? = null

    /**
     * With isRefresh true, loading, content, empty and error states are not shown, so the items
     * already on screen stay visible while the request runs.
     */
    @SuppressLint("CheckResult")
    private fun loadRenters(isRefresh: Boolean = false) {
        // The four subscribe callbacks are data, error, completion (does nothing) and
        // subscription; the subscription callback hands the Disposable to addDisposable.
        TenantApi.getTenantRegisterList(contractId)
                .doOnSubscribe(Consumer { if (!isRefresh) loading_layout.showLoading() }) // 显示加载中
                .doFinally(Action { mRcvRenter.refreshComplete() })
                .subscribe(Consumer<ListResponse<TenantRecordEntity>> {
                    // An empty or null data list counts as no records.
                    if (ObjectUtils.isNotEmpty(it.data)) {
                        // 显示内容
                        if (!isRefresh) loading_layout.showContent()
                        // New data replaces the whole list rather than being appended.
                        adapter?.replaceItems(it.data)
                    } else {
                        if (!isRefresh) loading_layout.showEmpty()
                    }
                }, Consumer<Throwable> {
                    // A failed refresh is ignored, so the items already shown stay on screen.
                    if (isRefresh) {
                    } else {
                        if (!(NetworkUtils.isConnected())) {
                            loading_layout.showNoNetwork() // 显示无网状态
                        } else {
                            loading_layout.showError() // 显示错误状态
                        }
                    }
                }, NoOpAction(), Consumer { addDisposable(it) })
    }

    @SuppressLint("CheckResult")
    override fun initData() {
        loadRenters()
    }

    override fun initViews() {
        // Must run before initData so the first request uses the contract id passed in the intent.
        contractId = intent.getLongExtra("extra_contract_id", 0)

        mRcvRenter.layoutManager = LinearLayoutManager(this)
        mRcvRenter.setLoadingMoreEnabled(false)

        val valuesDao = FlexValuesDao(databaseHelper)
        // The matching flex values are passed to the adapter together with the records.
        val recordTypeFlexList = valuesDao.queryByType("10100110")
        adapter = TenantRecordAdapter(this, 1, recordTypeFlexList)
        mRcvRenter.adapter = AnimationHelper.addSlideInAnimation(mRcvRenter, adapter)
        // Opens the details of the tapped record, keyed by its customer id and tenant id.
        adapter?.setOnItemClickListener { _, _, item, _ ->
            val extraCustomerId = "extra_customer_id"
            val extraTenantId = "extra_tenant_id"

            val detail = item as TenantRecordEntity
            startActivity<RenterDetailsActivity>(extraCustomerId to detail.customerId,
                    extraTenantId to detail.tenantId)
        }
    }

    private var subscription: Disposable? = null
    override fun initEvents() {
        super.initEvents()

        // A submitted record triggers a full reload with loading states; the subscription is
        // disposed in onDestroy.
        subscription = RxBus.getInstance()
                .observe(RecordSubmittedEvent::class.java)
                .subscribe(Consumer { initData() })
    }

    override fun bindViewListeners() {
        super.bindViewListeners()
        mRcvRenter.setLoadingListener(object : XRecyclerView.LoadingListener {

            override fun onRefresh() {
                // Pulling on an empty list acts as a first load, for example showing loading and
                // then empty. With items shown, only the list contents change.
                loadRenters(ObjectUtils.isNotEmpty(adapter?.items))
            }

            override fun onLoadMore() {

            }
        })
    }

    override fun initParams() {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_renter_list
    }

    override fun onDestroy() {
        super.onDestroy()
        subscription?.dispose()
    }
}
