/*
 * Loads the URL from the launching intent's "alipay_url" extra into an AgentWeb view inside the
 * layout's mContent container and copies each page title to the title bar. initViews builds the
 * AgentWeb instance and keeps it in a field so that onPause, onResume and onDestroy can forward to
 * its web lifecycle before the superclass runs. When the activity comes back from being stopped,
 * onRestart finishes it instead of showing the page again.
 */
package com.rallevel.homeplus.ui.activity.service

import android.support.v4.content.ContextCompat
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.LinearLayout
import com.just.agentweb.AgentWeb
import com.just.agentweb.WebChromeClient
import com.rallevel.homeplus.R
import com.rallevel.homeplus.ui.base.BaseActivity

class AliPayWebActivity : BaseActivity() {

    private var url: String? = null
    private var agentWeb: AgentWeb? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_alipay_web
    }

    override fun initParams() {
    }

    /**
     * 初始化支付界面
     */
    override fun initViews() {
        val intent = this.intent
        // The double-bang throws if the activity was started without extras; a missing key only
        // leaves url null.
        url = intent.extras!!.getString("alipay_url")
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(findViewById<LinearLayout>(R.id.mContent), LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))//传入AgentWeb 的父控件
                .useDefaultIndicator(ContextCompat.getColor(this, R.color.blue), 2)//使用默认进度条
                .setWebChromeClient(object : WebChromeClient() {
                    override fun onReceivedTitle(view: WebView?, title: String?) {
                        super.onReceivedTitle(view, title)
                        // If titleView is null the safe call skips the title update.
                        titleView?.setmCenterDesc(title)
                    }
                }) //设置 Web 页面的 title 回调
                .createAgentWeb()
                .ready()
                .go(url)

        // This static call affects every WebView in the process, not just this one.
        WebView.setWebContentsDebuggingEnabled(false)
    }

    override fun initData() {

    }


    /**
     * 执行web页面的生命周期onDestroy
     */
    override fun onDestroy() {
        // agentWeb stays null until initViews runs, so each lifecycle hook checks it and its
        // webLifeCycle first.
        if (agentWeb != null && agentWeb!!.webLifeCycle != null) {
            agentWeb!!.webLifeCycle!!.onDestroy()
        }
        super.onDestroy()
    }

    /**
     * 执行web页面的生命周期onResume
     */
    override fun onResume() {
        if (agentWeb != null && agentWeb!!.webLifeCycle != null) {
            agentWeb!!.webLifeCycle!!.onResume()
        }
        super.onResume()
    }

    /**
     * 执行web页面的生命周期onPause
     */
    override fun onPause() {
        if (agentWeb != null && agentWeb!!.webLifeCycle != null) {
            agentWeb!!.webLifeCycle!!.onPause()
        }
        super.onPause()
    }

    override fun onRestart() {
        super.onRestart()
        finish()
    }
}
