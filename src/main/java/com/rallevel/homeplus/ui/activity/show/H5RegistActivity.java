/*
 * Shows a registration web page in a WebView and lets that page pick an image from the camera or
 * the gallery. initViews reads the page address from the launching intent, sets up the WebView
 * with setupWebView, and installs a JavaScript bridge and FileChooserChromeClient. initData then
 * loads the address with the user's id and mobile appended, but only when ensureLoginForResult986
 * returns true. A file request from the page stores its callback, showImagePicker starts the
 * camera (request 104) or the gallery (request 105), and onActivityResult passes the chosen Uri to
 * that callback and clears it. The lifecycle overrides wrap each base call with performance
 * tracing hooks.
 */
package com.rallevel.homeplus.ui.activity.show;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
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
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rallevel.homeplus.AppApplication;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.event.task.AssistanceUpdateEvent;
import com.rallevel.homeplus.ui.activity.others.WebViewActivity;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homepluslib.utils.FileUtils;
import com.rallevel.homeplus.utils.SensorDataHelper;
import com.rallevel.homepluslib.utils.ApiSigner;
import com.rallevel.homepluslib.utils.RxBus;

import java.io.File;

/**
 * 统一H5注册公用页面
 */
@SensorsDataIgnoreTrackAppViewScreen
@NBSInstrumented
public class H5RegistActivity extends BaseActivity {

