/*
 * Adds headers to every outgoing request and reports network errors. onRequest builds a map of the
 * request path, device id, platform, timestamp, version and saved login token. It writes each
 * entry as a header and signs the same map into the "sign" header, then adds fixed headers. For a
 * POST without files it also sends the request params as a JSON string body. onError logs the
 * throwable and shows a toast chosen by its type.
 */
package com.rallevel.homeplus.utils;

import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.rallevel.homepluslib.data.http.exception.HttpException;
import com.rallevel.homepluslib.data.http.model.HttpParams;
import com.rallevel.homepluslib.data.http.request.PostRequest;
import com.rallevel.homepluslib.data.http.request.base.Request;
import com.rallevel.homepluslib.net.http.interceptor.RequestInterceptor;
import com.rallevel.homepluslib.utils.ApiSigner;
import com.rallevel.homepluslib.utils.SpHelper;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

public class NetworkInterceptor implements RequestInterceptor {

    @Override
    public void onRequest(Request request) {
        Map<String, String> params = new HashMap<>();
        // Strips the app host, then removes "/crm" when the path starts with it. String.replace
        // removes every occurrence, so "/crm/user/crm" becomes "/user".
        String baseUrl=request.getBaseUrl().replace(ApiSigner.appHost,"");
        if(baseUrl.startsWith("/crm")){
            baseUrl=baseUrl.replace("/crm","");
        }
        params.put("url", baseUrl);
        params.put("deviceId", ApiSigner.deviceId);
        params.put("deviceType", ApiSigner.platform);
        params.put("timestamp", System.currentTimeMillis() + "");
        params.put("version", ApiSigner.versionName);
        // The token is added only when non-empty, so the header and its share of the signature
        // appear only after login.
        String loginToken = SpHelper.getString(SpHelper.loginTokenKey, "");
        if (!TextUtils.isEmpty(loginToken)) {
            params.put("token", loginToken);
        }

        for (Map.Entry<String, String> entry : params.entrySet()) {
            request.headers(entry.getKey(), entry.getValue());
        }

        // The signature covers exactly the map written above; apikey, authCode and distinctId are
        // added afterwards and are not part of the signed map.
        request.headers("sign", ApiSigner.sign(params));
        request.headers("apikey", ApiSigner.productName);
        request.headers("authCode", "YOUR_AUTH_CODE");
        request.headers("distinctId", SensorsDataAPI.sharedInstance().getAnonymousId());
        HttpParams jsonParams = request.getParams();
        // A request without params gets an empty HttpParams, so logging and the JSON body still
        // have something to use.
        if (jsonParams == null) {
            jsonParams = new HttpParams();
        }
        String d = jsonParams.toString();
        LogUtils.json("---> 请求参数 <---LogInterceptor", d);

        // Only POST requests with no file parameters get the params rewritten as a JSON string
        // body.
        if (request instanceof PostRequest && ObjectUtils.isEmpty(jsonParams.fileParamsMap)) {
            ((PostRequest) request).upJsonString(d);
        }
    }

    @Override
    public void onError(Throwable throwable) {
        // A null throwable is neither logged nor toasted.
        if (throwable != null) {
            LogUtils.eTag(" ---> 发生异常 <---LogInterceptor", throwable.toString());
        }

        // Unknown host and refused connection share one toast; other exception types are only
        // logged.
        if (throwable instanceof UnknownHostException
                || throwable instanceof ConnectException) {
            ToastUtils.showShort("请检查网络是否连接");
        } else if (throwable instanceof SocketTimeoutException) {
            ToastUtils.showShort("连接超时，请稍后重试");
        } else if (throwable instanceof HttpException) {
            ToastUtils.showShort("服务器异常，请稍后重试");
        }

    }
}
