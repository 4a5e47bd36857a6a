/*
 * Shows a poster page in a WebView, renders that page to a bitmap and saves it as a JPEG on
 * external storage, then either opens a share dialog or shows a toast. bindViewListeners sets up
 * the WebView and the save button, and initData fetches channel data and loads the first returned
 * URL. When a page finishes loading, the save button is enabled and the share icon is shown. Both
 * the share and save actions request storage permission; StoragePermissionCallback then calls
 * capturePoster, writes the file and asks the media scanner to index it. The isOnRight flag is
 * carried through that chain to pick between sharing and a confirmation toast.
 */
package com.rallevel.homeplus.ui.activity.mine

import android.Manifest
import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.view.View
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView

import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.ToastUtils
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient
import com.rallevel.homeplus.R
import com.rallevel.homeplus.api.ChannelApi
import com.rallevel.homeplus.api2.ApiUrls
import com.rallevel.homeplus.jsbridge.BaseJSInterface
import com.rallevel.homeplus.entity.service.ChannelDataEntity
import com.rallevel.homeplus.ui.base.BaseActivity
import com.rallevel.homeplus.ui.base.BaseActivity.PermissionCallback
import com.rallevel.homeplus.utils.AppNavigator
import com.rallevel.homeplus.utils.SensorDataHelper
import com.rallevel.homeplus.weiget.PosterShareDialog
import com.rallevel.homepluslib.utils.ApiSigner
import com.rallevel.homepluslib.utils.SpHelper

import io.reactivex.Observable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_my_qr_code.*

import java.io.File

class NewMyQRCodeActivity : BaseActivity() {
    /**
     * Set in initData to the first entry of the fetched invitation list; only its url is used, to
     * load the page.
     */
    private var channelDataBean: ChannelDataEntity.ChannelDataBean? = null

    override fun getLayoutId() = R.layout.activity_my_qr_code

    /**
     * Title-bar share action; passes true, so a successful save opens PosterShareDialog instead of
     * showing a toast.
     */
    override fun onRightClick() {
        SensorDataHelper.instance.trackAppClick(
            "专属海报推荐",
            SensorDataHelper.SensorPropertyModule.HEADER_MODULE.moduleName,
            "分享"
        )
        requestStoragePermission(true)
    }

    override fun initParams() {
    }

    /**
     * Holds the bridge object that is exposed to page scripts, so the activity keeps a reference
     * to it.
     */
    private var jsInterface: BaseJSInterface? = null


    @SuppressLint("JavascriptInterface")
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private fun initWebView() {
        val webSettings = mWebView.settings
        // 启用DOM存储
        webSettings.domStorageEnabled = true
        //设置缓存模式
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        // 支持JavaScript
        webSettings.javaScriptEnabled = true
        // 禁用缩放
        webSettings.setSupportZoom(false)
        // 不显示缩放工具
        webSettings.builtInZoomControls = false
        // 设置默认编码
        webSettings.defaultTextEncodingName = "utf-8"
        //设置自动加载图片
        webSettings.loadsImagesAutomatically = true
        // 不允许file页面中的js跨域读取任意来源内容
        webSettings.setAllowUniversalAccessFromFileURLs(false)
        // File access stays on while universal access from file URLs is turned off a few lines
        // above.
        webSettings.allowFileAccess = true // 允许访问文件
        // 设置以Web视图内容的原始宽度为基础来自动适应屏幕大小
        webSettings.setUseWideViewPort(true)
        //缩放至屏幕的大小
        webSettings.loadWithOverviewMode = true
        // Mixed content mode only exists from Lollipop on, so older devices skip this setting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //激活WebView为混合模式
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        //支持定位
        webSettings.setGeolocationEnabled(true)
        mWebView.requestFocus()
        mWebView.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
        // Returning true from the listener marks every long press as handled, so the WebView's own
        // long-press handling never runs.
        mWebView.setOnLongClickListener(ConsumeLongClickListener)
        //5.依赖于接口setWebChromeClient
        mWebView.webChromeClient = object : WebChromeClient() {
            override fun onJsAlert(
                view: WebView,
                url: String,
                message: String,
                result: JsResult
            ): Boolean {
                return super.onJsAlert(view, url, message, result)
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // Progress of 99 or more hides the bar; nothing in this class makes it visible
                // again, so a later navigation shows no progress.
                if (newProgress >= 99) {
                    if (progressbar != null) progressbar!!.visibility = View.GONE
                } else {
                    if (progressbar != null) progressbar!!.progress = newProgress
                }
            }
        }

        //6.依赖于接口setWebViewClient
        mWebView.webViewClient = object : NBSWebViewClient() {
            // The save button is enabled and the share icon is set only here, once a page has
            // finished loading.
            override fun onPageFinished(view: WebView?, s: String?) {
                super.onPageFinished(view, s)
                mTvSavePic.isEnabled = true
                titleView.setOnRightViewImg(R.drawable.title_share)
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // A link off the app's site goes to the browser, away from the page's js interface.
                if (url != null && url.startsWith("http") && !AppNavigator.isSameHost(url, ApiUrls.getAppHost())) {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    return true
                }
                // Same-host links, non-http schemes and null URLs get the default handling.
                return super.shouldOverrideUrlLoading(view, url)
            }
        }
        //UA
        webSettings.userAgentString =
            webSettings.userAgentString + "(homeplus;" + ApiSigner.versionName + ")"
        WebView.setWebContentsDebuggingEnabled(false)
        // Page scripts reach this object under the global name "android".
        jsInterface = BaseJSInterface(this, mWebView)
        mWebView.addJavascriptInterface(jsInterface, "android")
    }

