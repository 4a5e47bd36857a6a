/*
 * Builds a POST request and offers the fluent setup used by Rx calls. When any File parameter is
 * present, the body is a multipart form with each text value followed by each file. Otherwise the
 * body is JSON: the upJsonString text if one was set, else the parameters' JSON object. The base
 * class's newCall runs the interceptor before build, so a body set there through upJsonString
 * still takes effect.
 */
package com.rallevel.homepluslib.data.http.request;

import com.rallevel.homepluslib.data.http.model.HttpParams;
import com.rallevel.homepluslib.data.http.request.base.Request;
import com.rallevel.homepluslib.net.http.convert.Converter;
import com.rallevel.homepluslib.net.okgo.adapter.CallAdapter;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * A POST: a JSON body (set through upJsonString, by the interceptor) or, with files, a multipart form.
 */
public class PostRequest<T> extends Request<T> {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Null until upJsonString is called; once set it replaces the parameters' JSON as the body,
     * but multipart uploads ignore it.
     */
    private String jsonBody;

    public PostRequest(String url) {
        super(url);
    }

    /**
     * Replaces the whole parameter object, so values put earlier through getParams are dropped.
     */
    public PostRequest<T> params(HttpParams params) {
        this.params = params;
        return this;
    }

    public PostRequest<T> converter(Converter<T> converter) {
        this.converter = converter;
        return this;
    }

    /**
     * Hands this request to the adapter; with ObservableBody nothing is sent until the returned
     * Observable is subscribed.
     */
    public <R> R adapt(CallAdapter<T, R> adapter) {
        return adapter.adapt(this);
    }

    public void upJsonString(String json) {
        this.jsonBody = json;
    }

    @Override
    protected void build(okhttp3.Request.Builder builder) {
        RequestBody body;
        if (!params.fileParamsMap.isEmpty()) {
            MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : params.textValues().entrySet()) {
                form.addFormDataPart(e.getKey(), e.getValue());
            }
            for (Map.Entry<String, File> e : params.fileParamsMap.entrySet()) {
                File file = e.getValue();
                // Every file goes out as application/octet-stream under its own file name,
                // whatever its real content.
                form.addFormDataPart(e.getKey(), file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
            }
            body = form.build();
        } else {
            // With parameters {"a":1} and no upJsonString, the body is exactly {"a":1}.
            body = RequestBody.create(JSON, jsonBody != null ? jsonBody : params.toString());
        }
        builder.url(url).post(body);
    }
}
