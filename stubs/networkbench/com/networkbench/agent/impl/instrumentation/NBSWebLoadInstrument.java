// Stand-in for the NetworkBench/Tingyun agent (not served by any registry): only the members this app calls, passing through to WebView.
package com.networkbench.agent.impl.instrumentation;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class NBSWebLoadInstrument {
    public static void setWebViewClient(WebView webView, WebViewClient client) {
        webView.setWebViewClient(client);
    }
}
