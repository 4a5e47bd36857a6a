/*
 * Loads a member's shelf houses page by page for the city code saved under "city_code", which
 * falls back to "440100". It passes the rows, the total and the append flag to a ShelfListView. A
 * non-append call resets the page to 1, and only a successful response moves it forward. The
 * request is sent even when no view is attached; only the view calls are skipped then.
 */
package com.rallevel.homeplus.presenter.house;

import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.entity.house.ShelfHouseEntity;
import com.rallevel.homeplus.presenter.base.BasePresenter;
import com.rallevel.homeplus.host.ShelfListView;
import com.rallevel.homepluslib.http.basebean.ListResponse;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;
import com.rallevel.homepluslib.utils.SpHelper;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class ShelfHousePresenter extends BasePresenter<ShelfListView> {
    /**
     * Next page to request: reset to 1 on refresh and increased by one after each successful
     * response.
     */
    private int page = 1;

    public void loadShelfHouses(String authSysMemberId, int pageSize, final boolean isAppend) {
        if (view != null) {
            view.showLoading();
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", authSysMemberId);
        // Page size and page are put in as integers, not strings.
        params.put("pageSize", pageSize);
        if (!isAppend) {
            page = 1;
        }
        params.put("page", page);
        params.put("cityCode", SpHelper.getString("city_code", "440100"));
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.shelfListUrl,
                this,
                params, new HttpCallback<ListResponse<ShelfHouseEntity>>() {
                    @Override
                    public void onSuccess(ListResponse<ShelfHouseEntity> response,
                                  Call call, Response response2) {
                        // The page moves forward before the view check, so it advances even if the
                        // view was detached. An error leaves it unchanged, so the same page is
                        // asked for again.
                        page++;
                        if (view != null) {
                            view.showShelfHouses(response.rows, response.total, isAppend);
                            view.hideLoading();
                        }
                    }

                    @Override
                    public void onError(String errorCode, String message) {
                        super.onError(errorCode, message);
                        if (view != null) {
                            view.showShelfResult(errorCode, message, isAppend);
                            view.hideLoading();
                        }
                    }
                });

    }
}
