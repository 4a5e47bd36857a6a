/*
 * Pages through visitor invitations filtered by a status string that the caller passes to each
 * refresh or loadMore call. The view is attached and detached explicitly, and both callbacks
 * return early when no view is attached. A page-1 reply replaces the view's list through
 * showVisitors, while later pages go to appendVisitors. The list itself therefore lives in the
 * view, and only the last page number is kept here.
 */
package com.rallevel.homeplus.presenter.mine;

import com.rallevel.homeplus.ammeter.recharge.DataView;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.entity.mine.InviteVisitorsEntity;
import com.rallevel.homepluslib.http.basebean.ListResponse;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/** Pages through the user's visitor invitations of one status. */
public class InviteVisitorsPresenter {
    /** Lists the user's invitations: status, page, pageSize. */
    public static final String INVITE_LIST_URL = "/crm/wxAccess/control/queryInviteList";
    private static final int PAGE_SIZE = 10;

    private DataView<List<InviteVisitorsEntity>> view;
    /**
     * Last page that loaded. It is shared across statuses, so after switching status a loadMore
     * without a refresh continues from the previous status's page number.
     */
    private int page = 1;

    public void attachView(DataView<List<InviteVisitorsEntity>> view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }

    public void refresh(String status) {
        load(status, 1);
    }

    public void loadMore(String status) {
        load(status, page + 1);
    }

    private void load(String status, final int requestPage) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("status", status);
        params.put("page", requestPage);
        params.put("pageSize", PAGE_SIZE);
        // The presenter itself is passed as the request's second argument; the loaders that take a
        // tag from their caller pass that tag in this position instead.
        HttpClient.request(ApiUrls.getAppHost() + INVITE_LIST_URL, this, params, new HttpCallback<ListResponse<InviteVisitorsEntity>>() {
            @Override
            public void onSuccess(ListResponse<InviteVisitorsEntity> response, Call call, Response response2) {
                // A reply arriving after detachView also leaves page unchanged, because this
                // return comes before page is set.
                if (view == null) return;
                // Null rows become an empty list. On page 1 the view's list is therefore replaced
                // with nothing, and on later pages nothing is appended.
                List<InviteVisitorsEntity> rows = response.rows != null ? response.rows : new ArrayList<InviteVisitorsEntity>();
                page = requestPage;
                if (requestPage == 1) {
                    view.showVisitors(rows);
                } else {
                    view.appendVisitors(rows);
                }
            }

            @Override
            public void onError(String code, String message) {
                if (view != null) view.showMessage(code, message);
            }
        });
    }
}
