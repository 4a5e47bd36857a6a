/*
 * Hosts a web page for either a loan application or a loan repayment and hands it the data it
 * needs through a JavaScript bridge. initData first runs prepareLoanData, which reads the intent's
 * "extra_type" (1 for application, anything else for repayment), builds the matching
 * H5ApplyLoanBean and sets pageUrl. initWebView then configures the WebView and loads pageUrl. The
 * page reads the bean as JSON through the bridge registered as "loginAction", and can ask the
 * activity to close or to open the installment list. The lifecycle overrides wrap the base calls
 * with NBS tracing calls.
 */
package com.rallevel.homeplus.ui.activity.service;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.entity.mine.UserDataEntity;
import com.rallevel.homeplus.entity.service.H5ApplyLoanBean;
import com.rallevel.homeplus.entity.service.InstallmentSubmitBackEntity;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homepluslib.utils.SpHelper;

/**
 * 贷款 h5 web 页
 *
 */

@NBSInstrumented
public class H5ApplyLoanActivity extends BaseActivity {


    @BindView(R.id.webview)
    protected WebView webview;

    /**
     * 从上个页面跳到当前页面的数据
     */
    private H5ApplyLoanBean applyLoanData;

    /**
     * 还款页面参数包
     */
    private H5ApplyLoanBean repayLoanData;

    /**
     * Repayment-only values, read from the intent in prepareLoanData.
     */
    private String partnerCode;
    private String platformNo;
    private String requestNo;

    /**
     * Base address joined with the page path by plain concatenation: a base ending in "/" yields
     * base + "p2passet/index.html#/repay", while one without the slash runs the two parts
     * together.
     */
    private String h5Url;
    /**
     * 要加载的页面
     */
    private String pageUrl;

    //  0 : 还款页面   ## 1 :申请页面
    private int type;

    /**
     * Bill passed in under "extra_bill_info" for the application case; it supplies every
     * application field and the base address.
     */
    private InstallmentSubmitBackEntity installmentBill;


