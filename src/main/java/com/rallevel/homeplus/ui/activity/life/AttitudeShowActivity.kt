/*
 * Shows a two-column grid of vote activities and lets the user vote, revote or open an activity's
 * vote web page. The activity ids are set once, in initViews, from either a deep-link query
 * parameter or a serialized list of channel beans. loadData then fetches the activities for those
 * ids, first fetching the channel beans from getAttitudeShow when none were passed in.
 * channelBeans supply the page URLs for openVoteWebPage, and activityIds drive every refetch: the
 * first load, pull-to-refresh, a TokenExpiredEvent and each submitted vote. The lifecycle
 * overrides wrap the base callbacks with NBS tracing calls.
 */
package com.rallevel.homeplus.ui.activity.life

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.KeyEvent
import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.rallevel.homeplus.R
import com.rallevel.homeplus.api.ChannelApi
import com.rallevel.homeplus.event.common.TokenExpiredEvent
import com.rallevel.homeplus.entity.service.ChannelDataEntity
import com.rallevel.homeplus.entity.young.VoteOption
import com.rallevel.homeplus.ui.activity.others.WebViewActivity
import com.rallevel.homeplus.ui.base.BaseActivity
import com.rallevel.homeplus.ui.fragment.life.AttitudeShowAdapter
import com.rallevel.homeplus.ui.fragment.life.VoteCallback
import com.rallevel.homeplus.utils.SensorDataHelper
import com.rallevel.homeplus.utils.AppNavigator
import com.rallevel.homepluslib.utils.RxBus
import com.rallevel.homepluslib.widget.refresh.RefreshFrameLayout
import com.rallevel.homepluslib.widget.refresh.RefreshListener
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_attitude_show.*
import org.jetbrains.anko.startActivity

/**
 * 姿态秀
 */
@NBSInstrumented
class AttitudeShowActivity : BaseActivity(), VoteCallback {

    /**
     * Created in initViews. loadData and submitVote push the fetched activity list and current
     * date into it, and it reports clicks back through VoteCallback.
     */
    private var adapter: AttitudeShowAdapter? = null
    /**
     * Subscription to TokenExpiredEvent, also handed to addDisposable.
     */
    private var disposable: Disposable? = null
    /**
     * Beans whose activityId and activityUrl let openVoteWebPage map a vote id to a page. While
     * this list is empty, loadData calls getAttitudeShow first and stores its appLifeVote list
     * here.
     */
    private var channelBeans: List<ChannelDataEntity.ChannelDataBean> = mutableListOf()
    /**
     * Ids sent as a string array to every getVoteActivities call. They are filled only in
     * initViews, so loadData and submitVote need that step to have run first.
     */
    private val activityIds = arrayListOf<String>()

    override fun initData() {
        loadData(false)
    }

    override fun getLayoutId() = R.layout.activity_attitude_show

    override fun initParams() {
    }

    override fun initViews() {
        if (intent.data != null) {
            // Deep-link case: a query value such as "12,15" adds "12" and "15". channelBeans stays
            // empty, so loadData will fetch it, and a missing parameter leaves no ids.
            intent.data.getQueryParameter("activityIds")?.split(",")?.forEach {
                activityIds.add(it)
            }
        } else {
            // Without a data URI, the list passed as a serializable extra supplies both the beans
            // and their ids.
            val list = intent.getSerializableExtra("activity_list") as List<ChannelDataEntity.ChannelDataBean>
            channelBeans = list
            for (bean in channelBeans) {
                activityIds.add(bean.activityId)
            }
        }

        // Two staggered columns, with padding of 20dp left and top, 10dp right and 0 bottom.
        // Because clipToPadding is off, items scroll through the padded area instead of being cut
        // at its edge.
        mRcvList.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        mRcvList.setPadding(
                SizeUtils.dp2px(20f),
                SizeUtils.dp2px(20f),
                SizeUtils.dp2px(10f),
                0
        )
        mRcvList.clipToPadding = false
        adapter = AttitudeShowAdapter(this)
        mRcvList.adapter = adapter
    }

    override fun initEvents() {
        super.initEvents()
        // A TokenExpiredEvent reloads in refresh mode, so no full-screen loading view appears and
        // a failure keeps the current content.
        disposable = RxBus.getInstance().observe(TokenExpiredEvent::class.java)
                .subscribe({
                    loadData(true)
                })
        disposable?.let { addDisposable(it) }
    }

