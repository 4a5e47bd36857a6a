package com.rallevel.homepluslib.net.http.interceptor;

import com.rallevel.homepluslib.data.http.request.base.Request;

/**
 * Sees every request before it is sent (headers, body) and every failure of an Rx request.
 */
public interface RequestInterceptor {
    void onRequest(Request request);

    void onError(Throwable throwable);
}