    override fun bindViewListeners() {
        super.bindViewListeners()
        // The WebView is configured here, before the save button gets its listener.
        initWebView()
        mTvSavePic.setOnClickListener {
            SensorDataHelper.instance.trackAppClick(
                "专属海报推荐",
                SensorDataHelper.SensorPropertyModule.BOTTOM_MODULE.moduleName,
                "保存图片"
            )
            requestStoragePermission(false)
        }
    }

    @SuppressLint("CheckResult")
    override fun initData() {
        // Falls back to a fixed default code when no city code has been stored.
        val cityCode = SpHelper.getString("city_code", "440100")
        val key: String = ApiUrls.myInvitationKey
        // The loading indicator shows on subscribe and hides on both success and error. Errors are
        // swallowed by IgnoreErrorConsumer, so a failed fetch leaves the WebView empty and the
        // save button disabled.
        ChannelApi.getChannelData(cityCode, key)
            .doOnSubscribe { showLoading() }
            .doFinally { hideLoading() }
            .subscribe({
                // Only the first entry is used; an empty or null list loads nothing.
                if (ObjectUtils.isNotEmpty(it.data.appMyInvitationUrl)) {
                    channelDataBean = it.data.appMyInvitationUrl[0]
                    mWebView.loadUrl(AppNavigator.toAbsoluteUrl(channelDataBean?.url))
                }
            }, IgnoreErrorConsumer, EmptyAction, Consumer { addDisposable(it) })
    }

    /**
     * 申请存储权限
     */
    private fun requestStoragePermission(isOnRight: Boolean) {
        // The callback remembers which action triggered the request, so the same grant path serves
        // both share and save.
        requestPermissions(
            StoragePermissionCallback(isOnRight),
            Manifest.permission_group.STORAGE
        )
    }

