/*
 * Fetches a list of strings for one id and shows it, keeping the latest list for getItems. Each
 * load replaces the list entirely rather than appending, and a missing rows array becomes an empty
 * list.
 */
package com.rallevel.homeplus.presenter;

import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.view.StringListView;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;
import com.rallevel.homepluslib.http.basebean.ListResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class StringListPresenter {
    private StringListView view;
    private List<String> items = new ArrayList<>();

    public StringListPresenter(StringListView view) {
        this.view = view;
    }

    public void loadStrings(String tag, long id) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", String.valueOf(id));

        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.receiptImageUrl, tag, params, new HttpCallback<ListResponse<String>>() {
            @Override
            public void onSuccess(ListResponse<String> response, Call call, Response response2) {
                if (response.rows == null) {
                    response.rows = new ArrayList<>();
                }
                // The response's own list becomes the stored list, so getItems returns that same
                // object.
                items = response.rows;
                view.showItems(items);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                view.onError(errorCode, errorMessage);
            }
        });
    }

    /**
     * Returns the stored list itself, so changes made by a caller show up in later calls; a null
     * list yields a fresh empty one.
     */
    public List<String> getItems() {
        if (items == null) return new ArrayList<>();
        return items;
    }
}
