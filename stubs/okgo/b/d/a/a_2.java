// Stand-in for OkGo 2.x (not served by any registry): only the members this app calls.
// a_2 is the decompiled name of OkGo: i() = getInstance, b(long) = setConnectTimeout,
// c(long) = setReadTimeOut, static b(String) = get(url). Requests go out through OkHttp.
package b.d.a;

import java.util.concurrent.TimeUnit;

import b.d.a.f.c_2;
import okhttp3.OkHttpClient;

public class a_2 {

    private static final a_2 INSTANCE = new a_2();

    private long connectTimeout = 60000;
    private long readTimeout = 60000;
    private OkHttpClient client;

    public static a_2 i() {
        return INSTANCE;
    }

    public a_2 b(long milliseconds) {
        connectTimeout = milliseconds;
        client = null;
        return this;
    }

    public a_2 c(long milliseconds) {
        readTimeout = milliseconds;
        client = null;
        return this;
    }

    public static c_2 b(String url) {
        return new c_2(url);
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
