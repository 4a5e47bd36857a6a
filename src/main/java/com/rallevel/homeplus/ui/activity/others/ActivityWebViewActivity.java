/*
 * Shows a web page whose url, and optionally a title, arrive as intent extras. The page is shown
 * in a WebView set up for JavaScript, DOM storage and no caching. initViews reads the extras, runs
 * configureWebView, installs a chrome client that drives the progress bar and the page title, and
 * exposes a script bridge named android. initData then loads the url, which initViews must already
 * have set. Back presses, the back key and the title bar's left button all step back through the
 * page history before closing. setupShareButton is public, so other code can switch on a share
 * action in the title bar.
 */
package com.rallevel.homeplus.ui.activity.others;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.jsbridge.BaseJSInterface;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homeplus.utils.SensorDataHelper;
import com.rallevel.homeplus.weiget.ShareDialog;
import com.rallevel.homepluslib.utils.ApiSigner;
import com.rallevel.homepluslib.widget.TitleView;

/**
 * <p>活动web页面展示
 */
@SensorsDataIgnoreTrackAppViewScreen//设置此activity不会出现在神策上
@NBSInstrumented
public class ActivityWebViewActivity extends BaseActivity {

    @BindView(R.id.webview)
    protected WebView mWebView;

    @BindView(R.id.progress_bar)
    protected ProgressBar mProgressBar;

    //活动的标题和url
    private String url;
    /**
     * title stays null when no extra_title was passed. onReceivedTitle checks for that null to
     * decide whether the page's own title may fill the title bar.
     */
    private String title;

    @Override
    protected void initData() {
        //加载url
        mWebView.loadUrl(url);
    }


    @Override
    protected void initViews() {
        //获取标题,并显示
        Intent intent = getIntent();
        // If extra_title is present but null, String.valueOf shows the text "null". title still
        // stays null, so the page title can replace it later.
        if (intent.hasExtra("extra_title")) {
            title = intent.getStringExtra("extra_title");
            titleView.setmCenterDesc(String.valueOf(title));
        }
        //获取url地址
        if (intent.hasExtra("extra_url") && intent.getStringExtra("extra_url") != null) {
            url = intent.getStringExtra("extra_url");
        } else {
            ToastUtils.showShort("网络地址未传递过来！");
            finish();
        }
        // configureWebView returns the same view it was given, and returns null only when passed
        // null.
        mWebView = configureWebView(mWebView);

        // This client is installed after configureWebView, so it replaces the one set there.
        // Progress and title updates therefore come from ProgressWebChromeClient.
        mWebView.setWebChromeClient(new ProgressWebChromeClient());

        //注入js接口用于交互
        mWebView.addJavascriptInterface(new BaseJSInterface(this, mWebView), "android");


    }

    @Override
    protected void bindViewListeners() {
        super.bindViewListeners();


    }




    @Override
    protected void onLeftClick() {

        // The title bar's left button follows the same rule as the back key: go back one page if
        // possible, otherwise close.
        goBackOrFinish();
    }

    @Override
    public void finish() {
        // The keyboard is hidden after super.finish(). Any exception from that step, such as a
        // null service, is caught, so it cannot interrupt closing.
        super.finish();
        try {
            InputMethodManager imm = (InputMethodManager) this
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }

    }

    /**
     * 点击手机的返回键
     */
    @Override
    public void onBackPressed() {
        // Back presses that reach this method also go through goBackOrFinish, so they step through
        // the page history before closing.
        goBackOrFinish();
    }



