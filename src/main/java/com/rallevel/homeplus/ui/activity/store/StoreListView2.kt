/*
 * Builds one tab of a store page that lists either house types or individual listings in a paged,
 * pull-to-refresh RecyclerView. createView must be called first: it stores the activity and the
 * request holder, binds and configures the views, and starts the first load. Initial load, retry,
 * pull-to-refresh, load-more and the public refresh all go through loadData. loadData picks the
 * API by mode, pages through RentListRequest.page on the holder's request, and updates the
 * LoadingLayout and that mode's adapter. Tapping a type row fetches its rooms and shows a
 * HouseTypePopup, while tapping a listing opens its detail screen.
 */
package com.rallevel.homeplus.ui.activity.store

import android.annotation.SuppressLint
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.rallevel.homeplus.R
import com.rallevel.homeplus.api.HouseApi
import com.rallevel.homeplus.api.HouseApi2
import com.rallevel.homeplus.dao.impl.FlexValuesDao2
import com.rallevel.homeplus.entity.house.HouseTypeEntity
import com.rallevel.homeplus.entity.house.RentListData
import com.rallevel.homeplus.entity.house.RentListRequest
import com.rallevel.homeplus.ui.activity.house.HelpFindHouseActivity
import com.rallevel.homeplus.ui.activity.house.HouseDetailActivity
import com.rallevel.homeplus.ui.base.BaseActivity
import com.rallevel.homeplus.utils.AppNavigator
import com.rallevel.homeplus.utils.NumberUtils
import com.rallevel.homeplus.utils.SensorDataHelper
import com.rallevel.homeplus.weiget.HomePlusRefreshLayout
import com.rallevel.homeplus.weiget.HouseTypePopup
import com.rallevel.homeplus.weiget.LoadMoreFooterView
import com.rallevel.homepluslib.http.basebean.ListResponse
import com.rallevel.homepluslib.widget.LoadingLayout
import com.rallevel.homepluslib.widget.refresh.RefreshFrameLayout
import com.rallevel.homepluslib.widget.refresh.RefreshListener
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Action
import io.reactivex.functions.Function

class StoreListView2 {

    /**
     * Set by createView, and until then every null-safe use of it does nothing; the listing click
     * handler dereferences it with !!.
     */
    private var activity: BaseActivity? = null
    /** 持有筛选请求的宿主 */
    private var requestHolder: RentRequestHolder? = null

    /** 列表 */
    private var recyclerView: RecyclerView? = null
    /** 户型列表 */
    private var typeAdapter: StoreHouseTypeAdapter? = null
    /** 房源列表 */
    private var houseAdapter: StoreHouseListAdapter? = null

    /** 页面状态管理 */
    private var loadingLayout: LoadingLayout? = null

    /** 户型弹出框 */
    private var typePopup: HouseTypePopup? = null

    /**
     * Its listener resets the page and reloads, and doFinally in loadData ends its indicator for
     * loads started with isRefresh true.
     */
    private var refreshLayout: HomePlusRefreshLayout? = null

    /** 是否是户型模式 */
    private var isTypeMode = true

    /** 最近一次加载请求的序号 */
    private var loadSeq = 0

    /**
     * Order matters: the mode and holder are stored before setupViews picks an adapter, and
     * bindViews fills the view fields before setupViews attaches adapters and listeners to them.
     */
    fun createView(activity: BaseActivity, isTypeMode: Boolean, requestHolder: RentRequestHolder): View {
        this.activity = activity
        this.requestHolder = requestHolder
        this.isTypeMode = isTypeMode
        val view = View.inflate(activity, R.layout.layout_list_store, null)
        bindViews(view)
        setupViews()
        // The first load passes isRefresh false, so the whole area shows the loading state and no
        // progress dialog appears.
        loadData(false, false)
        return view
    }

