// Stand-in for OkGo 2.x (not served by any registry): only the members this app calls.
package com.lzy.okgo.request;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class BaseRequest {

    protected final String url;
    protected final Map<String, String> headers = new LinkedHashMap<>();
    protected Object tag;

    protected BaseRequest(String url) {
        this.url = url;
    }

    public BaseRequest tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public BaseRequest headers(String key, String value) {
        headers.put(key, value);
        return this;
    }
}
