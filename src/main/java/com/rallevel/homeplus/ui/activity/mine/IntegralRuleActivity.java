/*
 * Loads the points rule as HTML from the server and shows it in a WebView that offers no zoom,
 * focus, clicks or scroll bars. initViews configures the WebView, and initData shows the loading
 * layout and sends the request. A successful reply with content widens every image to the page
 * width and loads it as HTML. A reply with no data or empty content shows the error layout
 * instead, and network errors go to handleError.
 */
package com.rallevel.homeplus.ui.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.entity.mine.IntegralRuleEntity;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;
import com.rallevel.homepluslib.http.basebean.BaseResponse;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

/**
 * 积分规则
 */
@NBSInstrumented
public class IntegralRuleActivity extends BaseActivity {

    @BindView(R.id.webView)
    protected WebView mWebView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_integral_rule_layout;
    }

    @Override
    protected void initParams() {

    }

    @Override
    protected void initData() {
        loadingLayout.showLoading();
        loadRule();
    }

    @Override
    protected void initViews() {
        initWebSettings();
    }

    private void initWebSettings() {
        WebSettings webSettings = mWebView.getSettings();
        // Viewport and overview mode are set together with zoom turned off in all three forms, so
        // the page is neither scaled nor zoomable.
        webSettings.setUseWideViewPort(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setDisplayZoomControls(false);
        // Clicks, long presses, focus and both scroll bars are switched off.
        disableWebInteraction();
    }

    public void disableWebInteraction() {
        mWebView.setClickable(false);
        mWebView.setLongClickable(false);
        mWebView.setFocusable(false);
        mWebView.setFocusableInTouchMode(false);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
    }

    private void loadRule() {
        // The request sends an empty parameter map.
        HashMap<String, Object> map = new HashMap<>();
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.ruleExplainUrl, this, map, new HttpCallback<BaseResponse<IntegralRuleEntity>>() {
            @Override
            public void onSuccess(BaseResponse<IntegralRuleEntity> data, Call call, Response response) {
                IntegralRuleEntity spot = data.data;
                // A null data object and blank content both show the error layout, so an empty
                // page is never shown as content.
                if (spot != null && !TextUtils.isEmpty(spot.content)) {
                    loadingLayout.showContent();
                    // With a null base URL, relative paths in the HTML have nothing to resolve
                    // against, so images need absolute URLs.
                    mWebView.loadDataWithBaseURL(null, fitImagesToWidth(data.data.content), "text/html", "utf-8", null);
                } else {
                    loadingLayout.showError();
                }
            }

            @Override
            public void onError(String code, String msg) {
                handleError(code, msg);
            }
        });
    }

    // Stretches every image to the page width
    private String fitImagesToWidth(String content) {
        // Jsoup wraps a fragment in html, head and body, so the string returned is a full
        // document.
        Element root = Jsoup.parse(content);
        for (Element elem : root.select("img")) {
            // Overwrites any existing style on the tag: an img styled "width:300px" becomes full
            // width with proportional height.
            elem.attr("style", "width: 100%; height: auto;");
        }
        return root.toString();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // These lifecycle overrides only wrap the superclass calls in NBS instrumentation hooks.
        NBSTraceEngine.startTracing(IntegralRuleActivity.class.getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, IntegralRuleActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(IntegralRuleActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(IntegralRuleActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(IntegralRuleActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(IntegralRuleActivity.class.getName());
        super.onStop();
    }
}
