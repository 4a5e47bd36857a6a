/*
 * Three independent requests feed a points-mall view. loadMyIntegral shows the user's total
 * points, loadGoods fetches one page of goods at a fixed size of 10, and exchangeGoods posts a
 * goods id with its point price. No page counter is kept here, so the caller chooses the page and
 * judges from the returned ListResponse whether more exist. Each error path sends only the
 * message, and each uses a different view method (showTip, showHint or showNotice). Every callback
 * does nothing when getView() returns null.
 */
package com.rallevel.homeplus.presenter.mine;

import com.rallevel.homeplus.ammeter.recharge.IntegralGoodsView;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.entity.mine.ExchangeResultEntity;
import com.rallevel.homeplus.entity.mine.IntegralGoodsEntity;
import com.rallevel.homeplus.entity.mine.MyIntegralEntity;
import com.rallevel.homeplus.presenter.base.BasePresenter;
import com.rallevel.homepluslib.http.basebean.BaseResponse;
import com.rallevel.homepluslib.http.basebean.ListResponse;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/** The points mall: the user's points, the goods pages and exchanging points for goods. */
public class IntegralPresenter extends BasePresenter<IntegralGoodsView> {
    private static final int PAGE_SIZE = 10;

    public void loadMyIntegral() {
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.myPointsUrl, this, new HashMap<String, Object>(), new HttpCallback<BaseResponse<MyIntegralEntity>>() {
            @Override
            public void onSuccess(BaseResponse<MyIntegralEntity> response, Call call, Response response2) {
                // Only the totalPoints field of the reply's data reaches the view.
                if (getView() != null) getView().showPoints(response.data.totalPoints);
            }

            @Override
            public void onError(String code, String message) {
                if (getView() != null) getView().showTip(message);
            }
        });
    }

    public void loadGoods(int page) {
        HashMap<String, Object> params = new HashMap<>();
        // page is sent as given; this class does not check or remember it.
        params.put("page", page);
        params.put("pageSize", PAGE_SIZE);
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.pointsGoodsListUrl, this, params, new HttpCallback<ListResponse<IntegralGoodsEntity>>() {
            @Override
            public void onSuccess(ListResponse<IntegralGoodsEntity> response, Call call, Response response2) {
                // The whole ListResponse goes to the view, not just its rows, so the view also
                // gets the response's other fields for its paging decision.
                if (getView() != null) getView().showGoods(response);
            }

            @Override
            public void onError(String code, String message) {
                if (getView() != null) getView().showHint(message);
            }
        });
    }

    /**
     * goodsId and points are final so the success callback can send the same points value back
     * alongside the result. That value is the one sent in the request, not one read from the
     * reply.
     */
    public void exchangeGoods(final long goodsId, final long points) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("goodsId", goodsId);
        params.put("points", points);
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.exchangeGoodsUrl, this, params, new HttpCallback<BaseResponse<ExchangeResultEntity>>() {
            @Override
            public void onSuccess(BaseResponse<ExchangeResultEntity> response, Call call, Response response2) {
                if (getView() != null) getView().showExchangeResult(response.data, points);
            }

            @Override
            public void onError(String code, String message) {
                if (getView() != null) getView().showNotice(message);
            }
        });
    }
}
