/*
 * Hosts either a web page or server-supplied HTML in a WebView, with a title bar, a progress bar
 * and a JS bridge. Launch extras read in initParams decide what initData loads: a rule description
 * fetched by project id and rendered as HTML, or else the given URL. The WebView is set up once
 * with fixed settings, a link-routing client, a chrome client for progress, titles and location,
 * and a bridge that page scripts reach as "android". Public methods let callers add a share button
 * or set a custom title. Back navigation walks the page history before the activity closes.
 */
package com.rallevel.homeplus.ui.activity.others;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.Glide;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.entity.others.ProjectRuleDescriptionEntity;
import com.rallevel.homeplus.event.common.TokenExpiredEvent;
import com.rallevel.homeplus.event.task.AssistanceUpdateEvent;
import com.rallevel.homeplus.event.account.H5RegisterEvent;
import com.rallevel.homeplus.jsbridge.BaseJSInterface;
import com.rallevel.homeplus.ui.activity.house.HouseDetailActivity;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homeplus.utils.AppNavigator;
import com.rallevel.homeplus.utils.SensorDataHelper;
import com.rallevel.homeplus.weiget.PointsRewardDialog;
import com.rallevel.homeplus.weiget.ShareDialog;
import com.rallevel.homepluslib.http.basebean.BaseResponse;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;
import com.rallevel.homepluslib.utils.ApiSigner;
import com.rallevel.homepluslib.utils.RxBus;
import com.rallevel.homepluslib.widget.TitleView;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Response;

@SuppressWarnings("deprecation")
@SensorsDataIgnoreTrackAppViewScreen
@NBSInstrumented
public class WebViewActivity extends BaseActivity {

    @BindView(R.id.webView)
    protected WebView mWebView;