    @Override
    protected void initListener() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_h5_apply_loan;
    }

    @Override
    protected void initParams() {

    }

    /**
     * Only one of applyLoanData and repayLoanData is built, depending on type, so the bridge
     * method for the other page serializes null.
     */
    private void prepareLoanData() {

        // A missing extra defaults to 0, which selects the repayment page.
        type = getIntent().getIntExtra("extra_type", 0);

        // The user id goes into both beans and comes from the user object saved under
        // SpHelper.userDataKey.
        String userId = ((UserDataEntity) SpHelper.getObject(SpHelper.userDataKey)).getId();


        if (type == 1) {
            //  0 : 还款页面 ## 1 :申请页面

            installmentBill = (InstallmentSubmitBackEntity) getIntent().getSerializableExtra("extra_bill_info");

            // Without a bill the method returns with pageUrl still null, so initWebView sets up
            // the WebView but loads nothing.
            if (installmentBill == null) {
                return;
            }
            applyLoanData = new H5ApplyLoanBean();
            applyLoanData.setUserId(userId);
            applyLoanData.setRequestNo(installmentBill.getRequestNo());
            applyLoanData.setPartnerCode(installmentBill.getPartnerCode());
            applyLoanData.setPlatformNo(installmentBill.getPlatformNo());
            applyLoanData.setRealName(installmentBill.getRealName());
            applyLoanData.setIdCardNo(installmentBill.getIdCardNo());
            applyLoanData.setMobile(installmentBill.getMobile());
            applyLoanData.setAmount(installmentBill.getAmount());
            applyLoanData.setPeriod(installmentBill.getPeriod());
            applyLoanData.setPeriodUnit(installmentBill.getPeriodUnit());
            applyLoanData.setUserType(installmentBill.getUserType());
            applyLoanData.setWorkJob(installmentBill.getWorkJob());
            applyLoanData.setIndustry(installmentBill.getIndustry());
            applyLoanData.setOldBillStartDate(installmentBill.getOldBillStartDate());
            applyLoanData.setOldBillEndDate(installmentBill.getOldBillEndDate());
            applyLoanData.setReturnUrl(installmentBill.getReturnUrl());
            applyLoanData.setFiles(installmentBill.getFiles());
            // The extend field is fixed to the application label rather than taken from the bill.
            applyLoanData.setExtend("贷款申请");

            h5Url = installmentBill.getH5link();
            // For a null or empty base address a toast is shown and pageUrl stays null, so nothing
            // loads; applyLoanData is already built at this point.
            if (h5Url == null || h5Url.isEmpty()) {
                ToastUtils.showShort("无法加载页面网址,请稍后再试!");
                return;
            }
            pageUrl = h5Url + "p2passet/index.html#/home";
        } else {

            //  0 : 还款页面 ## 1 :申请页面

            partnerCode = getIntent().getStringExtra("extra_partnerCode");
            platformNo = getIntent().getStringExtra("extra_platformNo");
            requestNo = getIntent().getStringExtra("extra_requestNo");
            h5Url = getIntent().getStringExtra("extra_H5_url");

            // The repayment bean carries only the user id and the three request identifiers.
            repayLoanData = new H5ApplyLoanBean();

            repayLoanData.setUserId(userId);
            repayLoanData.setPartnerCode(partnerCode);
            repayLoanData.setPlatformNo(platformNo);
            repayLoanData.setRequestNo(requestNo);

            // Same check as in the application branch; here repayLoanData is built even when no
            // page will load.
            if (h5Url == null || h5Url.isEmpty()) {
                ToastUtils.showShort("无法加载页面网址,请稍后再试!");
                return;
            }
            pageUrl = h5Url + "p2passet/index.html#/repay";
        }

    }

    @Override
    protected void initData() {
        // Order matters: initWebView reads pageUrl, which prepareLoanData sets.
        prepareLoanData();
        initWebView();
    }

    private void initWebView() {
        WebSettings webSettings = webview.getSettings();

        // Mixed-content mode exists only from Lollipop onward, so older versions keep their
        // default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webview.requestFocusFromTouch();
        webview.requestFocus();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 支持内容重新布局
        webSettings.setLoadWithOverviewMode(true);
        // 设置文本的编码
        webSettings.setDefaultTextEncodingName("utf-8");
        // 让WebView支持JavaScript脚本
        webSettings.setJavaScriptEnabled(true);
        // 开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // LOAD_NO_CACHE makes each load fetch from the network instead of the WebView cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Page scripts reach H5Bridge as the global object "loginAction", and only its
        // @JavascriptInterface methods are callable.
        webview.addJavascriptInterface(new H5ApplyLoanActivity.H5Bridge(), "loginAction");
        webview.setWebChromeClient(new WebChromeClient());

        // On an SSL error the load is cancelled after the super call, so a page with a certificate
        // error is not shown.
        NBSWebLoadInstrument.setWebViewClient(webview,new NBSWebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                sslErrorHandler.cancel();
            }
        } );
        // pageUrl is null when prepareLoanData returned early.
        if (pageUrl != null) {
            webview.loadUrl(pageUrl);
        }
    }


    /**
     * The WebView calls these methods on its own background thread, not on the UI thread.
     */
    @NBSInstrumented
    public class H5Bridge {
        /**
         * H5还款申请
         */
        @JavascriptInterface
        public String fromAppLogin() {

            // Serializes the repayment bean; on the application page this bean is null.
            return NBSGsonInstrumentation.toJson(new Gson(), repayLoanData);
        }

        /**
         * 申请贷款
         */
        @JavascriptInterface
        public String fromAppData() {
            return NBSGsonInstrumentation.toJson(new Gson(), applyLoanData);
        }

        @JavascriptInterface
        public void onIntoInstallmentPage() {
            // CLEAR_TOP reuses an installment list already in the back stack and drops the
            // activities above it; this page then finishes.
            Intent intent = new Intent(H5ApplyLoanActivity.this, InstallmentListActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }

        @JavascriptInterface
        public void onClosePage() {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, H5ApplyLoanActivity.class.getName());
        // Back first steps through the WebView's own history, and falls through to the default key
        // handling only when there is none.
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {// 表示按返回键 时的操作
            webview.goBack();// 后退
            return true;// 已处理
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so that everything super.onCreate runs falls inside
        // the trace.
        NBSTraceEngine.startTracing(H5ApplyLoanActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(H5ApplyLoanActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(H5ApplyLoanActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(H5ApplyLoanActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(H5ApplyLoanActivity.class.getName());
        super.onStop();
    }


}
