/*
 * Reuses SignOrLifeActivity unchanged except for setting type to 0. Each lifecycle and key
 * callback reports to the NBS agent around its super call, so the inherited behavior runs between
 * the tracing markers.
 */
package com.rallevel.homeplus.ui.activity.life

import android.os.Bundle
import android.view.KeyEvent
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine

/**
 * Goes with the explicit NBS begin and end calls in the overrides below.
 */
@NBSInstrumented
class CommunityActActivity : SignOrLifeActivity() {
    /**
     * This is the only value that differs from LocalActActivity, which sets 1.
     */
    override val type = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate so the base class's setup falls inside the traced
        // span, which activityCreateEndIns closes after it.
        NBSTraceEngine.startTracing(CommunityActActivity::class.java.name)
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, CommunityActActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(CommunityActActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(CommunityActActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(CommunityActActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        // The stop is reported to the state monitor before super runs, and unlike onStart there is
        // no closing end call.
        NBSApplicationStateMonitor.getInstance().activityStopped(CommunityActActivity::class.java.name)
        super.onStop()
    }
}
