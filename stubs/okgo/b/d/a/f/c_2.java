// Stand-in for OkGo 2.x (not served by any registry): only the members this app calls.
// c_2 is the decompiled name of GetRequest: a(callback) = execute. The callback's onBefore runs
// first on the calling thread; the answer comes back on the main thread.
package b.d.a.f;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import b.d.a.a_2;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class c_2 extends b_2 {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public c_2(String url) {
        super(url);
    }

    public void a(final b.d.a.c.c_2 callback) {
        callback.a(this);
        Request request;
        try {
            Request.Builder builder = new Request.Builder().url(url).tag(tag);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
            request = builder.build();
        } catch (IllegalArgumentException e) {
            failed(callback, null, null, e);
            return;
        }
        a_2.i().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failed(callback, call, null, e);
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    final File file = callback.convertSuccess(response);
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.a(file, call, response);
                        }
                    });
                } catch (IOException e) {
                    failed(callback, call, response, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void failed(final b.d.a.c.c_2 callback, final Call call, final Response response, final Exception e) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.a(call, response, e);
            }
        });
    }
}