    /**
     * 设置View
     */
    private fun setupViews() {

        // Each instance creates only one of the two adapters, chosen by the mode fixed in
        // createView; the other stays null, so its ?. calls in loadData do nothing.
        recyclerView?.layoutManager = LinearLayoutManager(activity)
        if (isTypeMode) {
            typeAdapter = StoreHouseTypeAdapter()
            typeAdapter?.setEnableLoadMore(true)
            typeAdapter?.setLoadMoreView(LoadMoreFooterView())
            recyclerView?.adapter = typeAdapter
            // Load-more passes isRefresh true so the full-page loading state does not cover rows
            // already listed; the page was already advanced by the previous successful load.
            typeAdapter?.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
                override fun onLoadMoreRequested() {
                    loadData(true, false)
                }
            }, recyclerView)
            typeAdapter?.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                    // The position + 1 below sends a 1-based row position to analytics.
                    val data = adapter!!.getItem(position) as RentListData
                    //神策埋点，户型列表
                    SensorDataHelper.trackAppClickWithPosition(SensorDataHelper.SensorPropertyPage.STORE_TYPE_PAGE.pageName,
                            SensorDataHelper.SensorPropertyModule.STORE_TYPE_LIST_MODULE.moduleName, data.houseTypeName, position + 1)
                    showTypeDetail(toHouseTypeEntity(data))
                }
            }
        } else {
            houseAdapter = StoreHouseListAdapter()
            houseAdapter?.setEnableLoadMore(true)
            houseAdapter?.setLoadMoreView(LoadMoreFooterView())
            recyclerView?.adapter = houseAdapter
            houseAdapter?.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
                override fun onLoadMoreRequested() {
                    loadData(true, false)
                }
            }, recyclerView)
            houseAdapter?.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                    val data = adapter!!.getItem(position) as RentListData
                    //神策埋点，房源列表
                    SensorDataHelper.trackAppClickWithPosition(SensorDataHelper.SensorPropertyPage.STORE_HOUSE_PAGE.pageName,
                            SensorDataHelper.SensorPropertyModule.STORE_HOUSE_LIST_MODULE.moduleName, data.showName, position + 1)
                    val roomId: String = data.roomId.toString()
                    // A room id of "0" is sent as an empty room id: roomId 0 gives "" while 37
                    // gives "37".
                    val room_id = if (TextUtils.equals(roomId, "0")) "" else roomId
                    HouseDetailActivity.startDistributed(activity!!, data.houseEntrustId.toString(), room_id, data.id.toString() + "",
                            data.isDistributed, AppNavigator.toWebUrl(data.imagePath))
                }
            }
        }
        // Resetting page to 1 makes the reply replace the adapter data instead of appending to it.
        refreshLayout?.setOnRefreshListener(object : RefreshListener {
            override fun onRefresh(ptrFrameLayout: RefreshFrameLayout?) {
                requestHolder?.rentRequest?.page = 1
                loadData(true, false)
            }
        })
        // The empty-state button does not reload; it records which mode's page it was tapped on
        // and opens the help-find-house screen.
        loadingLayout?.setOnEmptyRetryClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                //神策埋点，房源/门店 空页面点击“帮我找房”
                SensorDataHelper
                        .trackAppClick((if (isTypeMode) SensorDataHelper.SensorPropertyPage.STORE_TYPE_PAGE else SensorDataHelper.SensorPropertyPage.STORE_HOUSE_PAGE).pageName, (if (isTypeMode) SensorDataHelper.SensorPropertyModule.STORE_TYPE_LIST_MODULE else SensorDataHelper.SensorPropertyModule.STORE_HOUSE_LIST_MODULE).moduleName, "帮我找房");
                HelpFindHouseActivity.start(activity)
            }

        })
        // Retry from the error state reloads with the full-page loading view, and the page is not
        // reset, so it requests the same page that failed.
        loadingLayout?.setOnRetryClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                loadData(false, false)
            }

        })
    }


    /**
     * 加载数据
     */
    @SuppressLint("CheckResult")
    private fun loadData(isRefresh: Boolean, showProgress: Boolean) {
        // Only the reply to the most recent load is applied.
        val seq = ++loadSeq
        // just plus flatMap picks and calls the API for the mode only when the chain is
        // subscribed, so the request uses the holder's page as it stands at that moment.
        Observable.just(isTypeMode)
                .flatMap(object : Function<Boolean, Observable<ListResponse<RentListData>>> {
                    override fun apply(isTypeMode: Boolean): Observable<ListResponse<RentListData>> {
                        // Without a request in the holder a fresh RentListRequest is sent, but the
                        // page checks below still read the holder's request.
                        val rentRequest = requestHolder?.rentRequest ?: RentListRequest()
                        if (!isTypeMode) {//房源
                            return HouseApi2.getDistributedHousingByRequest(rentRequest)
                        }
                        return HouseApi2.getHouseTypeListByRequest(rentRequest)
                    }
                })
                .doOnSubscribe(object : Consumer<Disposable> {
                    override fun accept(disposable: Disposable?) {
                        if (!isRefresh) {
                            loadingLayout?.showLoading()
                        }
                        if (showProgress) {
                            activity?.showLoading()
                        }
                    }

                })
                .doFinally(object : Action {
                    override fun run() {
                        if (isRefresh) {
                            refreshLayout?.refreshComplete()
                        }
                        if (showProgress) {
                            activity?.hideLoading()
                        }
                    }
                })
                .subscribe(object : Consumer<ListResponse<RentListData>> {
                    override fun accept(t: ListResponse<RentListData>?) {
                        // Stale replies leave the adapters and the page untouched, though
                        // doFinally still runs for them.
                        if (seq != loadSeq) {
                            return
                        }
                        val list = t!!.rows
                        // Only a first-page reply chooses between the content and empty views,
                        // based on the server's total, so an empty later page never shows the
                        // empty state.
                        if (requestHolder?.rentRequest?.page == 1) {
                            if (t.total != 0) {
                                loadingLayout?.showContent()
                            } else {
                                loadingLayout?.showEmpty()
                            }
                        }
                        // Page 1, from the first load, a retry or a refresh, replaces the list;
                        // later pages append to it.
                        if (requestHolder?.rentRequest?.page == 1) {
                            if (isTypeMode) {
                                typeAdapter?.setNewData(list)
                            } else {
                                houseAdapter?.setNewData(list)
                            }
                        } else {
                            if (isTypeMode) {
                                typeAdapter?.addData(list)
                                typeAdapter?.notifyDataSetChanged()
                            } else {
                                houseAdapter?.addData(list)
                                houseAdapter?.notifyDataSetChanged()
                            }
                        }

                        val rentRequest = requestHolder?.rentRequest
                        // The page advances after every successful reply, so after page 1 loads
                        // the request reads 2 and the next load-more asks for page 2.
                        rentRequest?.page = (requestHolder?.rentRequest?.page ?: 1) + 1

                        // Compares the rows held against the server's total: with a total of 25,
                        // holding 25 calls loadMoreEnd(true) and paging stops, while holding 20
                        // calls loadMoreComplete so reaching the footer requests the next page.
                        if (isTypeMode) {
                            if (typeAdapter?.data?.size == t.total) {
                                typeAdapter?.loadMoreEnd(true)
                            } else {
                                typeAdapter?.loadMoreComplete()
                            }
                        } else {
                            if (houseAdapter?.data?.size == t.total) {
                                houseAdapter?.loadMoreEnd(true)
                            } else {
                                houseAdapter?.loadMoreComplete()
                            }
                        }
                    }

                }, object : Consumer<Throwable> {
                    override fun accept(t: Throwable?) {
                        if (seq != loadSeq) {
                            return
                        }
                        // A failed refresh or load-more keeps the existing rows; only the initial
                        // load and a retry switch to the error view.
                        if (!isRefresh) {
                            loadingLayout?.showError()
                        }
                        // On page 1 the load-more footer is left alone; on later pages it is
                        // marked as failed.
                        if (requestHolder?.rentRequest?.page == 1) {
                            return
                        }
                        if (isTypeMode) {
                            typeAdapter?.loadMoreFail()
                        } else {
                            houseAdapter?.loadMoreFail()
                        }
                    }

                }, EmptyLoadAction, object : Consumer<Disposable> {
                    override fun accept(t: Disposable) {
                        activity?.addDisposable(t)
                    }

                })
    }

    /**
     * 更新页面
     */
    fun refresh() {
        // Restarts at page 1, keeps the current rows on screen while loading, and shows the
        // activity's loading dialog until the reply arrives.
        requestHolder?.rentRequest?.page = 1
        loadData(true, true)
    }

    /**
     * 显示户型详情
     *
     * @param houseTypeEntity 户型的EntityData
     */
    @SuppressLint("CheckResult")
    private fun showTypeDetail(houseTypeEntity: HouseTypeEntity) {
        // This id is the string built from houseTypeId in toHouseTypeEntity.
        val id: String = houseTypeEntity.id
        HouseApi.ReserveApi.getRoomsByHouseType(id)
                .doOnSubscribe {
                    activity?.showLoading()
                }
                .doFinally {
                    activity?.hideLoading()
                }
                .subscribe(Consumer {
                    // When the room list is null or empty nothing is shown, and
                    // IgnoreErrorConsumer drops errors, so a failed lookup only hides the loading
                    // dialog.
                    if (ObjectUtils.isNotEmpty(it.data)) {
                        val fDao = FlexValuesDao2(activity?.databaseHelper)
                        // typePopup keeps only the latest popup; fDao reads the values for the
                        // given type code from the activity's database.
                        typePopup = HouseTypePopup(activity, it.data, houseTypeEntity, fDao.queryByType("10000003"), true)
                        typePopup?.showDialog()
                    }
                }, IgnoreErrorConsumer, EmptyAction, Consumer {
                    activity?.addDisposable(it)
                })
    }

    /**
     * 转换RentListData数据
     */
    private fun toHouseTypeEntity(data: RentListData): HouseTypeEntity {
        // priceRange joins the min and max prices, each passed through
        // NumberUtils.stripTrailingZeros, as "min-max/月", and rentAmountDemand takes the min price
        // alone.
        val houseTypeEntity = HouseTypeEntity()
        houseTypeEntity.name = data.houseTypeName
        houseTypeEntity.id = data.houseTypeId.toString() + ""
        houseTypeEntity.decorateType = data.decorateType
        houseTypeEntity.imagePath = data.imagePath
        houseTypeEntity.area = data.area.toString() + ""
        houseTypeEntity.houseType = formatHouseType(data.houseNum, data.hallNum, data.toiletNum)
        houseTypeEntity.priceRange = (NumberUtils.stripTrailingZeros(data.minPrice.toString() + "")
                + "-" + NumberUtils.stripTrailingZeros(data.maxPrice.toString() + "") + "/月")
        houseTypeEntity.rentAmountDemand = data.minPrice.toString() + ""
        return houseTypeEntity
    }

    /**
     * @param houseNum - 室.
     * @param hallNum  - 厅.
     * @param toiletNum- 卫.
     * @return 格式： 2室2厅1卫
     */
    private fun formatHouseType(houseNum: Int, hallNum: Int, toiletNum: Int): String {
        // Zero counts are left out: (2, 0, 1) gives "2室1卫" and (0, 0, 0) gives an empty string.
        val stringBuilder = StringBuilder()
        if (0 != houseNum) {
            stringBuilder.append("${houseNum}室")
        }
        if (0 != hallNum) {
            stringBuilder.append("${hallNum}厅")
        }
        if (0 != toiletNum) {
            stringBuilder.append("${toiletNum}卫")
        }
        return stringBuilder.toString()
    }

    private fun bindViews(view: View?) {
        // Side padding is 20dp and bottom padding 15dp; with clipToPadding false, rows scroll
        // through the padding instead of being cut at its edge.
        recyclerView = view?.findViewById<View>(R.id.recycler_view) as RecyclerView?
        recyclerView?.setPadding(
                SizeUtils.dp2px(20f),
                0,
                SizeUtils.dp2px(20f),
                SizeUtils.dp2px(15f)
        )
        recyclerView?.clipToPadding = false
        loadingLayout = view?.findViewById<View>(R.id.loading_layout) as LoadingLayout?
        refreshLayout = view?.findViewById<View>(R.id.refresh_layout) as HomePlusRefreshLayout?
    }

    /**
     * Passed as the error handler so a failed room lookup is swallowed instead of reaching
     * RxJava's global error handling.
     */
    private object IgnoreErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
        }
    }

    /**
     * A no-op completion handler that fills the slot before the onSubscribe consumer in the
     * four-argument subscribe.
     */
    private object EmptyAction : Action {
        override fun run() {

        }
    }

    /**
     * Plays the same no-op completion role for the subscription in loadData.
     */
    private object EmptyLoadAction : Action {
        override fun run() {

        }
    }
}
