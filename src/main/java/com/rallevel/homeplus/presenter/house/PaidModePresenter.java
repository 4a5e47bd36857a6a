/*
 * Loads the payment modes for a project and caches them in paidModes, so later calls show the
 * cached list without a request. A null or empty cache triggers a fetch, and an empty result
 * leaves the cache empty, so the next call fetches again and the view gets no showPaidModes call.
 * The cache is not tied to projectId: once a non-empty list is loaded, a call with another
 * projectId shows that same list.
 */
package com.rallevel.homeplus.presenter.house;

import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.entity.house.PaidModeEntity;
import com.rallevel.homeplus.host.PaidModeView;
import com.rallevel.homeplus.presenter.base.BasePresenter;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;
import com.rallevel.homepluslib.http.basebean.ListResponse;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * <b>描述：</b>
 * 付款方式.
 */
public class PaidModePresenter extends BasePresenter<PaidModeView> {

    //付款方式
    private List<PaidModeEntity> paidModes;
    public void loadPaidModes(String projectId) {

        // Without a view, nothing is fetched or shown.
        if (getView() == null) {
            return;
        }
        if (paidModes == null || paidModes.isEmpty()) {
            getView().showLoading();

            HashMap<String, Object> params = new HashMap<>();
            params.put("projectId", projectId);
            HttpClient.request(ApiUrls.getAppHost() + ApiUrls.validChargePaidUrl, this,
                    params, new HttpCallback<ListResponse<PaidModeEntity>>() {
                        @Override
                        public void onSuccess(ListResponse<PaidModeEntity> response, Call call, Response httpResponse) {
                            if(getView()!=null){
                                // Loading is hidden before the empty check, so the spinner clears
                                // even when there is nothing to show.
                                getView().hideLoading();
                            paidModes = response.rows;
                            if (paidModes == null || paidModes.isEmpty()) {
                                return;
                            }
                            getView().showPaidModes(paidModes);
                             }

                        }

                        @Override
                        public void onError(String code, String message) {
                            if (view != null) {
                                getView().hideLoading();
                                view.showPaidModeError(code, message);
                            }
                        }
                    });
        } else {
            // Cache hit: shows the stored list at once, with no loading indicator.
            getView().showPaidModes(paidModes);
        }
    }

}
