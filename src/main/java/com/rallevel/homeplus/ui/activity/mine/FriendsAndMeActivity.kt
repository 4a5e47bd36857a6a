/*
 * A screen shows a summed coupon count and hosts a two-page fragment pager switched by a tab
 * indicator. initData requests coupon detail through CrmApi and writes assistanceTotal plus
 * signContractTotal into the value text, then builds the tab navigator and the pager. Taps on all
 * coupons, recommend and each tab report a click to SensorDataHelper first; the coupons tap then
 * opens MyCouponActivity at once or leaves a LogicCodeBlock listener that opens it later.
 * onViewBound makes the status bar transparent and pushes the title bar down by its height. The
 * lifecycle and key overrides wrap their super calls with NBS tracing hooks.
 */
package com.rallevel.homeplus.ui.activity.mine

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.rallevel.homeplus.AppApplication
import com.rallevel.homeplus.R
import com.rallevel.homeplus.adapter2.MinePagerAdapter
import com.rallevel.homeplus.api.CrmApi
import com.rallevel.homeplus.api2.ApiUrls
import com.rallevel.homeplus.ui.activity.others.WebViewActivity
import com.rallevel.homeplus.ui.base.BaseActivity
import com.rallevel.homeplus.utils.LogicCodeBlock
import com.rallevel.homeplus.utils.AppNavigator
import com.rallevel.homeplus.utils.SensorDataHelper
import com.rallevel.homepluslib.utils.StatusBarHeightUtils

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

import org.jetbrains.anko.startActivity

@NBSInstrumented
class FriendsAndMeActivity : BaseActivity() {
    override fun initState() {
    }

    override fun initParams() {
    }

    override fun getLayoutId() = R.layout.activity_friends_and_me

