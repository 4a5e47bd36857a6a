/*
 * Loads the wallet page from up to three independent requests: balance and fee, the personal
 * counts (typed as MyFragment.Count), and optionally the bank card list. They are started one
 * after another without waiting, so their replies can arrive in any order. Each reply updates only
 * its own part of the view, and every failure goes to the same onError. loadBankcards is public,
 * so the card list can also be fetched on its own.
 */
package com.rallevel.homeplus.presenter.mine;

import com.rallevel.homeplus.ammeter.recharge.BalanceAndFeeView;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.entity.mine.BalanceAndFeeEntity;
import com.rallevel.homeplus.entity.mine.BankcardEntity;
import com.rallevel.homeplus.presenter.base.BasePresenter;
import com.rallevel.homeplus.ui.fragment.mine.MyFragment;
import com.rallevel.homepluslib.http.basebean.BaseResponse;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/** The wallet page: balance and fee, the coupon and card counts, and the bank cards. */
public class WalletPresenter extends BasePresenter<BalanceAndFeeView> {

    public void loadData(boolean withBankcards) {
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.balanceAndFeeUrl, this, new HashMap<String, Object>(), new HttpCallback<BaseResponse<BalanceAndFeeEntity>>() {
            @Override
            public void onSuccess(BaseResponse<BalanceAndFeeEntity> response, Call call, Response response2) {
                if (getView() != null) getView().showBalanceAndFee(response.data);
            }

            @Override
            public void onError(String code, String message) {
                if (getView() != null) getView().onError(code, message);
            }
        });
        // This request does not wait for the balance request; both are in flight at once.
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.personalNumUrl, this, new HashMap<String, Object>(), new HttpCallback<BaseResponse<MyFragment.Count>>() {
            @Override
            public void onSuccess(BaseResponse<MyFragment.Count> response, Call call, Response response2) {
                if (getView() != null) getView().showCount(response.data);
            }

            @Override
            public void onError(String code, String message) {
                if (getView() != null) getView().onError(code, message);
            }
        });
        // With withBankcards false only two requests go out. With true, the same card request that
        // loadBankcards makes is added as a third.
        if (withBankcards) {
            loadBankcards();
        }
    }

    public void loadBankcards() {
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.bankCardListUrl, this, new HashMap<String, Object>(), new HttpCallback<BaseResponse<List<BankcardEntity>>>() {
            @Override
            public void onSuccess(BaseResponse<List<BankcardEntity>> response, Call call, Response response2) {
                // The card list is passed as received, null included.
                if (getView() != null) getView().showBankcards(response.data);
            }

            @Override
            public void onError(String code, String message) {
                // Card list errors share onError with the other two requests; only the code and
                // message differ between them.
                if (getView() != null) getView().onError(code, message);
            }
        });
    }
}
