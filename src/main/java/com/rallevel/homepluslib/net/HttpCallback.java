package com.rallevel.homepluslib.net;

import android.util.Log;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.UnknownHostException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Receives the answer of an HttpClient request on the main thread. T (BaseResponse<X> or
 * ListResponse<X>) is read from the subclass, so it is used as an anonymous subclass.
 */
public abstract class HttpCallback<T> {

    /** The answer's code was "0001". */
    public abstract void onSuccess(T t, Call call, Response response);

    /** The server answered with another code, or the request failed (see the other onError). */
    public void onError(String code, String message) {
        Log.w("HttpCallback", code + " " + message);
    }

    /** The request failed before an answer could be read: no connection gives "0009", anything else "0000". */
    public void onError(Call call, Response response, Exception e) {
        if (e instanceof UnknownHostException || e instanceof ConnectException) {
            onError("0009", "请检查网络是否连接");
        } else {
            onError("0000", "服务器异常，请稍后重试");
        }
    }

    Type responseType() {
        return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
