/*
 * Reuses WonderfulOrHotActivity and only returns 3 from getType. Key events and lifecycle
 * callbacks are wrapped with NBS agent calls before and after super, and everything the screen
 * shows or does is inherited from the base class.
 */
package com.rallevel.homeplus.ui.activity.life

import android.os.Bundle
import android.view.KeyEvent
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine

@NBSInstrumented
class PokerStoriesActivity : WonderfulOrHotActivity() {
    /**
     * Unlike the SignOrLifeActivity subclasses, which override a type property, this overrides the
     * base class's getType function and returns 3.
     */
    override fun getType() = 3

    override fun onCreate(savedInstanceState: Bundle?) {
        // The trace is begun before super.onCreate so the base class's creation work falls inside
        // it. activityCreateEndIns ends it once super returns.
        NBSTraceEngine.startTracing(PokerStoriesActivity::class.java.name)
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, PokerStoriesActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(PokerStoriesActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        // The resume is bracketed by begin and end markers, so the time spent in the inherited
        // onResume is what gets measured.
        NBSAppInstrumentation.activityResumeBeginIns(PokerStoriesActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(PokerStoriesActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(PokerStoriesActivity::class.java.name)
        super.onStop()
    }
}
