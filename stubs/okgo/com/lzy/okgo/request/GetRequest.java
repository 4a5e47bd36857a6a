// Stand-in for OkGo 2.x (not served by any registry): only the members this app calls.
// execute(callback): the callback's onBefore runs
// first on the calling thread; the answer comes back on the main thread.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import com.lzy.okgo.OkGo;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class GetRequest extends BaseRequest {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public GetRequest(String url) {
        super(url);
    }

    public void execute(final com.lzy.okgo.callback.FileCallback callback) {
        callback.onBefore(this);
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
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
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
                    // The file is written without calling the callback's downloadProgress, so no
                    // progress is ever reported. OkGo's FileCallback reports progress while it
                    // saves the file.
                    final File file = callback.convertSuccess(response);
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(file, call, response);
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

    private static void failed(final com.lzy.okgo.callback.FileCallback callback, final Call call, final Response response, final Exception e) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, response, e);
            }
        });
    }
}
