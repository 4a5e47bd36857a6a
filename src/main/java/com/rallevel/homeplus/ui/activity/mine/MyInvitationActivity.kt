/*
 * Displays the invitation screen from its layout resource while forwarding lifecycle and key
 * events to the NBS monitoring agent. The three setup hooks are left empty, so the screen has no
 * state or listeners of its own beyond BaseActivity.
 */
package com.rallevel.homeplus.ui.activity.mine

import android.os.Bundle
import android.view.KeyEvent

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.rallevel.homeplus.R
import com.rallevel.homeplus.ui.base.BaseActivity

@NBSInstrumented
class MyInvitationActivity: BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_my_invitation

    override fun initParams() {
    }

    override fun initData() {
    }

    override fun initListener() {
    }

    override fun onCreate(bundle: Bundle?) {
        // Starting the trace before super.onCreate puts the base class setup inside the measured
        // span, closed by activityCreateEndIns after it returns.
        NBSTraceEngine.startTracing(MyInvitationActivity::class.java.name)
        super.onCreate(bundle)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, MyInvitationActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(MyInvitationActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    /**
     * Each Begin call comes before super and each End call after it, bracketing the superclass
     * work so its duration can be measured.
     */
    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(MyInvitationActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        // Start is announced to the application state monitor rather than NBSAppInstrumentation,
        // still before super, and activityStartEndIns marks its end.
        NBSApplicationStateMonitor.getInstance().activityStarted(MyInvitationActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(MyInvitationActivity::class.java.name)
        super.onStop()
    }
}
