/*
 * Lets page JavaScript close the hosting activity by calling closeWebview.
 */
package com.rallevel.homeplus.ui.activity.show;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

public class WebActivityBridge {
    protected Activity activity;

    public WebActivityBridge(Activity activity, WebView webview) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void closeWebview(String type, String data) {
        // JavascriptInterface methods run off the UI thread, so finish is posted to it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        });
    }
}