    /**
     * Handles the permission result; isOnRight is true for the title-bar share and false for the
     * bottom save button.
     */
    inner class StoragePermissionCallback(private val isOnRight: Boolean) :
        PermissionCallback {
        @SuppressLint("CheckResult")
        override fun onGranted() {
            // Written inside map and read in subscribe. Observable.just has no scheduler here, so
            // both run in order on the calling thread and newFile is set before it is read.
            var newFile : File?= null
            val bitmap = capturePoster()
            if (bitmap == null) {
                ToastUtils.showShort("图片保存失败")
                return
            }
            Observable.just(bitmap)
                .map {
                    // Files land in a homePlus folder at the external storage root, named by the
                    // current millis, e.g. 123_poster.jpeg; ImageUtils.save reports success as a
                    // Boolean.
                    val dirSize = "${Environment.getExternalStorageDirectory().absolutePath}/homePlus"
                    val fileName = "${System.currentTimeMillis()}_poster.jpeg"
                    newFile = File(dirSize, fileName)
                    return@map ImageUtils.save(it, newFile, Bitmap.CompressFormat.JPEG)
                }

                .subscribe {
                    if (it) {
                        if(isOnRight){
                            PosterShareDialog(this@NewMyQRCodeActivity,newFile?.absolutePath).show()
                        }else{
                            ToastUtils.showShort("图片保存成功")
                        }
                        // The media scan broadcast lets gallery apps pick up the new image.
                        newFile?.let { file ->
                            sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)))
                        }
                    } else ToastUtils.showShort("图片保存失败")
                }

        }

        override fun onDenied() {
            ToastUtils.showLong(R.string.permission_denied_tip)
        }
    }

    /**
     * Chooses a capture method by API level: KitKat and below draw the WebView's captured Picture,
     * while later versions measure and draw the view itself.
     */
    private fun capturePoster(): Bitmap? {
        return if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT)
            capturePictureBitmap(mWebView)
        else {
            captureWebViewDrawing(mWebView)
        }
        // 页面获取截屏
    }

    @SuppressLint("WrongCall")
    private fun captureWebViewDrawing(webView: WebView): Bitmap? {
        enableDrawingCache(webView)
        // Measuring with UNSPECIFIED for both dimensions reports the size the content asks for
        // rather than the on-screen size, and that size becomes the bitmap size.
        val widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        webView.measure(widthSpec, widthSpec)
        return if (webView.measuredWidth > 0 && webView.measuredHeight > 0) {
            var bitmap: Bitmap? = null
            // If allocation runs out of memory, it retries after a gc with RGB_565, which uses
            // half the bytes per pixel and drops alpha. If that also fails, it falls back to
            // captureWebViewScaled, and any exception there yields null.
            try {
                bitmap = Bitmap.createBitmap(
                    webView.measuredWidth,
                    webView.measuredHeight,
                    Bitmap.Config.ARGB_8888
                )
            } catch (e: OutOfMemoryError) {
                System.gc()
                try {
                    bitmap = Bitmap.createBitmap(
                        webView.measuredWidth,
                        webView.measuredHeight,
                        Bitmap.Config.RGB_565
                    )
                } catch (e1: OutOfMemoryError) {
                    clearDrawingCache(webView)
                    return try {
                        captureWebViewScaled(webView)
                    } catch (e2: Exception) {
                        null
                    }
                }

            }

            // bitmap cannot be null here, because each failed allocation path has already
            // returned.
            val canvas = Canvas(bitmap!!)
            val paint = Paint()
            canvas.drawBitmap(bitmap, 0.0f, bitmap.height.toFloat(), paint)
            webView.draw(canvas)
            // The drawing cache enabled at the start is released before the bitmap is returned.
            clearDrawingCache(webView)
            bitmap
        } else null
    }

    private fun clearDrawingCache(webView: WebView) {
        webView.isDrawingCacheEnabled = false
        webView.destroyDrawingCache()
    }

    private fun enableDrawingCache(webView: WebView) {
        webView.isDrawingCacheEnabled = true
        webView.buildDrawingCache()
    }

    /**
     * A Picture with a zero width or height yields null, which onGranted reports as a failed save.
     */
    private fun capturePictureBitmap(webView: WebView): Bitmap? {
        var result: Bitmap? = null
        val pic = webView.capturePicture()
        val picWidth = pic.width
        val picHeight = pic.height
        if (picWidth > 0 && picHeight > 0) {
            val bitmap = Bitmap.createBitmap(picWidth, picHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            pic.draw(canvas)
            result = bitmap
        }
        return result
    }

    private fun captureWebViewScaled(webView: WebView): Bitmap {
        return try {
            val scale = webView.scale
            // Scales the CSS content height to pixels and rounds it, e.g. contentHeight 1000 at
            // scale 1.5 gives 1500.5, which becomes 1500; the width is the current view width.
            val contentHeight = (webView.contentHeight * scale + 0.5).toInt()
            val bitmap =
                    Bitmap.createBitmap(webView.width, contentHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            webView.draw(canvas)
            bitmap
        } catch (e: Exception) {
            // 按内容高度绘制失败时退回到绘图缓存
            try {
                enableDrawingCache(webView)
                // A null cache or a failed copy rethrows the original exception. The copy is taken
                // before the finally block destroys the cache.
                val cache = webView.drawingCache ?: throw e
                cache.copy(cache.config ?: Bitmap.Config.ARGB_8888, false) ?: throw e
            } finally {
                clearDrawingCache(webView)
            }
        }
    }

    /**
     * Used as the error handler for the channel fetch; it drops every error without reporting it.
     */
    private object IgnoreErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {}
    }

    /**
     * Completion handler for the channel fetch; it does nothing.
     */
    private object EmptyAction : Action {
        override fun run() {}
    }

    private object ConsumeLongClickListener : View.OnLongClickListener {
        override fun onLongClick(v: View): Boolean {
            return true
        }
    }
}
