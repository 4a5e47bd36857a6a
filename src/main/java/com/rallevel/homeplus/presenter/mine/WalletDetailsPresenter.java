/*
 * Fetches pages of wallet income and expense records and remembers the last page that loaded.
 * loadDetails(true) asks for the next page and loadDetails(false) starts again at page 1. Each
 * reply hands the view the rows, the same more flag the call received and the server's total, so
 * the view decides between appending and replacing.
 */
package com.rallevel.homeplus.presenter.mine;

import com.rallevel.homeplus.ammeter.recharge.ProfitAndExpenseView;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.entity.mine.ProfitAndExpenseEntity;
import com.rallevel.homeplus.presenter.base.BasePresenter;
import com.rallevel.homepluslib.http.basebean.ListResponse;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/** Pages through the wallet's income and expense records. */
public class WalletDetailsPresenter extends BasePresenter<ProfitAndExpenseView> {
    private static final int PAGE_SIZE = 10;
    /**
     * Last page that loaded successfully; it starts at 1.
     */
    private int page = 1;

    /** more false loads the first page again, true the next one. */
    public void loadDetails(final boolean more) {
        // For example, after pages 1 and 2 have loaded, more true asks for page 3 and more false
        // asks for page 1.
        final int requestPage = more ? page + 1 : 1;
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", requestPage);
        params.put("pageSize", PAGE_SIZE);
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.profitAndExpenseUrl, this, params, new HttpCallback<ListResponse<ProfitAndExpenseEntity>>() {
            @Override
            public void onSuccess(ListResponse<ProfitAndExpenseEntity> response, Call call, Response response2) {
                // page is set before the view check, so paging moves forward even when no view
                // receives the rows.
                page = requestPage;
                if (getView() != null) {
                    // Null rows reach the view as an empty list, and response.total is passed as
                    // received.
                    getView().showProfitRecords(response.rows != null ? response.rows : new ArrayList<ProfitAndExpenseEntity>(), more, response.total);
                }
            }

            @Override
            public void onError(String code, String message) {
                if (getView() != null) getView().onError(code, message);
            }
        });
    }
}
