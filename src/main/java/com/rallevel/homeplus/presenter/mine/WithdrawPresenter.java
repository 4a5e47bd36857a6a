/*
 * Drives a wallet withdrawal in two steps, plus two supporting loads. loadData shows the balance
 * and fee, and openSignContract hands the contract page address to onMessage. withdraw posts the
 * amount and card number, and its reply is a WithdrawEntity whose pkId is later sent by
 * withdrawWithCode together with the SMS code. That makes a successful withdraw a precondition for
 * the second step. Both steps report 0 on success or 1 on failure to the supplied callback before
 * touching the view, and they do so even when getView() returns null.
 */
package com.rallevel.homeplus.presenter.mine;

import com.rallevel.homeplus.ammeter.recharge.WithdrawView;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.entity.mine.BalanceAndFeeEntity;
import com.rallevel.homeplus.entity.mine.BankcardEntity;
import com.rallevel.homeplus.entity.mine.WithdrawEntity;
import com.rallevel.homeplus.presenter.base.BasePresenter;
import com.rallevel.homeplus.utils.VerifyCodeHelper;
import com.rallevel.homepluslib.http.basebean.BaseResponse;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;

import java.math.BigDecimal;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Withdrawing from the wallet: the withdrawable balance and fee, the member contract page, the
 * withdrawal request (which sends an SMS code) and its confirmation with that code.
 */
public class WithdrawPresenter extends BasePresenter<WithdrawView> {

    public void loadData() {
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.balanceAndFeeUrl, this, new HashMap<String, Object>(), new HttpCallback<BaseResponse<BalanceAndFeeEntity>>() {
            @Override
            public void onSuccess(BaseResponse<BalanceAndFeeEntity> response, Call call, Response response2) {
                if (getView() != null) getView().showBalance(response.data);
            }

            @Override
            public void onError(String code, String message) {
                if (getView() != null) getView().onError(code, message);
            }
        });
    }

    /** The answer's data is the address of the contract page, handed to onMessage. */
    public void openSignContract() {
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.signContractUrl, this, new HashMap<String, Object>(), new HttpCallback<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> response, Call call, Response response2) {
                if (getView() != null) getView().onMessage(response.data);
            }

            @Override
            public void onError(String code, String message) {
                if (getView() != null) getView().onError(code, message);
            }
        });
    }

    /** Applies for the withdrawal again, which sends a new SMS code. */
    public void withdraw(BankcardEntity bankcard, BigDecimal amount, final VerifyCodeHelper.Callback callback) {
        HashMap<String, Object> params = new HashMap<>();
        // BigDecimal.toString keeps the scale, so 100.50 is sent as "100.50", not "100.5".
        params.put("amount", amount.toString());
        // The card is identified only by its bankNo field, sent under the key bankCardNo.
        params.put("bankCardNo", bankcard.bankNo);
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.withdrawalFundsUrl, this, params, new HttpCallback<BaseResponse<WithdrawEntity>>() {
            @Override
            public void onSuccess(BaseResponse<WithdrawEntity> response, Call call, Response response2) {
                // The callback hears the outcome first (0 here, 1 in onError), and only then does
                // the view receive the data.
                callback.onResult(0);
                if (getView() != null) getView().showWithdraw(response.data);
            }

            @Override
            public void onError(String code, String message) {
                callback.onResult(1);
                // Failures of this first step go to onFailure, while failures of the confirmation
                // go to showWithdrawResult.
                if (getView() != null) getView().onFailure(code, message);
            }
        });
    }

    /** Confirms the withdrawal with the SMS code; "0009" means the result is pending. */
    public void withdrawWithCode(final BankcardEntity bankcard, final WithdrawEntity withdraw, String smsCode, final VerifyCodeHelper.Callback callback) {
        HashMap<String, Object> params = new HashMap<>();
        // The confirmation refers to the pending withdrawal only by the pkId from the first step's
        // reply; the amount and card are not sent again.
        params.put("pkId", withdraw.pkId);
        params.put("authCode", smsCode);
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.confirmWithdrawUrl, this, params, new HttpCallback<BaseResponse<WithdrawEntity>>() {
            @Override
            public void onSuccess(BaseResponse<WithdrawEntity> response, Call call, Response response2) {
                callback.onResult(0);
                // If the confirmation reply carries no data, the entity from the first step is
                // shown instead, so the check screen still has a withdrawal to display.
                if (getView() != null) getView().showWithdrawCheck(bankcard, response.data != null ? response.data : withdraw);
            }

            @Override
            public void onError(String code, String message) {
                callback.onResult(1);
                // Failures pass the raw code, together with the card and the first-step entity, to
                // showWithdrawResult, so the view can tell codes such as "0009" apart from other
                // failures.
                if (getView() != null) getView().showWithdrawResult(bankcard, withdraw, code, message);
            }
        });
    }
}
