/*
 * Loads the user's favorite listings page by page and removes single favorites, reporting both
 * through the attached FavoriteView. loadFavorites keeps pageIndex as the next page to request. A
 * fresh load resets it to 1, and each successful response with a view attached advances it, so
 * successive load-more calls walk forward one page at a time. Each request shows the loading state
 * first, and every callback checks that the view is still attached before hiding it and passing on
 * results or the error.
 */
package com.rallevel.homeplus.presenter.house;

import com.rallevel.homeplus.R;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.entity.house.MyFavoriteEntity;
import com.rallevel.homeplus.presenter.base.BasePresenter;
import com.rallevel.homeplus.host.FavoriteView;
import com.rallevel.homepluslib.http.basebean.BaseResponse;
import com.rallevel.homepluslib.http.basebean.ListResponse;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class FavoritePresenter extends BasePresenter<FavoriteView> {

    /**
     * Next page to request; it starts at 1 and moves only on a success with a view attached, so a
     * failed page is requested again on the next call.
     */
    private int pageIndex = 1;

    public void loadFavorites(final boolean isLoadMore) {
        if (view != null) {
            view.showLoading();
        }
       // A refresh starts over from the first page, while load-more keeps the current index.
       if (!isLoadMore) {
            pageIndex = 1;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("page", pageIndex);

        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.favoriteListUrl, this, params, new HttpCallback<ListResponse<MyFavoriteEntity>>() {
                    @Override
                    public void onSuccess(ListResponse<MyFavoriteEntity> response, Call call, Response response1) {
                        if (view != null) {
                            // Advanced before the view is updated, so once page 1 arrives the next
                            // load-more asks for page 2.
                            pageIndex++;
                            view.hideLoading();
                            view.showFavorites(response.rows, isLoadMore, response.total);
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        super.onError(errorCode, errorMsg);
                        if (view != null) {
                            view.hideLoading();
                            view.showFavoriteError(errorCode, errorMsg);
                        }
                    }
                });
    }

    public void removeFavorite(final MyFavoriteEntity favorite) {
        HashMap<String, Object> params = new HashMap<>();
        // The delete request names the listing by its entrust id, room id and source id together.
        params.put("houseEntrustId", favorite.houseEntrustId);
        params.put("roomId", favorite.roomId);
        params.put("id", favorite.sourceId);

        if(view != null) {
            view.showLoading();
        }

        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.deleteFavoriteUrl, this, params, new HttpCallback<BaseResponse<Object>>() {
                    @Override
                    public void onSuccess(BaseResponse<Object> response, Call call, Response response1) {
                        if (view != null) {
                            view.showErrorCode(R.string.removed);
                            view.hideLoading();
                            // The removed favorite is handed back so the view can drop that exact
                            // item from its list.
                            view.showFavoriteItem(favorite);
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        super.onError(errorCode, errorMsg);
                        if (view != null) {
                            view.showFavoriteError(errorCode, errorMsg);
                            view.hideLoading();
                        }
                    }
                });
    }

}
