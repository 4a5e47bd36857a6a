/*
 * Loads installment bills page by page and keeps the merged list that the view shows. refresh
 * restarts at page 1, and loadNextPage asks for the page after the last one that loaded.
 * loadPage's callback merges the rows and moves lastPage forward only on success, so after a
 * failure the next call retries the same page. The request tag is the presenter itself.
 */
package com.rallevel.homeplus.presenter;

import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.entity.service.InstallmentListEntity;
import com.rallevel.homeplus.view.InstallmentListView;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;
import com.rallevel.homepluslib.http.basebean.ListResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class InstallmentListPresenter {
    private InstallmentListView view;
    private int page = 1;
    private int pageSize = 10;
    private int lastPage = 1;
    private List<InstallmentListEntity> items;

    public InstallmentListPresenter(InstallmentListView view) {
        this.view = view;
        items = new ArrayList<>();
    }

    private void loadPage() {
        Map<String, Object> params = new HashMap<>();
        params.put("pagesize", pageSize);
        params.put("page", page);

        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.billInstallmentsUrl, this, params, new HttpCallback<ListResponse<InstallmentListEntity>>() {
            @Override
            public void onSuccess(ListResponse<InstallmentListEntity> response, Call call, Response response2) {
                // A missing rows array is treated as an empty page, so the merge and the size
                // check below don't fail.
                if (response.rows == null) {
                    response.rows = new ArrayList<>();
                }
                if (page == 1) {
                    items = response.rows;
                } else {
                    items.addAll(response.rows);
                }
                // More pages are assumed while a page comes back full: 10 rows with pageSize 10
                // gives true, 7 rows gives false. The last flag tells the view whether to replace
                // its list or append to it.
                view.showInstallments(items, response.rows.size() >= pageSize, page == 1);
                lastPage = page;
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                view.onError(errorCode, errorMessage);
            }
        });
    }

    public void refresh() {
        page = 1;
        loadPage();
    }

    public void loadNextPage() {
        page = lastPage + 1;
        loadPage();
    }
}
