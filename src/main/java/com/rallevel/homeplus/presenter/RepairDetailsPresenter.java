/*
 * Loads the details of one repair order by id and passes them to the view. The id is sent as a
 * string, and a missing payload is replaced by an empty entity so the view always gets an object.
 * Failures go straight to the view's onError.
 */
package com.rallevel.homeplus.presenter;

import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.entity.service.RepairOrderDetailsEntity;
import com.rallevel.homeplus.view.RepairDetailView;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;
import com.rallevel.homepluslib.http.basebean.BaseResponse;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**报修详情**/
public class RepairDetailsPresenter {
    private RepairDetailView view;

    public RepairDetailsPresenter(RepairDetailView view) {
        this.view = view;
    }

    public void loadRepairDetails(String tag, long id) {
        Map<String, Object> params = new HashMap<>();
        // The key here is id, while the actions in OnLineRepairPresenter use repairOrderId.
        params.put("id", String.valueOf(id));

        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.repairOrderByIdUrl, tag, params, new HttpCallback<BaseResponse<RepairOrderDetailsEntity>>() {
            @Override
            public void onSuccess(BaseResponse<RepairOrderDetailsEntity> response, Call call, Response response2) {
                if (response.data == null) {
                    response.data = new RepairOrderDetailsEntity();
                }
                view.showRepairDetail(response.data);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                view.onError(errorCode, errorMessage);
            }
        });
    }
}