    override fun bindViewListeners() {
        super.bindViewListeners()
        mRefreshLayout.setOnRefreshListener(object : RefreshListener {
            override fun onRefresh(frame: RefreshFrameLayout) {
                loadData(true)
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(AttitudeShowActivity::class.java.name)
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, AttitudeShowActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(AttitudeShowActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(AttitudeShowActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(AttitudeShowActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(AttitudeShowActivity::class.java.name)
        super.onStop()
    }

    /**
     * @param id 投票活动id
     */
    private fun openVoteWebPage(id: Long, revote: Boolean) {
        // Matches id against each bean's string activityId parsed to Long. No match, or an empty
        // URL, shows the toast instead of opening a page.
        val url = channelBeans.find { it.activityId.toLong() == id }?.let { AppNavigator.toAbsoluteUrl(it.activityUrl) }
        if (ObjectUtils.isNotEmpty(url)) {
            "${if (revote) "$url&revote=1" else url}".let {
                startActivity<WebViewActivity>(
                        "extra_url" to it,
                        "show_extra_title" to false,
                        "is_from_vote" to true,
                        "shareType" to SensorDataHelper.SensorPropertyConstants.SHARE_ATTITUDE_SHOW.constant)
            }
        } else ToastUtils.showShort("投票链接不存在")
    }

    /**
     * 加载数据
     *
     * @param reload 是否为刷新
     */
    @SuppressLint("CheckResult")
    private fun loadData(reload: Boolean) {
        // The request chain depends on whether channelBeans is filled. If it is, only
        // getVoteActivities runs; otherwise getAttitudeShow runs first and its appLifeVote list
        // replaces channelBeans before the same getVoteActivities call.
        Observable.just(ObjectUtils.isNotEmpty(channelBeans))
                .flatMap { channels ->
                    if (channels) {
                        ChannelApi.getVoteActivities(activityIds.toTypedArray())
                    } else {
                        ChannelApi.getAttitudeShow()
                                .flatMap {
                                    channelBeans = it.data.appLifeVote
                                    ChannelApi.getVoteActivities(activityIds.toTypedArray())
                                }
                    }
                }
                .doOnSubscribe {
                    // The first load (reload false) uses the full-screen loading view. A refresh
                    // relies on the pull indicator, which doFinally closes after success or error.
                    if (!reload) loadingLayout.showLoading()
                }.doFinally({
                    if (reload) mRefreshLayout.refreshComplete()
                })
                .subscribe({
                    // An empty or missing activityList shows the empty view; otherwise the adapter
                    // gets the list and the server's currentDate. An error shows the error view
                    // only on the first load, while on refresh it is dropped and the shown list
                    // stays.
                    when {
                        ObjectUtils.isNotEmpty(it.data.activityList) -> {
                            loadingLayout.showContent()
                            adapter?.setCurrentDate(it.data.currentDate)
                            adapter?.replaceData(it.data.activityList)
                        }
                        else -> loadingLayout.showEmpty()
                    }
                }, { if (!reload) loadingLayout.showError() }, {}, { addDisposable(it) })
    }

    /**
     * The vote is sent only after ensureLogin passes, and a null option sends 0 for both voteId
     * and id. Afterwards the list is refetched for all activityIds and replaces the adapter data,
     * with the loading view shown around the whole chain. Errors end with no toast.
     */
    @SuppressLint("CheckResult")
    override fun submitVote(id: Long, option: VoteOption?) {
        if (ensureLogin()) {
            ChannelApi.addVote(id, option?.voteId ?: 0, option?.id ?: 0)
                    .flatMap { ChannelApi.getVoteActivities(activityIds.toTypedArray()) }
                    .doOnSubscribe {
                        showLoading()
                    }
                    .doFinally {
                        hideLoading()
                    }
                    .subscribe({
                        adapter?.setCurrentDate(it.data.currentDate)
                        adapter?.replaceData(it.data.activityList)
                        ToastUtils.showShort("投票成功")
                    }, {}, {}, {
                        addDisposable(it)
                    })
        }
    }

    /**
     * Opening the details page needs no login, unlike onRevoteClick.
     */
    override fun onVoteDetail(id: Long) {
        openVoteWebPage(id, false)
    }

    override fun onRevoteClick(id: Long, hasVoted: Boolean) {
        if (ensureLogin()) openVoteWebPage(id, true)
    }
}
