/*
 * Builds a GET request whose parameters, taken as text from HttpParams.textValues, are added to
 * the URL's query string.
 */
package com.rallevel.homepluslib.data.http.request;

import com.rallevel.homepluslib.data.http.request.base.Request;

import java.util.Map;

import okhttp3.HttpUrl;

/**
 * A GET: the parameters go into the query string.
 */
public class GetRequest<T> extends Request<T> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected void build(okhttp3.Request.Builder builder) {
        // HttpUrl.get throws for a malformed URL; the builder keeps any query already in the URL
        // and encodes each added pair.
        HttpUrl.Builder query = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> e : params.textValues().entrySet()) {
            query.addQueryParameter(e.getKey(), e.getValue());
        }
        builder.url(query.build()).get();
    }
}
