/*
 * Shows the invoice notice screen from its layout resource and reports each lifecycle step and key
 * press to the NBS monitoring agent. The initParams, initData and initListener hooks are empty, so
 * nothing here runs beyond what XBaseActivity provides and the instrumentation calls.
 */
package com.rallevel.homeplus.mvp.invoice.info

import android.os.Bundle
import android.view.KeyEvent

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.rallevel.homeplus.R
import com.rallevel.homeplus.mvp.base.XBaseActivity

@NBSInstrumented
class InvoiceNoticeActivity : XBaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_invoice_notice

    override fun initParams() {
    }

    override fun initData() {
    }

    override fun initListener() {
    }

    override fun onCreate(bundle: Bundle?) {
        // Tracing starts before super.onCreate so the superclass setup falls inside the traced
        // span, and activityCreateEndIns closes that span once it returns.
        NBSTraceEngine.startTracing(InvoiceNoticeActivity::class.java.name)
        super.onCreate(bundle)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Only records the key code; the result is whatever the superclass returns, so key
        // handling is unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode, InvoiceNoticeActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(InvoiceNoticeActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(InvoiceNoticeActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(InvoiceNoticeActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        // Unlike start, restart and resume, stop is reported once before super, with no matching
        // end call.
        NBSApplicationStateMonitor.getInstance().activityStopped(InvoiceNoticeActivity::class.java.name)
        super.onStop()
    }
}
