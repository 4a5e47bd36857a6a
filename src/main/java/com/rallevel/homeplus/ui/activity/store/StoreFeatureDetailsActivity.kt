/*
 * Shows a store feature's HTML, taken from the "store_feature" intent extra, in a WebView set up
 * as static content. initViews reads the extra, applies the WebView settings and turns off touch
 * and focus, then loads the markup after Jsoup has rewritten its img tags.
 */
package com.rallevel.homeplus.ui.activity.store

import android.webkit.WebView

import com.rallevel.homeplus.R
import com.rallevel.homeplus.ui.base.BaseActivity

import org.jsoup.Jsoup

/**
 * 门店特色详情页
 */
class StoreFeatureDetailsActivity : BaseActivity() {

    /**
     * Empty when the extra is absent, in which case an empty page is loaded.
     */
    private var featureHtml: String = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_feature_details
    }

    private fun setupWebView() {
        val webView = findViewById<WebView>(R.id.mWebView)

        webView.settings.apply {
            // 自适应屏幕
            useWideViewPort = false
            loadWithOverviewMode = true

            // 禁用所有缩放功能
            builtInZoomControls = false
            setSupportZoom(false)
            displayZoomControls = false
        }

        // 禁用页面交互
        disableWebInteraction()
    }

    private fun disableWebInteraction() {
        val webView = findViewById<WebView>(R.id.mWebView)

        webView.apply {
            // 1. 禁用默认的触摸交互
            isClickable = false
            isLongClickable = false
            isFocusable = false
            isFocusableInTouchMode = false

            // 2. 禁用滚动条
            isVerticalScrollBarEnabled = false
            isHorizontalScrollBarEnabled = false
        }
    }

    /**
     * Gives every img element an inline style of max-width 100% and auto height, so wide images
     * shrink to the WebView width and keep their aspect ratio. The result is the whole document
     * that Jsoup serializes, including the html, head and body wrappers it adds.
     */
    private fun addImageStyles(html: String): String {
        val doc = Jsoup.parse(html)
        doc.select("img").forEach { img ->
            img.attr("max-width", "100%")
                .attr("height", "100")
                .attr("style", "max-width:100%;height:auto") // 添加内联样式

        }
        return doc.toString()
    }

    override fun initParams() {
    }

    override fun initViews() {
        featureHtml = intent.extras?.getString("store_feature", "") ?: ""
        // The WebView settings are applied before showFeatureHtml loads the HTML.
        setupWebView()
        showFeatureHtml(featureHtml)
    }

    override fun initData() {
    }

    fun showFeatureHtml(htmlText: String) {
        val webView = findViewById<WebView>(R.id.mWebView)
        val newHtml = addImageStyles(htmlText)
        // The null base URL and the explicit MIME type and encoding load the string as an inline
        // document.
        webView.loadDataWithBaseURL(null, newHtml, "text/html", "utf-8", null)
    }
}