    @BindView(R.id.pb_app)
    protected ProgressBar mProgressBar;
    private String projectId;
    private String ruleType;
    private String customerId;
    private String title;
    /**
     * Title set through setCustomTitle. When it is non-empty and showExtraTitle is false, it
     * outranks the page title in onReceivedTitle.
     */
    private String customTitle;
    /**
     * Last title the page reported, kept only on the path where showExtraTitle is false.
     */
    private String receivedTitle;
    /**
     * Picks the title rule in onReceivedTitle; in initData both of its branches make the same load
     * choice.
     */
    private boolean hasLogin;
    private boolean fromSplash = false;
    private boolean fromVote;
    /**
     * Launch URL. shouldOverrideUrlLoading keeps links to its host inside the WebView, and
     * setCustomTitle tracks against it.
     */
    private String url;
    private String shareType;
    private boolean fromVr;
    private boolean showExtraTitle;
    /**
     * Package-private so ShareResultCallback can report share success to the page; it stays null
     * until initParams runs.
     */
    BaseJSInterface jsInterface;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initAfterCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        // checkCheckIn runs only when hasLogin is true, because && short-circuits. Both branches
        // then choose the same way: with a project id the rule HTML is fetched, otherwise the
        // launch URL loads.
        if (hasLogin && checkCheckIn()) {
            if (null != projectId) {
                loadRuleDescription();
            } else {
                mWebView.loadUrl(url);
            }
        } else {
            if (null != projectId) {
                loadRuleDescription();
            } else {
                mWebView.loadUrl(url);
            }
        }
    }

    @Override
    protected void initParams() {
        Intent intent = getIntent();
        if (intent.hasExtra("extra_title")) {
            title = intent.getStringExtra("extra_title");
        }

        // A missing or null URL extra shows a toast and finishes the activity.
        if (intent.hasExtra("extra_url") && null != intent.getStringExtra("extra_url")) {
            url = intent.getStringExtra("extra_url");
        } else {
            ToastUtils.showLong("网络地址未传递过来！");
            finish();
        }
        if (intent.hasExtra("extra_from_splash_activity")) {
            fromSplash = intent.getBooleanExtra("extra_from_splash_activity", false);
        }
        // rule_id and rule_type are read only alongside project_id, so they stay null without it.
        if (intent.hasExtra("project_id")) {
            projectId = intent.getStringExtra("project_id");
            customerId = intent.getStringExtra("rule_id");
            ruleType = intent.getStringExtra("rule_type");
        }
        hasLogin = intent.getBooleanExtra("haslogin", false);
        fromVote = intent.getBooleanExtra("is_from_vote", false);
        fromVr = intent.getBooleanExtra("is_from_vr", false);
        // Defaults to true, which makes onReceivedTitle show the intent title instead of the
        // page's own.
        showExtraTitle = intent.getBooleanExtra("show_extra_title", true);
        // Falls back to the activity share constant when the extra is absent; the value is passed
        // to every share dialog.
        shareType = intent.getExtras().getString("shareType", SensorDataHelper.SensorPropertyConstants.SHARE_ACTIVITY.getConstant());

        // configureWebView installs its own chrome client, so the chrome client set two lines
        // below must come after it in order to replace it.
        mWebView = configureWebView(mWebView);
        NBSWebLoadInstrument.setWebViewClient(mWebView, new ActivityWebClient());
        mWebView.setWebChromeClient(new ActivityChromeClient());
        jsInterface = new BaseJSInterface(this, mWebView);
        // Page scripts reach the bridge through the global name android.
        mWebView.addJavascriptInterface(jsInterface, "android");
        SensorsDataAPI.sharedInstance().showUpWebView(mWebView, true, true);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void bindViewListeners() {
        super.bindViewListeners();
        // A registration event from the page shows a points dialog built from the event's points
        // and completion flag. Errors and completion are ignored, and each subscription goes to
        // addDisposable.
        RxBus.getInstance().observe(H5RegisterEvent.class)
                .subscribe(pointsEvent -> PointsRewardDialog.create(WebViewActivity.this, pointsEvent.getPoints(), pointsEvent.isCompleted()).showReward(true),
                        throwable -> {
                        }, () -> {
                        }, disposable -> addDisposable(disposable));
        // An assistance update reloads the current page. onDestroy posts this same event, so
        // another WebViewActivity still subscribed reloads when this one closes.
        RxBus.getInstance().observe(AssistanceUpdateEvent.class)
                .subscribe(assistanceUpdateEvent -> {
                    mWebView.reload();
                }, throwable -> {
                }, () -> {
                }, disposable -> addDisposable(disposable));
    }

    /**
     * Chrome client for location prompts, load progress and titles; it replaces the one
     * configureWebView sets.
     */
    private class ActivityChromeClient extends WebChromeClient {
        @Override
        public void onGeolocationPermissionsHidePrompt() {
            super.onGeolocationPermissionsHidePrompt();
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin,
                                                       final GeolocationPermissions.Callback callback) {
            System.out.println("onGeolocationPermissionsShowPrompt");
            // A page's location request waits on the app's permission request. The answer goes
            // back with retain set to false, so WebView does not remember it for that origin.
            AppNavigator.requestPermissions(new PermissionCallback() {
                @Override
                public void onGranted() {
                    callback.invoke(origin, true, false);
                }

                @Override
                public void onDenied() {
                    callback.invoke(origin, false, false);
                }
            }, "android.permission-group.LOCATION");
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress of 99 or more hides the bar. Lower values show it and set its level, so a
            // reload brings the bar back.
            if (newProgress >= 99) {
                if (mProgressBar != null) {
                    mProgressBar.setVisibility(View.GONE);
                }
            } else {
                if (mProgressBar != null) {
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(newProgress);
                }
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // When logged in, the intent title stays on the first page and the page title replaces
            // it only once there is history to go back to. This path never calls setTitleAndTrack.
            if (hasLogin) {
                if (TextUtils.isEmpty(title) || mWebView == null || !mWebView.canGoBack()) {
                    titleView.setmCenterDesc(WebViewActivity.this.title);
                } else {
                    titleView.setmCenterDesc(title + "");
                }
            } else {
                // Otherwise, with showExtraTitle false, the order is custom title, then page
                // title, then intent title. With it true, the intent title is always shown and
                // tracked.
                if (!showExtraTitle) {
                    WebViewActivity.this.receivedTitle = title;
                    if (!TextUtils.isEmpty(customTitle)) {
                        titleView.setmCenterDesc(customTitle);
                        setTitleAndTrack(customTitle, view.getUrl());
                    } else {
                        if (mWebView != null && !mWebView.getUrl().contains(title)) {
                            titleView.setmCenterDesc(receivedTitle);
                            setTitleAndTrack(receivedTitle, view.getUrl());
                        } else {
                            titleView.setmCenterDesc(WebViewActivity.this.title);
                            setTitleAndTrack(WebViewActivity.this.title, view.getUrl());
                        }
                    }
                } else {
                    titleView.setmCenterDesc(WebViewActivity.this.title);
                    setTitleAndTrack(WebViewActivity.this.title, view.getUrl());
                }
            }
        }
    }

    @Override
    protected void onLeftClick() {
        goBackOrFinish();
    }

    /**
     * Hides the right title-bar view that setupRightShare shows.
     */
    public void hideRightButton() {
        titleView.setRightViewVisiable(View.GONE);
    }

    @Override
    public void onBackPressed() {
        goBackOrFinish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getInstance().post(new AssistanceUpdateEvent());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, WebViewActivity.class.getName());
        // The back key first steps through page history and consumes the event. With no history,
        // super handles it, and normal back handling then reaches goBackOrFinish through
        // onBackPressed.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * The title is stored even when empty, so an empty value clears the override for later page
     * titles. A non-empty one shows at once and is tracked against the launch URL, not the current
     * page.
     */
    public void setCustomTitle(String title) {
        customTitle = title;
        if (!TextUtils.isEmpty(customTitle)) {
            titleView.setmCenterDesc(customTitle);
            setTitleAndTrack(customTitle, url);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public WebView configureWebView(WebView webView) {
        // Null in, null out, so an unbound view field can be passed straight through.
        if (webView == null) {
            return null;
        }
        final WebSettings settings = webView.getSettings();

        settings.setDomStorageEnabled(true);
        // No cache is used, so each load fetches from the network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);

        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("utf-8");
        // File URLs may not read other files or other origins, while general file access stays on.
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowFileAccess(true);
        settings.setLoadsImagesAutomatically(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later, an https page may load some plain-http content, as it could
            // on earlier releases.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setGeolocationEnabled(true);

        webView.requestFocus();
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Returning true consumes every long press, so the WebView shows no text selection or
        // context menu. The two calls only report the press to instrumentation.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                NBSActionInstrumentation.onLongClickEventEnter(v, this);
                NBSActionInstrumentation.onLongClickEventExit();
                return true;
            }
        });

        // This alert handler only defers to the default behaviour, and initParams replaces it with
        // ActivityChromeClient.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                                     JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });

        // set custom user agent
        String defaultUa = settings.getUserAgentString();
        // No space goes before the suffix: an agent ending in Safari/537.36 becomes
        // Safari/537.36(homeplus;v), where v is ApiSigner.versionName.
        String customUa = defaultUa + "(homeplus;" + ApiSigner.versionName + ")";
        settings.setUserAgentString(customUa);

        // This is a static setting, so it turns off remote debugging for every WebView in the
        // process.
        WebView.setWebContentsDebuggingEnabled(false);
        return webView;
    }

    /**
     * Opens the share dialog at once with the given image URL. When a share completes, the page's
     * bridge is told, if it exists.
     */
    public void showShareDialog(String title, String imageUrl, String content, String url, boolean needSuccessCallback) {
        new ShareDialog(context, needSuccessCallback).showWithCallback(content, title, imageUrl, url, shareType, new ShareDialog.ShareCallback() {
            @Override
            public void onShareComplete() {
                if (jsInterface != null) {
                    jsInterface.shareSuccessCallback();
                }
            }
        });
    }

    /**
     * Puts a share icon in the title bar. A tap loads the image first, so the dialog opens only
     * after the load has succeeded or failed, with loading shown in between.
     */
    public void setupRightShare(String title, String imageUrl, String content, String url, boolean needSuccessCallback) {
        titleView.setOnRightViewImg(R.mipmap.ic_share_day);
        titleView.setRightViewVisiable(View.VISIBLE);
        titleView.setOnRightViewListener(new TitleView.OnRightClickListener() {
            @Override
            @SuppressLint("CheckResult")
            public void onRightClick(View view) {
                // With no subscribeOn, the create block runs on the main thread that handled the
                // tap, which is where Glide's into must be called.
                Observable.create((ObservableOnSubscribe<String>) emitter -> {
                    BitmapTypeRequest<String> bitmapRequest = Glide.with(WebViewActivity.this).load(imageUrl).asBitmap();
                    bitmapRequest.into(new BitmapShareTarget(this, emitter, imageUrl));
                })
                        .doOnSubscribe(disposable -> showLoading())
                        .doOnTerminate(() -> hideLoading())
                        .subscribe(imgValue -> {
                            // A failed image load arrives as an empty string, so the dialog still
                            // opens; on success it gets the image URL.
                            new ShareDialog(WebViewActivity.this.context, needSuccessCallback).showWithCallback(content, title, imgValue, url, shareType, new ShareResultCallback(WebViewActivity.this));
                        }, throwable -> {
                            // Image load failures never arrive here as errors; only a throw inside
                            // the create block does.
                            ToastUtils.showShort("分享图片加载失败");
                        }, () -> {
                        }, disposable -> addDisposable(disposable));
            }
        });
    }

    /**
     * Fetches the rule description HTML for projectId and renders it in the WebView in place of a
     * URL.
     */
    private void loadRuleDescription() {
        Map<String, String> maps = new HashMap<>();
        maps.put("projectId", projectId);
        // customerId is put even when null, while ruleType is sent only when non-empty.
        maps.put("customerId", customerId);
        if (ObjectUtils.isNotEmpty(ruleType)) {
            maps.put("ruleType", ruleType);
        }

        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.projectRuleDescriptionUrl,
                this, maps,
                new HttpCallback<BaseResponse<ProjectRuleDescriptionEntity>>() {
                    @Override
                    public void onSuccess(BaseResponse<ProjectRuleDescriptionEntity> response, Call call, Response response2) {
                        // Divides the pixel dimension by screen density for WebView's font size:
                        // 42 px at density 3.0 gives 14.
                        int defaultFontSize = (int) (getResources().getDimension(R.dimen.sp_14_12) / getResources().getDisplayMetrics().density);
                        mWebView.getSettings().setDefaultFontSize(defaultFontSize);
                        String s = response.data.description;
                        String mimeType = "text/html; charset=UTF-8";
                        String encoding = "base64";
                        // The HTML is sent base64-encoded so that characters such as # and % in it
                        // are not read as URL syntax by loadData.
                        mWebView.loadData(Base64.encodeToString(s.getBytes(Charset.forName("UTF-8")), Base64.NO_PADDING), mimeType, encoding);
                    }

                    @Override
                    public void onError(String errCode, String error) {
                        // Failures go to the base activity's handler, and nothing is loaded into
                        // the WebView.
                        handleErrorCode(errCode, error, false);
                    }
                });
    }

    /**
     * Routes link taps. Phone, mail and map links go to system apps, VR house links open the
     * native detail screen, a payment jump closes the page after a delay, and off-site links go to
     * the browser.
     */
    @NBSInstrumented
    private class ActivityWebClient extends NBSWebViewClient {

        @SuppressLint("CheckResult")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Special schemes are checked first, so they never load in the WebView.
            if (handleSpecialScheme(url)) {
                return true;
            }
            if (fromVr) {
                // From a VR page, house-detail links open the native screen, and any missing query
                // value becomes an empty string.
                if (url.contains("page/house-houseDetail")) {
                    Uri uri = Uri.parse(url);
                    HouseDetailActivity.startWithGood(WebViewActivity.this,
                            ObjectUtils.isNotEmpty(uri.getQueryParameter("houseEntrustId")) ? uri.getQueryParameter("houseEntrustId") : "",
                            ObjectUtils.isNotEmpty(uri.getQueryParameter("roomId")) ? uri.getQueryParameter("roomId") : "",
                            ObjectUtils.isNotEmpty(uri.getQueryParameter("id")) ? uri.getQueryParameter("id") : "",
                            "");
                    return true;
                }
            }

            // This branch falls through to super, so the payment page keeps loading until the
            // timer finishes the activity.
            if (url.contains("paygateway/notify/ctjump")) {
                // close the page one second after the payment jump
                Observable.timer(1, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aLong -> {
                            finish();
                        });
            } else if (url.startsWith("http") && !AppNavigator.isSameHost(url, ApiUrls.getAppHost())
                    && !AppNavigator.isSameHost(url, WebViewActivity.this.url)) {
                // a link off the app's site and the opened page's site goes to the browser, away
                // from the page's js interface
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;
            }

            // Everything left, including same-site links, follows the base client's decision.
            return super.shouldOverrideUrlLoading(view, url);
        }

    }

    /**
     * Walks back through page history; the activity closes only when no history is left.
     */
    private void goBackOrFinish() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            if (fromSplash) {
                // When launched from the splash screen, the main screen is started before this one
                // finishes.
                startActivity(new Intent(context, MainActivity.class));
            }
            finish();
            // After a vote page closes, a token-expired event is posted for its subscribers.
            if (fromVote) {
                RxBus.getInstance().post(new TokenExpiredEvent());
            }
        }
    }

    /**
     * Sets the window title and records a page view with the given URL and title.
     */
    private void setTitleAndTrack(String title, String url) {
        setTitle(title);

        // 神策埋点
        SensorDataHelper.INSTANCE.trackPageViewDetailed(url, "web页面", WebViewActivity.class.getName(), title);
    }

    private boolean handleSpecialScheme(String url) {
        // Only the geo form starting with 0,0?q= matches; other geo links fall through to the
        // WebView.
        if (url.startsWith("tel:") || url.startsWith("mailto:") || url.startsWith("geo:0,0?q=")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
            return true;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the base activity's setup falls inside the
        // traced span.
        NBSTraceEngine.startTracing(WebViewActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(WebViewActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(WebViewActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        // Begin and end calls bracket super here and in onRestart, so each lifecycle step is
        // timed.
        NBSAppInstrumentation.activityResumeBeginIns(WebViewActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStop() {
        // The stop is reported before super, with no end call after it.
        NBSApplicationStateMonitor.getInstance().activityStopped(WebViewActivity.class.getName());
        super.onStop();
    }
}
