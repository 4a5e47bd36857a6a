/*
 * Hosts GiftFragment in the container view of its layout and reports lifecycle and key events to
 * the NBS monitoring agent. The activity keeps no state; initData adds the fragment once through
 * the support fragment manager, and the remaining overrides are empty or only wrap the superclass
 * calls with instrumentation.
 */
package com.rallevel.homeplus.ui.fragment.life

import android.os.Bundle
import android.view.KeyEvent

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import com.rallevel.homeplus.R
import com.rallevel.homeplus.ui.base.BaseActivity
import com.rallevel.homeplus.ui.fragment.gift.GiftFragment

/**
 * The Sensors Data annotation below leaves this activity out of that SDK's automatic screen-view
 * tracking.
 */
@NBSInstrumented
@SensorsDataIgnoreTrackAppViewScreen
class GiftActivity : BaseActivity() {

    override fun initData() {
        // After a configuration change the fragment manager restores the earlier GiftFragment into
        // the container, so the null check keeps a second copy from being stacked on top.
        if (supportFragmentManager.findFragmentById(R.id.container) == null) {
            // commit is asynchronous, so the fragment attaches shortly after this call rather than
            // immediately.
            supportFragmentManager.beginTransaction().add(R.id.container, GiftFragment()).commit()
        }
    }

    override fun getLayoutId(): Int = R.layout.gift_activity_layout
    override fun initListener() {
    }
    override fun initParams() {
    }

    override fun onCreate(bundle: Bundle?) {
        NBSTraceEngine.startTracing(GiftActivity::class.java.name)
        super.onCreate(bundle)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, GiftActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(GiftActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(GiftActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(GiftActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        // Only the stop notice is sent, before super, with no end call.
        NBSApplicationStateMonitor.getInstance().activityStopped(GiftActivity::class.java.name)
        super.onStop()
    }
}
