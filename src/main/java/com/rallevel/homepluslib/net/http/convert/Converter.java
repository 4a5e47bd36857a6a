package com.rallevel.homepluslib.net.http.convert;

import okhttp3.Response;

/**
 * Turns an HTTP response into the value a request delivers.
 */
public interface Converter<T> {
    T convert(Response response) throws Throwable;
}
