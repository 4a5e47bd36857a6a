/*
 * Keeps one list of coupon or stored-value card entries for a fixed kind and status, filled page
 * by page from the my-cards endpoint. refresh asks for page 1, and loadNextPage asks for the page
 * after the last one that succeeded. A page-1 reply empties the list before adding its rows, while
 * later pages append. After each reply the view receives the whole list, whether a further page
 * may exist, and whether this reply was a refresh. The view and tag come from the constructor, and
 * the view is called without a null check.
 */
package com.rallevel.homeplus.presenter.mine;

import com.rallevel.homeplus.ammeter.recharge.CardVolumeView;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.entity.mine.CardVolumeEntity;
import com.rallevel.homepluslib.http.basebean.ListResponse;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Pages through the user's coupons (cardKind "1") or stored-value cards (cardKind "2") of one
 * status. The view always gets the whole list loaded so far.
 */
public class CardVolumeListLoader {
    private static final int PAGE_SIZE = 10;

    private final CardVolumeView view;
    private final String tag;
    private final String cardKind;
    private final String couponStatus;
    private final String cardStatus;
    private final List<CardVolumeEntity> items = new ArrayList<>();
    /**
     * Last page that loaded successfully. It starts at 1, so loadNextPage before any refresh asks
     * for page 2.
     */
    private int page = 1;

    public CardVolumeListLoader(CardVolumeView view, String tag, String cardKind, String couponStatus, String cardStatus) {
        this.view = view;
        this.tag = tag;
        this.cardKind = cardKind;
        this.couponStatus = couponStatus;
        this.cardStatus = cardStatus;
    }

    public void refresh() {
        load(1);
    }

    public void loadNextPage() {
        load(page + 1);
    }

    private void load(final int requestPage) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", cardKind);
        params.put("couponStatus", couponStatus);
        params.put("cardStatus", cardStatus);
        params.put("page", requestPage);
        params.put("pageSize", PAGE_SIZE);
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.myCardsUrl, tag, params, new HttpCallback<ListResponse<CardVolumeEntity>>() {
            @Override
            public void onSuccess(ListResponse<CardVolumeEntity> response, Call call, Response response2) {
                // A missing rows list counts as an empty page. On page 1 the list is still
                // cleared; on later pages it stays as it was.
                List<CardVolumeEntity> rows = response.rows != null ? response.rows : new ArrayList<CardVolumeEntity>();
                if (requestPage == 1) {
                    items.clear();
                }
                items.addAll(rows);
                // page moves forward only on success, so a failed next-page request is repeated
                // with the same number. For example, if page 3 succeeds and page 4 fails, the next
                // call asks for 4 again.
                page = requestPage;
                // The has-more flag is true only for a full page. 10 rows means another page may
                // exist and 7 rows means the end. A total of exactly 10 entries costs one further
                // request that returns 0 rows.
                view.showCardVolumes(items, rows.size() >= PAGE_SIZE, requestPage == 1);
            }

            @Override
            public void onError(String code, String message) {
                view.onError(code, message);
            }
        });
    }
}
