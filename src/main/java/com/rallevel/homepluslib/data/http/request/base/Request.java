package com.rallevel.homepluslib.data.http.request.base;

import com.rallevel.homepluslib.data.http.exception.HttpException;
import com.rallevel.homepluslib.data.http.model.HttpParams;
import com.rallevel.homepluslib.net.HttpClient;
import com.rallevel.homepluslib.net.http.convert.Converter;
import com.rallevel.homepluslib.net.http.interceptor.RequestInterceptor;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * One request to the server: url, headers, parameters, tag and the converter of its answer. Built by
 * HttpClient and HPOkGo, shown to the RequestInterceptor before it is sent.
 */
public abstract class Request<T> {

    protected final String url;
    protected HttpParams params = new HttpParams();
    protected Converter<T> converter;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private Object tag;

    protected Request(String url) {
        this.url = url;
    }

    /** The full URL as given (host and path). */
    public String getBaseUrl() {
        return url;
    }

    public void headers(String key, String value) {
        headers.put(key, value);
    }

    public HttpParams getParams() {
        return params;
    }

    public void tag(Object tag) {
        this.tag = tag;
    }

    /** Lets the interceptor add headers and body, then makes the OkHttp call. */
    public Call newCall() {
        RequestInterceptor interceptor = HttpClient.getRequestInterceptor();
        if (interceptor != null) {
            interceptor.onRequest(this);
        }
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().tag(tag);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            if (header.getValue() != null) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        build(builder);
        return HttpClient.getOkHttpClient().newCall(builder.build());
    }

    /** Sends the request on the calling thread and converts the answer. */
    public T execute(Call call) throws Throwable {
        Response response = call.execute();
        if (!response.isSuccessful()) {
            response.close();
            throw new HttpException(response.code(), response.message());
        }
        return converter.convert(response);
    }

    /** Sets the url, method and body. */
    protected abstract void build(okhttp3.Request.Builder builder);
}
