/*
 * Fetches a single count from the server and hands it to the index view as the unread count. The
 * request carries no parameters, and only success is handled here; errors fall through to
 * HttpCallback's own onError.
 */
package com.rallevel.homeplus.presenter;

import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.view.IndexView;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;
import com.rallevel.homepluslib.http.basebean.BaseResponse;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**查询数量**/
public class CountPresenter {
    private IndexView view;

    public CountPresenter(IndexView view){
        this.view = view;
    }

    public void loadCount(String tag){
        Map<String, Object> parms = new HashMap<>();

        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.noReadCountUrl, tag, parms, new HttpCallback<BaseResponse<Integer>>() {
            @Override
            public void onSuccess(BaseResponse<Integer> response, Call call, Response response2) {
                // The Integer payload is unboxed before it is passed to the view.
                view.showUnreadCount(response.data.intValue());
            }
        });
    }
}
