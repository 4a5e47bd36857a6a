package com.rallevel.homepluslib.net.okgo;

import com.rallevel.homepluslib.data.http.request.PostRequest;

/**
 * Entry point of the Rx requests: HPOkGo.post(url).params(..).converter(..).adapt(new ObservableBody()).
 */
public class HPOkGo {
    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }
}
