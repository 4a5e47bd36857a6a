/*
 * Pages through complaints and also cancels and rates single complaints, all reporting to one
 * ComplaintListView. refresh and loadMore share the paging fields: page is the page being
 * requested, loadedPage the last one that loaded, and complaints grows by appending each later
 * page to the first. A cancel that succeeds asks the view to refresh.
 */
package com.rallevel.homeplus.presenter;

import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.entity.service.ComplaintProposalEntity;
import com.rallevel.homeplus.view.ComplaintListView;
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

public class ComplaintListRequest {
    private ComplaintListView view;

    /**
     * Starts at 0 so a loadMore before any load requests page 1.
     */
    private int loadedPage = 0;
    private int page = 1;
    private int pageSize = 10;
    private List<ComplaintProposalEntity> complaints;


    public ComplaintListRequest(ComplaintListView view) {
        this.view = view;
    }

    private void fetchComplaints(String tag) {
        Map<String, Object> params = new HashMap<>();
        params.put("status", "");
        // Page size and page number go in as Integer values, which is why this map holds Object
        // values.
        params.put("pageSize", pageSize);
        params.put("page", page);
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.complaintsUrl, tag, params, new HttpCallback<ListResponse<ComplaintProposalEntity>>() {
            @Override
            public void onSuccess(ListResponse<ComplaintProposalEntity> result, Call call, Response response) {
                if (result.rows == null) {
                    result.rows = new ArrayList<>();
                }
                // Page 1 replaces the list with the response's list; later pages are appended to
                // it.
                if (page == 1) {
                    complaints = result.rows;
                } else {
                    complaints.addAll(result.rows);
                }
                // More pages are assumed while a full page arrives: with pageSize 10, 10 rows
                // gives true and 7 gives false; the last argument tells the view whether this was
                // a first page.
                view.showComplaints(complaints, result.rows.size() >= pageSize, page == 1);
                // loadedPage moves only on success, so after a failed loadMore the next one asks
                // for the same page again: loadedPage 2, request for 3 fails, next loadMore
                // requests 3.
                loadedPage = page;
            }

            @Override
            public void onError(String code, String msg) {
                // List failures go to onWarning, while cancel uses onError and evaluation uses
                // onFailure.
                view.onWarning(code, msg);
            }
        });
    }

    public void refresh(String tag) {
        page = 1;
        fetchComplaints(tag);
    }

    public void loadMore(String tag) {
        page = loadedPage + 1;
        fetchComplaints(tag);
    }

    public void cancelComplaint(String tag, long id, String reason) {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(id));
        params.put("content", String.valueOf(reason));
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.complaintCancelUrl, tag, params, new HttpCallback<BaseResponse<Void>>() {
            @Override
            public void onSuccess(BaseResponse<Void> result, Call call, Response response) {
                view.refresh();
            }

            @Override
            public void onError(String code, String msg) {
                view.onError(code, msg);
            }
        });
    }

    public void submitEvaluation(String tag, long complaintId, int quality, int response, int service, String remark) {
        Map<String, String> params = new HashMap<>();
        params.put("complaintId", String.valueOf(complaintId));
        params.put("technologyScore", String.valueOf(quality));
        params.put("rspSpeedScore", String.valueOf(response));
        params.put("attitudeScore", String.valueOf(service));
        params.put("content", String.valueOf(remark));

        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.complaintEvaluateUrl, tag, params, new HttpCallback<BaseResponse<Void>>() {
            @Override
            public void onSuccess(BaseResponse<Void> result, Call call, Response response) {
                view.onEvaluateSuccess();
            }

            @Override
            public void onError(String code, String msg) {
                view.onFailure(code, msg);
            }
        });
    }

}
