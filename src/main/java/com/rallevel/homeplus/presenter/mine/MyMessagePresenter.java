/*
 * Keeps the user's messages in one list filled page by page. refresh asks for page 1 and loadMore
 * for the page after the last success, and the caller passes the request tag each time. A page-1
 * reply clears the list first and later pages append; the whole list then goes to the view with a
 * has-more flag and a refresh flag. markAsRead is a separate request: it posts one message's id
 * and, once the server accepts, opens that message's detail. List failures arrive through
 * onFailure, while read failures arrive through onError.
 */
package com.rallevel.homeplus.presenter.mine;

import com.rallevel.homeplus.ammeter.recharge.MyMessageView;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.entity.mine.MyMessageEntity;
import com.rallevel.homepluslib.http.basebean.BaseResponse;
import com.rallevel.homepluslib.http.basebean.ListResponse;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/** Pages through the user's messages and marks one as read. */
public class MyMessagePresenter {
    private static final int PAGE_SIZE = 10;

    private final MyMessageView view;
    private final List<MyMessageEntity> items = new ArrayList<>();
    /**
     * Starts at 1, so loadMore before any refresh requests page 2.
     */
    private int page = 1;

    public MyMessagePresenter(MyMessageView view) {
        this.view = view;
    }

    public void refresh(String tag) {
        load(tag, 1);
    }

    public void loadMore(String tag) {
        load(tag, page + 1);
    }

    private void load(String tag, final int requestPage) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", requestPage);
        params.put("pageSize", PAGE_SIZE);
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.myMessageUrl, tag, params, new HttpCallback<ListResponse<MyMessageEntity>>() {
            @Override
            public void onSuccess(ListResponse<MyMessageEntity> response, Call call, Response response2) {
                // Null rows count as an empty page, which still clears the list on page 1.
                List<MyMessageEntity> rows = response.rows != null ? response.rows : new ArrayList<MyMessageEntity>();
                if (requestPage == 1) {
                    items.clear();
                }
                items.addAll(rows);
                // Only a successful reply moves page forward, so a failed loadMore asks for the
                // same page next time.
                page = requestPage;
                // With PAGE_SIZE 10, a reply of 10 rows reports that more may follow, while 9 or
                // fewer reports the end.
                view.showMessages(items, rows.size() >= PAGE_SIZE, requestPage == 1);
            }

            @Override
            public void onError(String code, String message) {
                view.onFailure(code, message);
            }
        });
    }

    public void markAsRead(String tag, final MyMessageEntity message) {
        HashMap<String, Object> params = new HashMap<>();
        // message must be non-null here, since its id is read before the request goes out.
        params.put("id", message.getId());
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.readMessageUrl, tag, params, new HttpCallback<BaseResponse<Object>>() {
            @Override
            public void onSuccess(BaseResponse<Object> response, Call call, Response response2) {
                // The detail shows the entity the caller passed in, as it was; the reply body is
                // not used.
                view.showMessageDetail(message);
            }

            @Override
            public void onError(String code, String msg) {
                view.onError(code, msg);
            }
        });
    }
}