    @BindView(R.id.mWebView)
    protected WebView                        mWebView;
    @BindView(R.id.mProgressBar)
    protected ProgressBar                    mProgressBar;
    /**
     * Holds the page address from the extra_url extra. initData appends parameters with '&', so
     * the address is expected to carry a query already: "reg?src=a" becomes
     * "reg?src=a&userId=7&mobile=M".
     */
    private String                           pageUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_h5_common_webview;
    }

    @Override
    protected void initParams() {
    }

    @Override
    protected void initData() {
        // The user fields come from AppApplication.userData. When ensureLoginForResult986 returns
        // false, nothing is loaded here.
        if (ensureLoginForResult986()) {
            mWebView.loadUrl(pageUrl + "&userId=" + AppApplication.userData.getId() +
                    "&mobile=" + AppApplication.userData.getMobile());
        }
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        intent.hasExtra("extra_title");
        // Both checks are needed, because hasExtra is true even when the extra was put as null.
        // finish() does not end this method, so the WebView setup below still runs on that path.
        if (intent.hasExtra("extra_url") && intent.getStringExtra("extra_url") != null) {
            pageUrl = intent.getStringExtra("extra_url");
        } else {
            ToastUtils.showLong("网络地址未传递过来！");
            finish();
        }
        // setupWebView installs its own chrome client, which is replaced two lines down by
        // FileChooserChromeClient. The bridge is visible to page scripts under the name "android".
        mWebView = setupWebView(mWebView);
        mWebView.addJavascriptInterface(new WebActivityBridge(this, mWebView), "android");
        mWebView.setWebChromeClient(new FileChooserChromeClient());
    }

    @Override
    protected void bindViewListeners() {
        super.bindViewListeners();
    }

    /**
     * Returns true only when the external storage state is MEDIA_MOUNTED, and shows a short toast
     * otherwise. Every capture and compress path below lives on external storage.
     */
    public final boolean isExternalStorageAvailable() {
        boolean hasStorage = Environment.getExternalStorageState().equals(Environment
                .MEDIA_MOUNTED);
        if (!hasStorage) {
            ToastUtils.showShort("请插入手机存储卡再使用本功能");
        }
        return hasStorage;
    }

    protected final void showImagePicker() {
        if (!isExternalStorageAvailable()) {
            return;
        }

        // Item index 0 opens the camera and index 1 opens the gallery. compressPath is set to
        // <external>/fuiou_wmp/temp/compress.jpg only after the chosen activity has been started.
        final CharSequence[] options = {"相机", "相册"};
        new AlertDialog.Builder(H5RegistActivity.this)
                .setItems(options, new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                openCamera();
                                break;
                            case 1:
                                openGallery();
                                break;
                        }
                        compressPath = Environment.getExternalStorageDirectory().getPath()
                                + "/fuiou_wmp/temp";
                        new File(compressPath).mkdirs();
                        compressPath = compressPath + File.separator + "compress.jpg";
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Cancelling the dialog answers the pending callback with null, so the
                        // page's request ends, and then drops the reference.
                        if (uploadMessageArray != null) {
                            uploadMessageArray.onReceiveValue(null);
                            uploadMessageArray = null;
                        } else {
                            uploadMessage.onReceiveValue(null);
                            uploadMessage = null;
                        }
                    }
                }).show();
    }

    /**
     * onActivityResult compares this marker with acceptType. When they match, the result goes to
     * the single-Uri uploadMessage; otherwise it goes to the Uri[] uploadMessageArray.
     */
    String versionTag = "VERSION_TAG";

    /**
     * Opens a chooser for any image type under request 105. onActivityResult reads the picked Uri
     * from the returned intent.
     */
    private void openGallery() {
        FileUtils.deleteFile(new File(compressPath));
        Intent pickImageIntent = new Intent(Intent.ACTION_GET_CONTENT);
        pickImageIntent.setType("image/*");
        startActivityForResult(Intent.createChooser(pickImageIntent, null), 105);
    }

    /**
     * Both are set by openCamera and read back in onActivityResult for request 104. The camera
     * writes to this file instead of returning the image in the result intent.
     */
    String photoPath;
    Uri photoUri;

    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The millisecond timestamp gives each capture a new file name in the shared temp
        // directory.
        photoPath = Environment.getExternalStorageDirectory().getPath() + "/fuiou_wmp/temp/"
                + System.currentTimeMillis()
                + ".jpg";
        File file = new File(photoPath);
        // A new file needs its parent directories to be created. An existing file with the same
        // name is deleted first.
        if (!file.exists()) {
            file.getParentFile().mkdirs();
        } else if (file.exists()) {
            file.delete();
        }
        photoUri = Uri.fromFile(file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, 104);
    }

    /**
     * These hold the page's pending file callbacks. Each is set to null after it is answered, so
     * no callback is answered twice.
     */
    private ValueCallback<Uri>                     uploadMessage;
    private ValueCallback<Uri[]>                   uploadMessageArray;
    /**
     * Both are set by onShowFileChooser. acceptType becomes "no", which sends results down the
     * Uri[] branch.
     */
    WebChromeClient.FileChooserParams              fileChooserParams;
    String                                         acceptType;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request 104 comes from openCamera and 105 from openGallery; other codes are ignored. Any
        // result other than RESULT_OK, such as the user backing out, goes to cancelFileChooser so
        // the page still gets an answer.
        switch (requestCode) {
            case 104:
                if (resultCode == RESULT_OK) {
                    if (acceptType != null && acceptType.equals(versionTag)) {
                        uploadMessage.onReceiveValue(photoUri);
                        uploadMessage = null;
                    } else {
                        // For the camera, the image is at photoUri and is not in the returned
                        // intent.
                        uploadMessageArray.onReceiveValue(new Uri[]{photoUri});
                        uploadMessageArray = null;
                    }
                } else {
                    cancelFileChooser();
                }
                break;
            case 105:
                if (resultCode == RESULT_OK) {
                    if (acceptType != null && acceptType.equals(versionTag)) {
                        uploadMessage
                                .onReceiveValue(photoUri);
                        uploadMessage = null;
                    } else {
                        // parseResult turns the returned intent's data into the Uri array that the
                        // page expects.
                        uploadMessageArray.onReceiveValue(
                                WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                        uploadMessageArray = null;
                    }
                } else {
                    cancelFileChooser();
                }
                break;
        }
    }

    /**
     * compress 选择图片压缩文件地址
     */
    String compressPath = "";

    /**
     * Answers each callback that is still pending with null. The null checks make the call do
     * nothing for callbacks already answered.
     */
    private void cancelFileChooser() {
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(null);
            uploadMessage = null;
        }

        if (uploadMessageArray != null) {
            uploadMessageArray.onReceiveValue(null);
            uploadMessageArray = null;
        }
    }

    private class FileChooserChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The bar is hidden from 99 onward, not only at 100. Below that it shows the raw 0–100
            // progress.
            if (newProgress >= 99) {
                if (mProgressBar != null) {
                    mProgressBar.setVisibility(View.GONE);
                }
            } else {
                if (mProgressBar != null) {
                    mProgressBar.setProgress(newProgress);
                }
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // titleView comes from the base class. When it is null, the title is neither displayed
            // nor tracked.
            if (titleView != null) {
                titleView.setmCenterDesc(title);
                onPageTitleReceived(title, view.getUrl());
            }
        }

        /**
         * Always returns true to claim the request and keeps the callback. The answer arrives
         * later through onActivityResult or the dialog's cancel listener.
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]>
                filePathCallback, FileChooserParams fileChooserParams) {
            acceptType = "no";
            uploadMessageArray = filePathCallback;
            H5RegistActivity.this.fileChooserParams = fileChooserParams;
            showImagePicker();
            return true;
        }
    }

    /**
     * Posts AssistanceUpdateEvent on RxBus after teardown, so subscribers can react to this page
     * closing.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        RxBus.getInstance().post(new AssistanceUpdateEvent());
    }

    /**
     * Sets the activity title and records a page view with the URL, a fixed page-type label and
     * WebViewActivity's class name, not this class's name.
     */
    private void onPageTitleReceived(String title, String url) {
        setTitle(title);
        SensorDataHelper.instance
                .trackPageViewDetailed(url, "web页面", WebViewActivity.class.getName(), title);
    }

    /**
     * Applies the shared WebView settings and returns the same view; a null input returns null.
     * Other screens can call it because it is static.
     */
    public static WebView setupWebView(WebView webView) {
        if (webView == null) {
            return null;
        }
        WebSettings webSetting = webView.getSettings();
        webSetting.setDomStorageEnabled(true);
        // LOAD_NO_CACHE makes each load fetch from the network instead of the HTTP cache.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportZoom(false);
        webSetting.setBuiltInZoomControls(false);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setDefaultTextEncodingName("utf-8");
        webSetting.setAllowFileAccess(true);
        webSetting.setLoadsImagesAutomatically(true);
        // setMixedContentMode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setGeolocationEnabled(true);
        webView.requestFocus();
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Returning true consumes every long press, so the WebView's own long-press handling never
        // runs.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                NBSActionInstrumentation.onLongClickEventEnter(v, this);
                NBSActionInstrumentation.onLongClickEventExit();
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                                     final JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });
        // Appends "(homeplus;" + ApiSigner.versionName + ")" to the default user agent, which lets
        // pages identify this app.
        webSetting.setUserAgentString(webSetting.getUserAgentString() + '('+ "homeplus" + ';' + ApiSigner.versionName + ')');
        return webView;
    }

    /**
     * From here on, each lifecycle override calls tracing hooks around the base call: begin or
     * start hooks before super and end hooks after.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(H5RegistActivity.class.getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        NBSActionInstrumentation.onKeyDownAction(i, H5RegistActivity.class.getName());
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(H5RegistActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(H5RegistActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(H5RegistActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(H5RegistActivity.class.getName());
        super.onStop();
    }
}
