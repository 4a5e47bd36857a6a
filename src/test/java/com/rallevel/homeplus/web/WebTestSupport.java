package com.rallevel.homeplus.web;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rallevel.homeplus.AppTestSupport;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.jsbridge.BaseJSInterface;
import com.rallevel.homeplus.ui.activity.others.WebViewActivity;
import com.rallevel.homepluslib.widget.TitleView;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** The web area's tests: H5 pages in WebViewActivity, what their JavaScript calls, what the app calls back. */
abstract class WebTestSupport extends AppTestSupport {

    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closeScreens() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            if (!opened.get(i).get().isDestroyed()) opened.get(i).pause().stop().destroy();
        }
        runFor(1000);
    }

    <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** The intent the app's callers open a page with: its address (and their extras). */
    static Intent to(String url) {
        return new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("extra_url", url);
    }

    WebViewActivity page(Intent intent) {
        return open(WebViewActivity.class, intent);
    }

    WebViewActivity page(String path, String title) {
        return page(to(host + path).putExtra("extra_title", title));
    }

    static WebView web(Activity page) {
        return page.findViewById(R.id.webView);
    }

    /** What the page's JavaScript reaches as window.android. */
    static BaseJSInterface js(Activity page) {
        return (BaseJSInterface) shadowOf(web(page)).getJavascriptInterface("android");
    }

    /** The last thing the app loaded into the page (a URL, or a javascript: call back into it). */
    static String loaded(Activity page) {
        return shadowOf(web(page)).getLastLoadedUrl();
    }

    static WebChromeClient chrome(Activity page) {
        return shadowOf(web(page)).getWebChromeClient();
    }

    static WebViewClient client(Activity page) {
        return shadowOf(web(page)).getWebViewClient();
    }

    static TitleView bar(Activity page) {
        return page.findViewById(R.id.titleView);
    }

    static Class<?> started(Intent intent) throws ClassNotFoundException {
        return Class.forName(intent.getComponent().getClassName());
    }

    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits until a screen of this kind is started; answers the intent that started it. */
    static Intent opened(Class<?> screen) throws Exception {
        Intent[] found = new Intent[1];
        waitFor(() -> { Intent i = next(); if (i != null && started(i) == screen) found[0] = i; return found[0] != null; });
        return found[0];
    }
}