    @SuppressLint("CheckResult")
    override fun initData() {
        // The four lambdas are the next, error, complete and subscribe handlers; the last one
        // receives the Disposable when subscription starts and hands it to addDisposable, while
        // errors go to handleThrowable and completion does nothing.
        CrmApi.getCouponDetail().subscribe({
            // The two totals are added before interpolation, so numeric totals of 3 and 2 show as
            // 5 rather than 32.
            findViewById<TextView>(R.id.mTvCouponsValue).text = "${it.data.assistanceTotal + it.data.signContractTotal}"
        }, {
            handleThrowable(it)
        }, { }, {
            addDisposable(it)
        })
        // Runs straight after subscribing without waiting for the response, so the tabs and pager
        // are built whether the coupon request succeeds or fails.
        delayedRefresh()
    }
    override fun initEvents() {
        super.initEvents()
        findViewById<ImageView>(R.id.mIvBack).setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(view: View?) {
                NBSActionInstrumentation.onClickEventEnter(view, this)
                finish()
                NBSActionInstrumentation.onClickEventExit()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        })
        findViewById<TextView>(R.id.mTvAllCoupons).setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(view: View?) {
                NBSActionInstrumentation.onClickEventEnter(view, this)
                SensorDataHelper.instance.trackAppClick(SensorDataHelper.SensorPropertyPage.FRIENDS_AND_ME_PAGE.pageName,"${"优惠券"}","${"优惠券"}")
                // When requireLogin returns true the coupon list opens immediately; otherwise a
                // listener is set on the shared LogicCodeBlock instance and opens the list only
                // when next is later called with the Coupons value, so any other state code passed
                // to next is ignored.
                if (AppNavigator.requireLogin(LogicCodeBlock.LogicState.Coupons.value)) {
                    startActivity<MyCouponActivity>()
                } else {
                    LogicCodeBlock.getInstance().setListener(object : LogicCodeBlock.LogicListener {
                        override fun next(i: Int) {
                            if (i == LogicCodeBlock.LogicState.Coupons.value) {
                                startActivity<MyCouponActivity>()
                            }
                        }
                    })
                }
                NBSActionInstrumentation.onClickEventExit()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        })
    }

    override fun bindViewListeners() {
        super.bindViewListeners()
        findViewById<TextView>(R.id.mTvRecommend).setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(view: View?) {
                NBSActionInstrumentation.onClickEventEnter(view, this)
                SensorDataHelper.instance.trackAppClick(SensorDataHelper.SensorPropertyPage.FRIENDS_AND_ME_PAGE.pageName,"${"我要推荐"}","${"我要推荐"}")
                // The URL is the app host followed by the api_my_recommend string resource
                // formatted with the current user id and an empty second argument, and
                // show_extra_title false is passed along with it.
                startActivity<WebViewActivity>("extra_url" to "${ApiUrls.getAppHost()}${getString(R.string.api_my_recommend, AppApplication.userData.id, "")}"
                    , "show_extra_title" to false)
                NBSActionInstrumentation.onClickEventExit()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        })
    }

    override fun onViewBound(view: View?) {
        super.onViewBound(view)
        setStatusBarTransparent()
        //动态计算顶部距离
        val statusBarHeight = StatusBarHeightUtils.getStatusBarHeight(this)
        val titleLayout = findViewById<RelativeLayout>(R.id.mRlTitle)
        val layoutParams = titleLayout.layoutParams as RelativeLayout.LayoutParams
        // Adds to the margin already set in the layout instead of replacing it, so a 10px layout
        // margin with a 24px status bar becomes 34px and the title sits below the bar drawn over
        // the content.
        layoutParams.topMargin += statusBarHeight
        titleLayout.layoutParams = layoutParams
    }

    /**
     * On Lollipop and later the fullscreen layout flags let content draw under the bar and its
     * colour is cleared; on KitKat the translucent flag is used instead; below KitKat nothing
     * changes here, yet onViewBound still adds the status bar height to the title margin.
     */
    private fun setStatusBarTransparent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val decorView = window.decorView
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            window.statusBarColor = Color.TRANSPARENT
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val window = window
            val layoutParams = window.attributes
            layoutParams.flags = layoutParams.flags or WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            window.attributes = layoutParams
        }
    }


    /**
     * The order of this array fixes both the tab order and the page order, since it feeds the
     * navigator count, the title text and MinePagerAdapter.
     */
    private val titles = arrayOf("我的推荐", "我的助力")

    /**
     * Assigned only inside delayedRefresh, so reading it before initData has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var friendsAndMeAdapter: MinePagerAdapter

    private fun delayedRefresh() {
        CommonNavigator(context).apply {
            // Adjust mode spreads the tab titles evenly across the indicator width instead of
            // letting them scroll.
            setAdjustMode(true)
            adapter = object : CommonNavigatorAdapter() {
                override fun getCount() = titles.size

                // Each title view remembers its own index, and tapping it sets the pager's current
                // item to that index, so tapping the second title selects page 1.
                override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                    return ColorTransitionPagerTitleView(context).apply {
                        normalColor = this@FriendsAndMeActivity.resources.getColor(R.color.color_9A999F)

                        selectedColor = this@FriendsAndMeActivity.resources.getColor(R.color.color_4a4a4a)
                        
                        text = titles[index]

                        setTextSize(TypedValue.COMPLEX_UNIT_PX, this@FriendsAndMeActivity.resources.getDimensionPixelSize(R.dimen.textSize_16).toFloat())

                        setOnClickListener(object : View.OnClickListener {
                            @SensorsDataInstrumented
                            override fun onClick(view: View?) {
                                NBSActionInstrumentation.onClickEventEnter(view, this)
                                SensorDataHelper.instance.trackAppClick(SensorDataHelper.SensorPropertyPage.FRIENDS_AND_ME_PAGE.pageName,titles[index],titles[index])
                                this@FriendsAndMeActivity.findViewById<ViewPager>(R.id.mFriendsAndMeVP).currentItem = index
                                NBSActionInstrumentation.onClickEventExit()
                                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                            }
                        })
                    }
                }

                override fun getIndicator(context: Context): IPagerIndicator {
                    return LinePagerIndicator(context).apply {
                        // With MODE_EXACTLY the line is drawn at the fixed lineWidth below instead
                        // of matching the title width.
                        mode = LinePagerIndicator.MODE_EXACTLY

                        lineWidth = this@FriendsAndMeActivity.resources.getDimensionPixelSize(R.dimen.width_18).toFloat()

                        lineHeight = this@FriendsAndMeActivity.resources.getDimensionPixelSize(R.dimen.height_3).toFloat()

                        setColors(this@FriendsAndMeActivity.resources.getColor(R.color.color_40b579))
                    }
                }
            }
        }.let {
            findViewById<MagicIndicator>(R.id.mFriendsAndMeIndicator).setBackgroundColor(resources.getColor(R.color.color_ffffff))

            findViewById<MagicIndicator>(R.id.mFriendsAndMeIndicator).navigator = it

            friendsAndMeAdapter = MinePagerAdapter(supportFragmentManager, titles)

            findViewById<ViewPager>(R.id.mFriendsAndMeVP).adapter = friendsAndMeAdapter

            // With only two pages, a limit of 2 keeps both fragments alive, so switching tabs does
            // not recreate either one.
            findViewById<ViewPager>(R.id.mFriendsAndMeVP).offscreenPageLimit = 2

            // Binding forwards the pager's scroll and selection events to the indicator so swipes
            // move the line and recolour the titles; the title clicks above drive the pager from
            // the other side.
            ViewPagerHelper.bind(findViewById(R.id.mFriendsAndMeIndicator), findViewById(R.id.mFriendsAndMeVP))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super so the trace also covers the base class's onCreate work.
        NBSTraceEngine.startTracing(FriendsAndMeActivity::class.java.name)
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode , FriendsAndMeActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(FriendsAndMeActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(FriendsAndMeActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        // onStop reports the stop through the same state monitor used here, so start and stop are
        // reported in pairs.
        NBSApplicationStateMonitor.getInstance().activityStarted(FriendsAndMeActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(FriendsAndMeActivity::class.java.name)
        super.onStop()
    }
}
