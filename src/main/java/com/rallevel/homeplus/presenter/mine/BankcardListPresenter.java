/*
 * Requests the user's bank card list with an empty parameter map and passes either the returned
 * card list or the error code and message to the view. Both callbacks call the view only when
 * getView() returns non-null, so a reply that arrives with no view is dropped without effect.
 */
package com.rallevel.homeplus.presenter.mine;

import com.rallevel.homeplus.ammeter.recharge.BankcardListView;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.entity.mine.BankcardEntity;
import com.rallevel.homeplus.presenter.base.BasePresenter;
import com.rallevel.homepluslib.http.basebean.BaseResponse;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/** Loads the user's bank cards. */
public class BankcardListPresenter extends BasePresenter<BankcardListView> {

    public void loadBankcards() {
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.bankCardListUrl, this, new HashMap<String, Object>(), new HttpCallback<BaseResponse<List<BankcardEntity>>>() {
            @Override
            public void onSuccess(BaseResponse<List<BankcardEntity>> response, Call call, Response response2) {
                // response.data goes to showBankcards as received, including when it is null.
                if (getView() != null) getView().showBankcards(response.data);
            }

            @Override
            public void onError(String code, String message) {
                if (getView() != null) getView().onError(code, message);
            }
        });
    }
}
