/*
 * Loads the user's orders for one tab, 10 at a time, and reports them to the attached
 * ListDataView; it also sends single-order actions. refresh and loadMore both go through load.
 * load records in page the last page the server answered, so loadMore asks for the page after it.
 * Results and errors are dropped when view is null.
 */
package com.rallevel.homeplus.ui.order;

import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.ui.order.presenter.BasePresenter2;
import com.rallevel.homepluslib.http.basebean.BaseResponse;
import com.rallevel.homepluslib.http.basebean.ListResponse;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Pages through the user's orders of one tab (typeId, "" for all) and runs an order action.
 */
public class OrderPresenter extends BasePresenter2<ListDataView<List<OrderEntity>>> {
    private static final int PAGE_SIZE = 10;
    /**
     * page changes only in onSuccess. After refresh, page is 1; loadMore asks for 2 and sets page
     * to 2 when that answer arrives. If the request fails, page stays 1 and the next loadMore asks
     * for 2 again.
     */
    private int page = 1;

    public void refresh(String typeId) {
        load(typeId, 1);
    }

    public void loadMore(String typeId) {
        load(typeId, page + 1);
    }

    private void load(String typeId, final int requestPage) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("typeId", typeId);
        params.put("page", requestPage);
        params.put("pageSize", PAGE_SIZE);
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.myOrderListUrl, this, params, new HttpCallback<ListResponse<OrderEntity>>() {
            @Override
            public void onSuccess(ListResponse<OrderEntity> response, Call call, Response response2) {
                if (view == null) return;
                // A null rows list counts as empty, so a first page with no rows still calls
                // showOrders, with an empty list.
                List<OrderEntity> rows = response.rows != null ? response.rows : new ArrayList<OrderEntity>();
                page = requestPage;
                // Page 1 replaces the list. A later page with no rows passes the server message to
                // showNoMore. Any other page is appended.
                if (requestPage == 1) {
                    view.showOrders(rows);
                } else if (rows.isEmpty()) {
                    view.showNoMore(response.message);
                } else {
                    view.appendOrders(rows);
                }
            }

            @Override
            public void onError(String code, String message) {
                if (view == null) return;
                view.showError(message);
                view.showMessage(code, message);
            }
        });
    }

    /** url is ApiUrls.cancelOrderUrl, remindDeliverUrl or affirmOrderUrl. */
    public void requestAction(String url, String orderId, HttpCallback<BaseResponse<Object>> callback) {
        HashMap<String, Object> params = new HashMap<>();
        // The order id is sent as "id". The caller's callback receives the result directly, and
        // view is not touched here.
        params.put("id", orderId);
        HttpClient.request(ApiUrls.getAppHost() + url, this, params, callback);
    }
}
