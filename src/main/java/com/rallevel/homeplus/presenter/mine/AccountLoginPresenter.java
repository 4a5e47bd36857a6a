/*
 * Sends login, SMS-code, password-reset and user-info requests through HttpClient and reports each
 * result to one MineActionView. A successful login stores the token and flags in SpHelper, then
 * calls checkRegistered, which calls loadUser; only loadUser's success reports completion, so a
 * login ends in exactly one onCompleted or one onError. Every request failure goes to
 * view.onError, and sendSmsCode calls onSendCodeFailed first. The tag is passed unchanged to every
 * request in a chain.
 */
package com.rallevel.homeplus.presenter.mine;

import android.text.TextUtils;

import com.rallevel.homeplus.AppApplication;
import com.rallevel.homeplus.ammeter.recharge.MineActionView;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.entity.mine.TokenDataEntity;
import com.rallevel.homeplus.entity.mine.UserDataEntity;
import com.rallevel.homepluslib.http.basebean.BaseResponse;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;
import com.rallevel.homepluslib.utils.SpHelper;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Phone login (password or SMS code), SMS codes, password reset, and the reload of the user
 * after login or a profile change (checkRegistered).
 */
public class AccountLoginPresenter {
    /**
     * The only state in the class; every callback reports through this single view.
     */
    private final MineActionView view;

    public AccountLoginPresenter(MineActionView view) {
        this.view = view;
    }

    /** Logs in, stores the token and flags, then loads the user through checkRegistered. */
    public void login(String phone, String password, String code, final String tag, boolean passwordMode) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", phone);
        // passwordMode picks both the credential field and the endpoint: a password goes to
        // passLoginUrl, an authCode to quickLoginUrl, and the unused argument is never sent.
        if (passwordMode) {
            params.put("password", password);
        } else {
            params.put("authCode", code);
        }
        String url = passwordMode ? ApiUrls.passLoginUrl : ApiUrls.quickLoginUrl;
        HttpClient.request(ApiUrls.getAppHost() + url, tag, params, new HttpCallback<BaseResponse<TokenDataEntity>>() {
            @Override
            public void onSuccess(BaseResponse<TokenDataEntity> response, Call call, Response response2) {
                TokenDataEntity token = response.data;
                SpHelper.putString(SpHelper.loginTokenKey, token.getToken());
                // is_new is true only when the server's action is exactly "register"; a null
                // action gives false, since TextUtils.equals accepts nulls.
                SpHelper.putBoolean("is_new", TextUtils.equals(token.getAction(), "register"));
                SpHelper.putString("activity_url", token.getActivityUrl());
                // phone is the method parameter captured by the callback; it is effectively final,
                // so Java allows this without the final keyword.
                SpHelper.putString("login_phone", phone);
                // Runs only after the four stores above, so the token and flags are already saved
                // when the user lookup starts; the login's completion comes from loadUser, not
                // from here.
                checkRegistered(tag);
            }

            @Override
            public void onError(String code, String message) {
                view.onError(code, message);
            }
        });
    }

    public void sendSmsCode(String phone, String tag) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", phone);
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.sendCodeUrl, tag, params, new HttpCallback<BaseResponse<Object>>() {
            @Override
            public void onSuccess(BaseResponse<Object> response, Call call, Response response2) {
                // A successful send shows the server's message through onMessage and does not call
                // onCompleted.
                view.onMessage(response.message);
            }

            @Override
            public void onError(String code, String message) {
                // onSendCodeFailed runs before onError, so the view resets its send state before
                // the error text arrives.
                view.onSendCodeFailed();
                view.onError(code, message);
            }
        });
    }

    /**
     * Sends mobile, authCode and the new password in one request; only success calls onCompleted,
     * and nothing is stored locally.
     */
    public void resetPassword(String tag, String phone, String smsCode, String password) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("authCode", smsCode);
        params.put("password", password);
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.findPasswordUrl, tag, params, new HttpCallback<BaseResponse<Object>>() {
            @Override
            public void onSuccess(BaseResponse<Object> response, Call call, Response response2) {
                view.onCompleted();
            }

            @Override
            public void onError(String code, String message) {
                view.onError(code, message);
            }
        });
    }

    /** Reads the check-in state and the user, keeps both, then calls onCompleted. */
    public void checkRegistered(final String tag) {
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.isAuthenticationUrl, tag, new HashMap<String, Object>(), new HttpCallback<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> response, Call call, Response response2) {
                // Only the exact string "true" counts as checked in; "TRUE", "1" or null all give
                // false.
                loadUser(tag, "true".equals(response.data));
            }

            @Override
            public void onError(String code, String message) {
                view.onError(code, message);
            }
        });
    }

    /**
     * Completes the login chain: fills in the user, keeps it in memory and in SpHelper, then
     * signals completion; checkedIn comes from checkRegistered.
     */
    private void loadUser(String tag, final boolean checkedIn) {
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.userInfoUrl, tag, new HashMap<String, Object>(), new HttpCallback<BaseResponse<UserDataEntity>>() {
            @Override
            public void onSuccess(BaseResponse<UserDataEntity> response, Call call, Response response2) {
                UserDataEntity user = response.data;
                // Copies id into userId so both fields hold the same value.
                user.setUserId(user.getId());
                // The boolean is kept as text on the user: true becomes "1", false becomes "0".
                user.setIsAuthentication(checkedIn ? "1" : "0");
                // A null or empty alias is replaced with a fixed default, so later readers always
                // find a non-empty alias.
                if (TextUtils.isEmpty(user.getAlias())) {
                    user.setAlias("poker");
                }
                // Memory and storage are updated before onCompleted, so the view reads current
                // state when it is told.
                AppApplication.userData = user;
                AppApplication.isCheckedIn = checkedIn;
                SpHelper.putObject(SpHelper.userDataKey, user);
                // The key joins the user id and a fixed suffix, so check-in state is kept per
                // user; for id 42 the key is "42user_check_in".
                SpHelper.putBoolean(user.getId() + "user_check_in", checkedIn);
                view.onCompleted();
            }

            @Override
            public void onError(String code, String message) {
                view.onError(code, message);
            }
        });
    }
}
