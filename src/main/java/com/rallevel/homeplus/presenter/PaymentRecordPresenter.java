/*
 * Loads the user's payment records page by page and fetches invoice details for one record. Paging
 * works as in the other list presenters: refresh sets page 1, loadNextPage asks for lastPage + 1,
 * and only a successful reply advances lastPage. List failures go to onWarning and invoice
 * failures to onError.
 */
package com.rallevel.homeplus.presenter;

import com.rallevel.homeplus.AppApplication;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.entity.service.InvoiceInfoEntity;
import com.rallevel.homeplus.entity.service.PaymentRecordEntity;
import com.rallevel.homeplus.view.InvoiceView;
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

/**缴费记录**/
public class PaymentRecordPresenter {
    private InvoiceView view;
    private int lastPage = 1;
    private int page = 1;
    private int pageSize = 10;
    private List<PaymentRecordEntity> items;

    public PaymentRecordPresenter(InvoiceView view) {
        this.view = view;
        items = new ArrayList<>();
    }

    private void loadPage(String tag) {
        Map<String, Object> params = new HashMap<>();
        // The id comes from the global user data with no null check, so a user must be set before
        // loading.
        params.put("userId", AppApplication.userData.getId());
        params.put("pagesize", pageSize);
        params.put("page", page);

        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.wxReceiptByPageUrl, tag, params, new HttpCallback<ListResponse<PaymentRecordEntity>>() {
            @Override
            public void onSuccess(ListResponse<PaymentRecordEntity> response, Call call, Response response2) {
                if (response.rows == null) {
                    response.rows = new ArrayList<>();
                }
                if (page == 1) {
                    items = response.rows;
                } else {
                    items.addAll(response.rows);
                }
                // A full page, such as 10 rows with pageSize 10, signals that more may follow;
                // page == 1 tells the view to replace its list.
                view.showPaymentRecords(items, response.rows.size() >= pageSize, page == 1);
                lastPage = page;
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                view.onWarning(errorCode, errorMessage);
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

    public void loadInvoiceInfo(String tag, long id) {
        Map<String, Object> params = new HashMap<>();
        // Here the id is sent as a long, not as a string as in the other presenters.
        params.put("receiptId", id);

        HttpClient.request(ApiUrls.getAppHost() + "/crm/mobilefinance/invoice/initInvoiceInfo", tag, params, new HttpCallback<BaseResponse<InvoiceInfoEntity>>() {
            @Override
            public void onSuccess(BaseResponse<InvoiceInfoEntity> response, Call call, Response response2) {
                // The data is passed on as received and may be null; unlike the other loaders, no
                // empty entity is put in its place.
                view.showInvoiceInfo(response.data);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // The base handler runs first, then the view gets the same error.
                super.onError(errorCode, errorMessage);
                view.onError(errorCode, errorMessage);
            }
        });
    }
}