    /**
     * 返回键优先让网页回退
     *
     * @param keyCode key code
     * @param event   event.
     * @return true if this event was consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, ActivityWebViewActivity.class.getName());
        // When the page has history, the back key goes back one page and returns true to consume
        // the press. Otherwise the key goes to normal handling, which ends in onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView != null
                && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public WebView configureWebView(WebView webView) {
        // A null view is returned as null with no settings applied.
        if (webView == null)
            return null;

        WebSettings settings = webView.getSettings();

        // 设置webview支持localStorage
        settings.setDomStorageEnabled(true);

        //设置不使用缓存
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        //   设置支持JS
        settings.setJavaScriptEnabled(true);
        // 设置自动适配屏幕
        settings.setUseWideViewPort(true);
        // 设置不支持缩放
        settings.setSupportZoom(false);
        // 不使用内置的缩放控件
        settings.setBuiltInZoomControls(false);
        // 缩放至屏幕大小
        settings.setLoadWithOverviewMode(true);
        // 设置默认文本编码名称
        settings.setDefaultTextEncodingName("utf-8");

        // 允许阅读file域下的文件
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAllowFileAccess(true);

        // 自动加载图片
        settings.setLoadsImagesAutomatically(true);

        // 混合内容兼容模式,5.0以上 https页面仅允许加载http图片等被动内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // 排版适应屏幕
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        // 开启定位
        settings.setGeolocationEnabled(true);

        webView.requestFocus();

        //     设置滚动条默认是否显示、风格
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // 设置长按监听
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                NBSActionInstrumentation.onLongClickEventEnter(view, this);
                NBSActionInstrumentation.onLongClickEventExit();
                return true;
            }
        });

        // This client is replaced by ProgressWebChromeClient in initViews, which calls this method
        // first.
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                                     JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }


        });
        // Appends "(homeplus;<versionName>)" to the current user agent. Because the current value
        // is read each time, calling this twice on the same view appends the marker twice.
        settings.setUserAgentString(settings.getUserAgentString()  + "(homeplus;" + ApiSigner.versionName + ")");

        Log.e(className, settings.getUserAgentString()  + "(homeplus;" + ApiSigner.versionName + ")");
        return webView;
    }

    /**
     * Each call replaces the right button's icon and listener. The listener captures these four
     * arguments, so each tap opens a new ShareDialog with the values from the latest call, tagged
     * with the activity-share analytics constant.
     */
    public void setupShareButton(String title, String descri, String link, String imgUrl) {
        {
            //设置右上角的操作为分享按钮
            titleView.setOnRightViewImg(R.drawable.ic_title_share);
            titleView.setRightViewVisiable(View.VISIBLE);
            titleView.setOnRightViewListener(new TitleView.OnRightClickListener() {
                @Override
                public void onRightClick(View view) {
                    ShareDialog shareDialog=new ShareDialog(context);
                    shareDialog.showWithCallback(link, title, descri, imgUrl, SensorDataHelper.SensorPropertyConstants.SHARE_ACTIVITY.getConstant(), new ShareDialog.ShareCallback() {
                        @Override
                        public void onShareComplete() {

                        }
                    });
                }
            });
        }
    }


    /**
     * Reports loading to the progress bar and fills the title bar from the page, but only when the
     * activity was not given a title.
     */
    private class ProgressWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 99 or more the bar is hidden instead of filled. Lower values are set directly, so
            // 40 sets the bar to 40.
            if (newProgress >= 99) {
                if (mProgressBar != null)
                    mProgressBar.setVisibility(View.GONE);
            } else {
                if (mProgressBar != null)
                    mProgressBar.setProgress(newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The page's title is used only when it is non-empty and no extra_title was passed.
            if (!TextUtils.isEmpty(title) && ActivityWebViewActivity.this.title == null) {
                titleView.setmCenterDesc(String.valueOf(title));
            }
        }
    }


    /**
     * 网页可回退则回退,否则关闭页面
     */
    private void goBackOrFinish() {

        // Going back stays inside the WebView's history, and the activity finishes only when there
        // is no earlier page.
        if (mWebView != null && mWebView.canGoBack())
            mWebView.goBack(); // goBack()表示返回WebView的上一页面
        else
            finish();

    }

    /*************************************
     *           生命周期相应方法        *
     *************************************/


    @Override
    protected int getLayoutId() {
        return R.layout.activity_activity_web_view;
    }

    @Override
    protected void initParams() {
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate, so the base class's whole create step falls inside
        // the timed span.
        NBSTraceEngine.startTracing(ActivityWebViewActivity.class.getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(ActivityWebViewActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(ActivityWebViewActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(ActivityWebViewActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(ActivityWebViewActivity.class.getName());
        super.onStop();
    }

}
