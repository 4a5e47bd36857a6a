// Stand-in for OkGo 2.x (not served by any registry): only the members this app calls.
// Requests go out through OkHttp.
package com.lzy.okgo;

import java.util.concurrent.TimeUnit;

import com.lzy.okgo.request.GetRequest;
import okhttp3.OkHttpClient;

public class OkGo {

    private static final OkGo INSTANCE = new OkGo();

    private long connectTimeout = 60000;
    private long readTimeout = 60000;
    private OkHttpClient client;

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public OkGo setConnectTimeout(long milliseconds) {
        connectTimeout = milliseconds;
        client = null;
        return this;
    }

    public OkGo setReadTimeOut(long milliseconds) {
        readTimeout = milliseconds;
        client = null;
        return this;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                    .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                    .build();
        }
        return client;
    }
}
