/*
 * Loads a house's detail and its community detail, adds or removes the house as a favorite, and
 * queries lease information. Each method builds a parameter map and posts it with
 * HttpClient.request to ApiUrls.getAppHost() plus an endpoint, passing the presenter as the second
 * argument. Every callback checks getView() before touching the view, because the response can
 * arrive after the view has detached. collectHouse, cancelCollect and loadLeaseInfo call
 * showLoading with no null check, so they need an attached view, and their callbacks pair it with
 * hideLoading. collectHouse hands the new favorite id to showFavoriteItem; cancelCollect takes a
 * favorite id as collectId and resets the view's favorite item to an empty string.
 */
package com.rallevel.homeplus.presenter.house;

import android.text.TextUtils;

import com.rallevel.homeplus.AppApplication;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.entity.house.CommunityDetailEntity;
import com.rallevel.homeplus.entity.house.HouseCollectedEntity;
import com.rallevel.homeplus.entity.house.HouseDetailEntity;
import com.rallevel.homeplus.entity.house.QueryLeaseBean;
import com.rallevel.homeplus.entity.mine.UserDataEntity;
import com.rallevel.homeplus.host.HouseDetailView;
import com.rallevel.homeplus.presenter.base.BasePresenter;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;
import com.rallevel.homepluslib.http.basebean.BaseResponse;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * <b>描述：</b>
 * 房屋详情.
 */
public class HouseDetailPresenter extends BasePresenter<HouseDetailView> {

    /**
     * Sends all four identifiers together; goodId goes under the key "id", not "goodId".
     */
    public void loadHouseDetail(String houseEntrustId, String roomId, String goodId, String activityId) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("houseEntrustId", houseEntrustId);
        params.put("roomId", roomId);
        params.put("id", goodId);
        params.put("activityId", activityId);
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.houseDetailUrl, this,
                params, new HttpCallback<BaseResponse<HouseDetailEntity>>() {
                    @Override
                    public void onSuccess(BaseResponse<HouseDetailEntity> response, Call call, Response httpResponse) {

                        if (getView() != null) {
                            getView().showHouseDetail(response.data);
                        }
                    }

                    @Override
                    public void onError(Call call, Response httpResponse, Exception e) {

                        if (getView() != null) {
                            // A failed detail load is reported through showDeleteError with the
                            // exception's message.
                            getView().showDeleteError(e.getMessage());
                        }
                    }
                });
    }

    public void loadCommunityDetail(String buildUniqueId) {

        HashMap<String, Object> params = new HashMap<>();
        // The caller's buildUniqueId is sent under the key "buildId".
        params.put("buildId", buildUniqueId);
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.communityDetailUrl, this,
                params, new HttpCallback<BaseResponse<CommunityDetailEntity>>() {
                    @Override
                    public void onSuccess(BaseResponse<CommunityDetailEntity> response, Call call, Response httpResponse) {

                        if (getView() != null) {
                            getView().showCommunityDetail(response.data);
                        }
                    }

                    @Override
                    public void onError(Call call, Response httpResponse, Exception e) {

                        if (getView() != null) {
                            // A failed community load is reported through showSaveError.
                            getView().showSaveError(e.getMessage());
                        }
                    }
                });
    }

    /**
     * 收藏个房屋.
     *
     * @param houseEntrustId 房屋ID
     * @param roomId   房屋房间ID
     */
    public void collectHouse(String houseEntrustId, String roomId) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("houseEntrustId", houseEntrustId);
        params.put("roomId", roomId);
        // getView() is not null-checked here, so calling this with no attached view throws before
        // any request is sent.
        getView().showLoading();
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.addFavoriteUrl, this,
                params, new HttpCallback<BaseResponse<HouseCollectedEntity>>() {
                    @Override
                    public void onSuccess(BaseResponse<HouseCollectedEntity> response, Call call, Response httpResponse) {

                        if (getView() != null) {
                            getView().onLeaseSaved();
                            // response.data must be present, since its id becomes the favorite id
                            // the view keeps for a later cancelCollect.
                            getView().showFavoriteItem(response.data.id);
                            getView().showToast("收藏成功");
                            getView().hideLoading();
                        }
                    }

                    @Override
                    public void onError(String code, String message) {
                        // Runs HttpCallback's own error handling before the view shows the code
                        // and message.
                        super.onError(code, message);
                        if (getView() != null) {
                            getView().showCommunityError(code, message);
                            getView().hideLoading();
                        }
                    }
                });
    }

    public void cancelCollect(String houseEntrustId, String houseRoomId, String collectId) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("houseEntrustId", houseEntrustId);
        params.put("roomId", houseRoomId);
        params.put("id", collectId);
        getView().showLoading();
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.deleteFavoriteUrl, this,
                params, new HttpCallback<BaseResponse<Object>>() {
                    @Override
                    public void onSuccess(BaseResponse<Object> response, Call call, Response httpResponse) {

                        if (getView() != null) {
                            getView().onLeaseSaved();
                            // An empty id tells the view the house is no longer a favorite.
                            getView().showFavoriteItem("");
                            getView().showToast("取消收藏成功");
                            getView().hideLoading();
                        }
                    }

                    @Override
                    public void onError(String code, String message) {
                        super.onError(code, message);
                        if (getView() != null) {
                            getView().showCommunityError(code, message);
                            getView().hideLoading();
                        }
                    }
                });
    }

    /**
     * mEntity and mEntity.house must be non-null, since their address, ids and lease type are read
     * before any request is made.
     */
    public void loadLeaseInfo(HouseDetailEntity mEntity, final boolean isInviteHt) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("houseAddress", mEntity.house.houseAddress);
        params.put("houseEntrustId", mEntity.house.houseEntrustId);
        params.put("roomId", mEntity.house.roomId);
        params.put("rentType", mEntity.house.leaseType);
        UserDataEntity userData = AppApplication.userData;
        // The user id and mobile are added only for a logged-in user with a non-empty id;
        // otherwise the query goes out without them.
        if (userData != null && !TextUtils.isEmpty(userData.getId())) {
            params.put("userId", AppApplication.userData.getId());
            params.put("mobile", AppApplication.userData.getMobile());
        }
        getView().showLoading();
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.queryByHouseAndRoomsUrl, this,
                params, new HttpCallback<BaseResponse<QueryLeaseBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<QueryLeaseBean> response, Call call, Response httpResponse) {

                        if (getView() != null) {
                            // isInviteHt is passed through unchanged, so the view can tell which
                            // action asked for the lease info.
                            getView().showLeaseInfo(response.data, isInviteHt);
                            getView().hideLoading();
                        }
                    }

                    @Override
                    public void onError(String code, String message) {

                        if (getView() != null) {
                            getView().hideLoading();
                            getView().showHouseFailure(code, message);
                        }
                    }
                });
    }

}
