package com.rallevel.homepluslib.net.okgo.adapter;

import com.rallevel.homepluslib.data.http.request.base.Request;

/**
 * Turns a request into what the caller works with (for ObservableBody: an Observable of the answer).
 */
public interface CallAdapter<T, R> {
    R adapt(Request<T> request);
}
