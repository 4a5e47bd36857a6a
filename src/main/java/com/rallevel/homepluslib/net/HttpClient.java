/*
 * Sends requests on OkHttp's asynchronous dispatcher and turns the answers into HttpCallback calls
 * on the main thread. Each public send method fills a GetRequest or PostRequest, tags it and
 * enqueues it. The response body is parsed with the shared Gson into the callback's type argument,
 * and the envelope's code decides between onSuccess and onError. Every delivery goes through
 * deliver, which records the call in DELIVERING until its posted runnable runs, so cancelRequests
 * can stop a callback that is already on its way. The OkHttp client is created on first use if
 * init was not called.
 */
package com.rallevel.homepluslib.net;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import com.rallevel.homepluslib.data.http.exception.HttpException;
import com.rallevel.homepluslib.data.http.model.HttpParams;
import com.rallevel.homepluslib.data.http.request.GetRequest;
import com.rallevel.homepluslib.data.http.request.PostRequest;
import com.rallevel.homepluslib.data.http.request.base.Request;
import com.rallevel.homepluslib.http.basebean.BaseResponse;
import com.rallevel.homepluslib.http.basebean.ListResponse;
import com.rallevel.homepluslib.json.JsonHelper;
import com.rallevel.homepluslib.net.http.interceptor.RequestInterceptor;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The app's HTTP client. Callers pass the full URL (ApiUrls.getAppHost() + path), a tag to cancel by,
 * the parameters (sent as a JSON body) and a callback, which is called on the main thread.
 */
public class HttpClient {

    /**
     * Handler on the main looper; every callback runs through it.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static OkHttpClient okHttpClient;
    private static RequestInterceptor requestInterceptor;
    /** Answered calls whose callback is posted but not yet run; the dispatcher no longer lists them. */
    private static final Set<Call> DELIVERING = Collections.synchronizedSet(new HashSet<Call>());

    /**
     * Builds a new client with a 15 s connect timeout and 30 s read and write timeouts, replacing
     * any earlier client.
     */
    public static void init(Application app, boolean debug) {
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    public static OkHttpClient getOkHttpClient() {
        // Created on first use when init was not called, with the same timeouts.
        if (okHttpClient == null) {
            init(null, false);
        }
        return okHttpClient;
    }

    /** Adds the headers, signature and JSON body to every request (the app's NetworkInterceptor). */
    public static void setRequestInterceptor(RequestInterceptor interceptor) {
        requestInterceptor = interceptor;
    }

    public static RequestInterceptor getRequestInterceptor() {
        return requestInterceptor;
    }

    /** POST with the parameters as a JSON object. */
    public static <T> void request(String url, Object tag, Map<String, ?> params, HttpCallback<T> callback) {
        send(new PostRequest<T>(url), tag, params, callback);
    }

    /** GET with the parameters in the query string. */
    public static <T> void get(String url, Object tag, Map<String, ?> params, HttpCallback<T> callback) {
        send(new GetRequest<T>(url), tag, params, callback);
    }

    /** POST with a ready JSON object text as the body. */
    public static <T> void requestJson(String url, Object tag, String json, HttpCallback<T> callback) {
        PostRequest<T> request = new PostRequest<>(url);
        // The text must be a JSON object: malformed text or an array throws here, on the caller's
        // thread, before anything is sent. Each member is copied as a JsonElement, so it keeps its
        // JSON form.
        for (Map.Entry<String, JsonElement> e : JsonParser.parseString(json).getAsJsonObject().entrySet()) {
            request.getParams().put(e.getKey(), e.getValue());
        }
        enqueue(request, tag, callback);
    }

    /** Multipart POST with the file as part "file"; the answer's data is the stored file's address. */
    public static <T> void upload(String url, Object tag, File file, HttpCallback<T> callback) {
        PostRequest<T> request = new PostRequest<>(url);
        // Putting a File moves it into fileParamsMap, which makes PostRequest build a multipart
        // body.
        request.getParams().put("file", file);
        enqueue(request, tag, callback);
    }

    /** Cancels every request sent with this tag; their callbacks are not called. */
    public static void cancelRequests(Object tag) {
        // With no client yet, no request has been sent, so there is nothing to cancel.
        if (tag == null || okHttpClient == null) {
            return;
        }
        for (Call call : okHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : okHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        // Iterating a synchronized set requires holding its lock; otherwise a concurrent add or
        // remove from deliver can break the loop.
        synchronized (DELIVERING) {
            for (Call call : DELIVERING) {
                // Cancelling an answered call does nothing on the network; it only makes the
                // posted runnable in deliver skip the callback.
                if (tag.equals(call.request().tag())) call.cancel();
            }
        }
    }

    private static <T> void send(Request<T> request, Object tag, Map<String, ?> params, HttpCallback<T> callback) {
        if (params != null) {
            HttpParams httpParams = request.getParams();
            for (Map.Entry<String, ?> e : params.entrySet()) {
                // Values go through HttpParams.put, so a File value turns a POST into a multipart
                // upload.
                httpParams.put(e.getKey(), e.getValue());
            }
        }
        enqueue(request, tag, callback);
    }

    private static <T> void enqueue(Request<T> request, Object tag, HttpCallback<T> callback) {
        request.tag(tag);
        request.newCall().enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // e is an IOException, such as a timeout or an unknown host; the callback's
                // onError maps it to an error code.
                deliver(call, () -> callback.onError(call, null, e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) {
                    // Closes the body before delivery; the callback still gets the response for
                    // its code and message.
                    response.close();
                    deliver(call, () -> callback.onError(call, response, new HttpException(response.code(), response.message())));
                    return;
                }
                T result;
                try (ResponseBody body = response.body()) {
                    // The target type comes from the callback's anonymous subclass, for example
                    // BaseResponse<String>. A body that doesn't match that type fails here and
                    // goes to onError with the exception, and try-with-resources closes the body
                    // in either case.
                    result = JsonHelper.fromJson(new JsonReader(body.charStream()), callback.responseType());
                } catch (Exception e) {
                    deliver(call, () -> callback.onError(call, response, e));
                    return;
                }
                String code = null;
                String message = null;
                // Only BaseResponse and ListResponse carry a code; any other result type has none,
                // so it is reported as error "0000" and never as success.
                if (result instanceof BaseResponse) {
                    code = ((BaseResponse<?>) result).code;
                    message = ((BaseResponse<?>) result).message;
                } else if (result instanceof ListResponse) {
                    code = ((ListResponse<?>) result).code;
                    message = ((ListResponse<?>) result).message;
                }
                // Example: {"code":"0001"} calls onSuccess; {"code":"0002","message":"x"} calls
                // onError("0002", "x"); a body without a code gives onError("0000", null).
                if ("0001".equals(code)) {
                    deliver(call, () -> callback.onSuccess(result, call, response));
                } else {
                    // code and message are reassigned above, so a lambda cannot capture them;
                    // these final copies can be captured.
                    String errorCode = code == null ? "0000" : code;
                    String errorMessage = message;
                    deliver(call, () -> callback.onError(errorCode, errorMessage));
                }
            }
        });
    }

    private static void deliver(Call call, Runnable runnable) {
        // The call is added before posting, so a cancelRequests that runs before the main thread
        // gets to the runnable still finds it.
        DELIVERING.add(call);
        MAIN.post(() -> {
            // The call is removed before the check, so the set never keeps a call once its
            // runnable has run, whether or not the callback fires.
            DELIVERING.remove(call);
            if (!call.isCanceled()) {
                runnable.run();
            }
        });
    }
}
