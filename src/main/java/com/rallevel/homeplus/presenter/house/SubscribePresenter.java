/*
 * Lists the user's booked viewings page by page and cancels a single booking, reporting through
 * SubscribeListView. pageIndex resets to 1 on a fresh load and advances only on a success with a
 * view attached. Both methods call showLoading on the view directly, so a view must be attached
 * when they start. Their callbacks check again before touching it.
 */
package com.rallevel.homeplus.presenter.house;

import com.rallevel.homeplus.R;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.entity.house.MySubscribeEntity;
import com.rallevel.homeplus.presenter.base.BasePresenter;
import com.rallevel.homeplus.host.SubscribeListView;
import com.rallevel.homepluslib.http.basebean.BaseResponse;
import com.rallevel.homepluslib.http.basebean.ListResponse;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class SubscribePresenter extends BasePresenter<SubscribeListView> {

	private int pageIndex = 1;

	public void loadSubscribes(final boolean isLoadMore) {
		view.showLoading();
		if (!isLoadMore) {
			pageIndex = 1;
		}

		HashMap<String, Object> params = new HashMap<>();
		params.put("page", pageIndex);

		HttpClient.request(ApiUrls.getAppHost() + ApiUrls.personReservationListUrl, this, params, new HttpCallback<ListResponse<MySubscribeEntity>>() {
					@Override
					public void onSuccess(ListResponse<MySubscribeEntity> response, Call call, Response response1) {
						if (view != null) {
							// After page 1 arrives the index is 2, so the next load-more requests
							// page 2; a failed load leaves it unchanged for a retry.
							pageIndex++;
							view.hideLoading();
							view.showSubscribes(response.rows, isLoadMore, response.total);
						}
					}
					@Override
					public void onError(String errorCode, String errorMsg) {
						super.onError(errorCode, errorMsg);
						if (view != null) {
							view.hideLoading();
							view.showSubscribeError(errorCode, errorMsg);
						}
					}
				});
	}

	public void cancelSubscribe(final MySubscribeEntity subscribe) {
		HashMap<String, Object> params = new HashMap<>();
		// Only the booking id identifies what to cancel.
		params.put("id", subscribe.id);

		view.showLoading();
		HttpClient.request(ApiUrls.getAppHost() + ApiUrls.cancelReservationUrl, this, params, new HttpCallback<BaseResponse<Object>>() {
					@Override
					public void onSuccess(BaseResponse<Object> response, Call call, Response response1) {
						if (view != null) {
							view.showErrorCode(R.string.removed);
							view.hideLoading();
							// The cancelled entry is handed back so the view can drop it; a
							// failure instead shows the server message as a toast.
							view.showSubscribe(subscribe);
						}
					}
					@Override
					public void onError(String errorCode, String errorMsg) {
						super.onError(errorCode, errorMsg);
						if (view != null) {
							view.showToast(errorMsg);
							view.hideLoading();
						}
					}
				});
	}
}
