/*
 * Runs a reservation screen through a ReserveView. It loads the house and room details, calculates
 * the reservation fee, submits the reservation, and maps a gbcode to a city name. Each request
 * method shows loading before the request. In the callback it passes on the data or the error and
 * hides loading, but only if the view is still attached. The three request methods call
 * view.showLoading without checking for null, so a view must be attached when they are called.
 * getCityName reads the local city table through the view cast to BaseActivity.
 */
package com.rallevel.homeplus.presenter.house;

import android.text.TextUtils;

import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.dao.city.CityDao;
import com.rallevel.homeplus.entity.house.ReserveEntity;
import com.rallevel.homeplus.entity.house.ReserveHouseRoomEntity;
import com.rallevel.homeplus.entity.others.CityEntity;
import com.rallevel.homeplus.presenter.base.BasePresenter;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homeplus.utils.NumberUtils;
import com.rallevel.homeplus.host.ReserveView;
import com.rallevel.homepluslib.http.basebean.BaseResponse;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ReservePresenter2 extends BasePresenter<ReserveView> {
    /**
     * 加载预约房源
     *
     * @param houseId 房源id
     * @param roomId  房间id
     */
    public void loadReserveRoom(String houseId, String roomId) {
        // The view must be attached here. The null checks in the callbacks only cover a view that
        // is detached while the request runs.
        view.showLoading();
        HashMap<String, Object> params = new HashMap<>();
        params.put("houseEntrustId", houseId);
        params.put("roomId", roomId);
        // The house and room ids are sent as form parameters and the single ReserveHouseRoomEntity
        // from the response goes to the view.
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.houseRoomUrl,
                this,
                params, new HttpCallback<BaseResponse<ReserveHouseRoomEntity>>() {
                    @Override
                    public void onSuccess(BaseResponse<ReserveHouseRoomEntity> response,
                                  Call call, Response response2) {
                        if (view != null) {
                            view.showReserveRoom(response.data);
                            view.hideLoading();
                        }
                    }

                    @Override
                    public void onError(String errorCode, String message) {
                        super.onError(errorCode, message);
                        if (view != null) {
                            view.showReserveFailure(errorCode, message);
                            view.hideLoading();
                        }
                    }
                });
    }

    /**
     * Posts the caller's parameters as they are. On success the view is only notified, and the
     * response body is not passed on.
     */
    public void submitReserve(HashMap<String, Object> params) {
        view.showLoading();
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.registVerifiedUrl,
                this,
                params, new HttpCallback<BaseResponse<Object>>() {
                    @Override
                    public void onSuccess(BaseResponse<Object> response,
                                  Call call, Response response2) {
                        if (view != null) {
                            view.submitReserve();
                            view.hideLoading();
                        }
                    }

                    @Override
                    public void onError(String errorCode, String message) {
                        super.onError(errorCode, message);
                        if (view != null) {
                            view.showSubmitError(errorCode, message);
                            view.hideLoading();
                        }
                    }
                });
    }

    /**
     * 加载预约费用信息
     *
     * @param params 传参
     */
    public void loadReserve(HashMap<String, Object> params) {
        view.showLoading();
        // Asks the server to calculate the reservation fee from the caller's parameters and passes
        // the resulting ReserveEntity to the view.
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.caculateResMoneyUrl,
                this,
                params, new HttpCallback<BaseResponse<ReserveEntity>>() {
                    @Override
                    public void onSuccess(BaseResponse<ReserveEntity> response,
                                  Call call, Response response2) {
                        if (view != null) {
                            view.showReserve(response.data);
                            view.hideLoading();
                        }
                    }

                    @Override
                    public void onError(String errorCode, String message) {
                        // This error callback does not call super.onError, unlike the others in
                        // this class, so only showRoomError and hideLoading react to the failure.
                        if (view != null) {
                            view.showRoomError(errorCode, message);
                            view.hideLoading();
                        }
                    }
                });
    }

    /**
     * With a detached view, or a gbcode that matches no stored city, this returns "广州". Otherwise
     * it returns the name of the first matching city in the list after sortCityList.
     */
    public String getCityName(String gbcode) {
        if (view == null) {
            return "广州";
        }
        String cityName = "广州";
        List<CityEntity> datas = new CityDao(((BaseActivity) view).getDatabaseHelper()).queryAll();
        List<CityEntity> list = NumberUtils.sortCityList(datas);
        int size = list.size();
        for (int i = 0; i < size; i++) {
            CityEntity cityEntity = list.get(i);
            if (TextUtils.equals(gbcode, cityEntity.gbcode)) {
                cityName = cityEntity.cityname;
                break;
            }
        }
        return cityName;
    }
}
