/*
 * Loads the user's pay bills page by page and fetches the collection confirmation for one bill.
 * refresh restarts the list at page 1 and loadNextPage fetches lastPage + 1. lastPage is set only
 * after a successful reply, so a failed page is requested again next time. The confirmation call
 * does not touch the paging state.
 */
package com.rallevel.homeplus.presenter;

import com.rallevel.homeplus.AppApplication;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.entity.mine.UserDataEntity;
import com.rallevel.homeplus.entity.service.ConfirmCollectionEntity;
import com.rallevel.homeplus.entity.service.PayBillsEntity;
import com.rallevel.homeplus.view.CollectionView;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;
import com.rallevel.homepluslib.http.basebean.BaseResponse;
import com.rallevel.homepluslib.http.basebean.ListResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**缴费账单**/
public class PayBillsPresenter {
    private CollectionView view;
    private int lastPage = 1;
    private int page = 1;
    private int pageSize = 10;
    private List<PayBillsEntity> items;

    public PayBillsPresenter(CollectionView view) {
        this.view = view;
        items = new ArrayList<>();
    }

    private void loadPage(String tag) {
        Map<String, Object> params = new HashMap<>();
        UserDataEntity user = AppApplication.userData;
        // Without a logged-in user the request is still sent, just without a userId.
        if (null != user) {
            params.put("userId", user.getId());
        }
        params.put("pagesize", pageSize);
        params.put("page", page);

        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.wxBillVoByPageUrl, tag, params, new HttpCallback<ListResponse<PayBillsEntity>>() {
            @Override
            public void onSuccess(ListResponse<PayBillsEntity> response, Call call, Response response2) {
                // An absent rows array is read as an empty page.
                if (response.rows == null) {
                    response.rows = new ArrayList<>();
                }
                if (page == 1) {
                    items = response.rows;
                } else {
                    items.addAll(response.rows);
                }
                // More pages are reported when the page came back full, for example 10 rows for
                // pageSize 10; fewer rows end the list.
                view.showPayBills(items, response.rows.size() >= pageSize, page == 1);
                lastPage = page;
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                view.onError(errorCode, errorMessage);
            }
        });
    }

    public void refresh(String tag) {
        page = 1;
        loadPage(tag);
    }

    public void loadNextPage(String tag) {
        page = lastPage + 1;
        loadPage(tag);
    }

    public void loadCollectionConfirmation(String tag, long id) {
        Map<String, Object> params = new HashMap<>();
        // The single id is sent as a string under the plural key ids.
        params.put("ids", String.valueOf(id));

        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.receiptVoUrl, tag, params, new HttpCallback<BaseResponse<ConfirmCollectionEntity>>() {
            @Override
            public void onSuccess(BaseResponse<ConfirmCollectionEntity> response, Call call, Response response2) {
                // A reply with no data becomes an empty entity, so the view never receives null
                // here.
                if (response.data == null) {
                    response.data = new ConfirmCollectionEntity();
                }
                view.showConfirmCollection(response.data);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // Confirmation failures go to onFailure, while list failures go to onError.
                view.onFailure(errorCode, errorMessage);
            }
        });
    }
}
