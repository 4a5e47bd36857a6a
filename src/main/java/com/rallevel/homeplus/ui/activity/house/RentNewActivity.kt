/*
 * Hosts a HouseSearchFragment in contentFrame and picks its arguments from the way the activity
 * was launched. A launch with a data URI shows the map when the URI's type query parameter equals
 * "map". Otherwise the extras supply a building list, a showMap flag and an optional keyword. The
 * lifecycle and key overrides call through to the superclass and place NBS tracing hooks before
 * the call, after it, or both.
 */
package com.rallevel.homeplus.ui.activity.house

import android.os.Bundle
import android.view.KeyEvent

import com.blankj.utilcode.util.FragmentUtils
import com.blankj.utilcode.util.StringUtils
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import com.rallevel.homeplus.R
import com.rallevel.homeplus.entity.house.BuildingInfoEntity
import com.rallevel.homeplus.ui.base.BaseActivity
import com.rallevel.homeplus.ui.fragment.house.HouseSearchFragment

/**
 * DESC: 租房界面
 */
@SensorsDataIgnoreTrackAppViewScreen
@NBSInstrumented
class RentNewActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_rent
    }

    override fun initParams() {
    }

    override fun initData() {
    }

    override fun initViews() {
        val intent = intent
        // A launch with a data URI passes no building list and no keyword. If the type parameter
        // is missing, StringUtils.equals returns false and the list view is shown.
        if (intent.data != null) {
            FragmentUtils.add(supportFragmentManager, HouseSearchFragment.newInstance(true, null, StringUtils.equals(intent.data.getQueryParameter("type"), "map"), null), R.id.contentFrame)
        } else {
            val bundle = intent.extras
            // Without a data URI the extras must exist, or the !! throws. A missing or non-list
            // "list_obj" becomes null through the safe cast. showMap cannot be null below, because
            // extras has already passed the !! check and getBoolean defaults to false.
            val sulist = bundle!!.getSerializable("list_obj") as? List<BuildingInfoEntity>
            // true加载地图 false加载列表
            val showMap = intent.extras?.getBoolean("showMap", false)
            FragmentUtils.add(supportFragmentManager, HouseSearchFragment.newInstance(true, sulist, showMap!!, intent.extras?.getString("keyword", null)), R.id.contentFrame)
        }
    }

    override fun onCreate(bundle: Bundle?) {
        // Tracing starts before super.onCreate and the end marker comes after it, so all of the
        // creation work falls between the two.
        NBSTraceEngine.startTracing(RentNewActivity::class.java.name)
        super.onCreate(bundle)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, RentNewActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(RentNewActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(RentNewActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(RentNewActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(RentNewActivity::class.java.name)
        super.onStop()
    }
}
