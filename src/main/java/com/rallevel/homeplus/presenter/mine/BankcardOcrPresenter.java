/*
 * Two independent requests drive a bank card binding screen. recognizeBankcard uploads the image
 * file at the given path and shows the recognized card number through showMessage. submitBankcard
 * posts the holder's name, ID card, card number and mobile to the bind endpoint and passes the
 * returned serial entity to showSerial. Both methods show the loading indicator before their
 * request and hide it in whichever callback runs. Both skip every view call when getView() returns
 * null.
 */
package com.rallevel.homeplus.presenter.mine;

import com.rallevel.homeplus.ammeter.recharge.BankcardSerialView;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.entity.mine.BankcardSerialEntity;
import com.rallevel.homeplus.presenter.base.BasePresenter;
import com.rallevel.homepluslib.http.basebean.BaseResponse;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;

import java.io.File;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/** Reads a card number from a photo of the card, and binds a bank card. */
public class BankcardOcrPresenter extends BasePresenter<BankcardSerialView> {
    /** The photo goes up as part "file"; the answer's data is the card number. */
    public static final String RECOGNIZE_BANKCARD_URL = "/crm/member/card/recognizeBankCard";

    public void recognizeBankcard(String path) {
        if (getView() != null) getView().showLoading();
        // The file goes up through HttpClient.upload rather than request, so no parameter map is
        // sent alongside the image.
        HttpClient.upload(ApiUrls.getAppHost() + RECOGNIZE_BANKCARD_URL, this, new File(path), new HttpCallback<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> response, Call call, Response response2) {
                if (getView() == null) return;
                getView().hideLoading();
                getView().showMessage(response.data);
            }

            // On failure the view only hides both its general and its serial loading indicators;
            // the code and message are not passed to the view here.
            @Override
            public void onError(String code, String message) {
                if (getView() == null) return;
                getView().hideLoading();
                getView().hideSerialLoading();
            }
        });
    }

    public void submitBankcard(String name, String idCard, String cardNo, String mobile) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("name", name);
        params.put("idCard", idCard);
        // The card number is sent under the key "bankNo", while the method parameter is called
        // cardNo.
        params.put("bankNo", cardNo);
        params.put("mobile", mobile);
        // Loading is shown only once the map is built, right before the request. Each callback
        // hides it again before showing the serial or the error.
        if (getView() != null) getView().showLoading();
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.bindBankCardUrl, this, params, new HttpCallback<BaseResponse<BankcardSerialEntity>>() {
            @Override
            public void onSuccess(BaseResponse<BankcardSerialEntity> response, Call call, Response response2) {
                if (getView() == null) return;
                getView().hideLoading();
                getView().showSerial(response.data);
            }

            @Override
            public void onError(String code, String message) {
                if (getView() == null) return;
                getView().hideLoading();
                getView().onError(code, message);
            }
        });
    }
}
