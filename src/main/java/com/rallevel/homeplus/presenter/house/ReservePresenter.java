/*
 * Loads the user's reservation records page by page and confirms collection for a set of ids,
 * reporting through ReserveListView. loadReserves resets pageIndex to 1 on a fresh load and
 * advances it after each successful response, whether or not a view is still attached.
 * confirmCollection tags its request with the caller's tag instead of the presenter.
 */
package com.rallevel.homeplus.presenter.house;

import com.blankj.utilcode.util.ObjectUtils;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.entity.house.MyReserveEntity;
import com.rallevel.homeplus.entity.service.ConfirmCollectionEntity;
import com.rallevel.homeplus.presenter.base.BasePresenter;
import com.rallevel.homeplus.host.ReserveListView;
import com.rallevel.homepluslib.http.basebean.BaseResponse;
import com.rallevel.homepluslib.http.basebean.ListResponse;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class ReservePresenter extends BasePresenter<ReserveListView> {

	/**
	 * Next page to request; after page 1 arrives it holds 2, so the following load-more asks for
	 * page 2.
	 */
	private int pageIndex = 1;

	public void loadReserves(final boolean isLoadMore) {
		// Called before any null check, so a view must be attached when loading starts.
		view.showLoading();
		if (!isLoadMore) {
			pageIndex = 1;
		}
		
		HashMap<String, Object> params = new HashMap<>();
		params.put("page", pageIndex);

		HttpClient.request(ApiUrls.getAppHost() + ApiUrls.myResInfoListUrl, this, params, new HttpCallback<ListResponse<MyReserveEntity>>() {
					@Override
					public void onSuccess(ListResponse<MyReserveEntity> response, Call call, Response response1) {
						pageIndex++;
						if (view != null) {
							view.hideLoading();
							view.showReserves(response.rows, isLoadMore, response.total);
						}
					}
					@Override
					public void onError(String errorCode, String errorMsg) {
						super.onError(errorCode, errorMsg);
						if (view != null) {
							view.hideLoading();
							view.showCancelError(errorCode, errorMsg);
						}
					}
				});
	}

	public void confirmCollection(String tag, String ids) {
		HashMap<String, Object> params = new HashMap<>();

		// Ids are sent only when non-empty; otherwise the request carries no parameters.
		if(ObjectUtils.isNotEmpty(ids)) {
			params.put("ids", ids);
		}

		HttpClient.request(ApiUrls.getAppHost() + ApiUrls.receiptVoUrl, tag, params, new HttpCallback<BaseResponse<ConfirmCollectionEntity>>() {
					@Override
					public void onSuccess(BaseResponse<ConfirmCollectionEntity> response, Call call, Response response1) {
						// A missing payload is replaced by an empty entity so the view always
						// receives a non-null object.
						if (response.data == null) {
							response.data = new ConfirmCollectionEntity();
						}
						if (view != null) {
							view.showConfirmCollection(response.data);
						}
					}

					@Override
					public void onError(String errorCode, String errorMsg) {
						if (view != null) {
							view.showReserveError(errorCode, errorMsg);
						}
					}
				});
	}
}
