/*
 * Drives the repair-order screen: a paged list of repair orders plus three one-shot actions on a
 * single order, which are cancel, submit attachments and submit an evaluation. The list pages the
 * same way as the other list presenters here, and lastPage moves only on a successful load. Each
 * action sends the order id as a string and reports failure through a different view callback
 * (onNotice, onWarning or onFailure), so the view can handle them separately.
 */
package com.rallevel.homeplus.presenter;

import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.entity.service.OnLineRepairEntity;
import com.rallevel.homeplus.entity.service.UpdatePictureEntity;
import com.rallevel.homeplus.view.RepairListView;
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

/**在线报修**/
public class OnLineRepairPresenter {
    private RepairListView view;
    private int page = 1;
    private int pageSize = 10;
    private int lastPage = 1;
    private List<OnLineRepairEntity> items;

    public OnLineRepairPresenter(RepairListView view) {
        this.view = view;
        items = new ArrayList<>();
    }

    private void loadPage(String tag) {
        Map<String, Object> params = new HashMap<>();
        // This endpoint takes the page size under the key pageSize.
        params.put("pageSize", pageSize);
        params.put("page", page);

        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.repairOrderPageUrl, tag, params, new HttpCallback<ListResponse<OnLineRepairEntity>>() {
            @Override
            public void onSuccess(ListResponse<OnLineRepairEntity> response, Call call, Response response2) {
                // A null rows array counts as an empty page.
                if (response.rows == null) {
                    response.rows = new ArrayList<OnLineRepairEntity>();
                }
                if (page == 1) {
                    items = response.rows;
                } else {
                    items.addAll(response.rows);
                }
                // The view is told there is more to load while a page is full, e.g. 10 of 10 rows;
                // a shorter page ends paging. page == 1 tells the view to replace its list rather
                // than append.
                view.showRepairs(items, response.rows.size() >= pageSize, page == 1);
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

    /**
     * The page is derived from lastPage, so after a failed load this asks for the same page again.
     */
    public void loadNextPage(String tag) {
        page = lastPage + 1;
        loadPage(tag);
    }

    /**
     * Cancels one repair order, with the id sent as a string. Success clears the view's list.
     * Failures go to onNotice.
     */
    public void cancelRepairOrder(String tag, long id) {
        Map<String, Object> params = new HashMap<>();
        params.put("repairOrderId", String.valueOf(id));

        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.cancelRepairOrderUrl, tag, params, new HttpCallback<BaseResponse<Void>>() {
            @Override
            public void onSuccess(BaseResponse<Void> response, Call call, Response response2) {
                view.clearList();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                view.onNotice(errorCode, errorMessage);
            }
        });
    }

    /**
     * Sends a remark and picture records for one order; the attachment list is placed in the
     * params as a list object rather than as a string.
     */
    public void submitRepairAttachments(String tag, long id, String remark, List<UpdatePictureEntity> attachments) {
        Map<String, Object> params = new HashMap<>();
        params.put("repairOrderId", String.valueOf(id));
        // String.valueOf turns a null remark into the text null instead of leaving the field out.
        params.put("remark", String.valueOf(remark));
        params.put("repairAttachments", attachments);

        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.unsolvedRepairOrderUrl, tag, params, new HttpCallback<BaseResponse<Void>>() {
            @Override
            public void onSuccess(BaseResponse<Void> response, Call call, Response response2) {
                view.onAttachmentsSubmitted();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                view.onWarning(errorCode, errorMessage);
            }
        });
    }

    /**
     * Sends three scores and a text for one order; each score is converted to a string, so a score
     * of 5 is sent as "5". On success the view is asked to refresh; the list is not updated here.
     */
    public void submitRepairEvaluation(String tag, long id, int professionalism, int speed, int feedback, String content) {
        Map<String, Object> params = new HashMap<>();
        params.put("repairOrderId", String.valueOf(id));
        params.put("technologyScore", String.valueOf(professionalism));
        params.put("rspSpeedScore", String.valueOf(speed));
        params.put("attitudeScore", String.valueOf(feedback));
        params.put("remark", String.valueOf(content));

        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.saveEvaluationUrl, tag, params, new HttpCallback<BaseResponse<Void>>() {
            @Override
            public void onSuccess(BaseResponse<Void> response, Call call, Response response2) {
                view.refresh();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                view.onFailure(errorCode, errorMessage);
            }
        });
    }
}
