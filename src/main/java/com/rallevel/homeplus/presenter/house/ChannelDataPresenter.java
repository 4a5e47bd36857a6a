/*
 * Loads a paged list of channel content for the city the user has chosen and passes the rows and
 * total to a ChannelListView. loadChannelData turns the saved city name into a city code through
 * the local city table, then posts that code, the page number and the page size as form
 * parameters. The callback moves the page counter forward only on success. A non-append call first
 * resets paging to page 1. getCityCode casts the view to BaseActivity, so the view must be an
 * activity that is attached.
 */
package com.rallevel.homeplus.presenter.house;

import android.text.TextUtils;

import com.rallevel.homeplus.R;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.dao.city.CityDao;
import com.rallevel.homeplus.entity.others.CityEntity;
import com.rallevel.homeplus.entity.service.ChannelDataEntity;
import com.rallevel.homeplus.presenter.base.BasePresenter;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homeplus.utils.NumberUtils;
import com.rallevel.homeplus.host.ChannelListView;
import com.rallevel.homepluslib.http.basebean.ListResponse;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;
import com.rallevel.homepluslib.utils.SpHelper;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ChannelDataPresenter extends BasePresenter<ChannelListView> {

    /**
     * Next page to request. A refresh resets it to 1 and each successful response adds one, so
     * repeated append loads move forward one page at a time; a failed request leaves it unchanged,
     * so a retry asks for the same page.
     */
    private int page = 1;
    /**
     * Page size is sent to the server as a string, unlike the page number, which is converted with
     * String.valueOf before sending.
     */
    private String pageSize = "10";

    /**
     * Reads every stored city, sorts them with NumberUtils.sortCityList, and returns the gbcode of
     * the first city whose cityname equals the name saved under "choose_city". If nothing is
     * saved, the name falls back to a string resource.
     */
    private String getCityCode() {
        List<CityEntity> datas = new CityDao(((BaseActivity) view).getDatabaseHelper()).queryAll();
        List<CityEntity> list = NumberUtils.sortCityList(datas);
        String cityName = SpHelper.getString("choose_city", ((BaseActivity) view).getString(R.string.choose_city_text2));
        int size = list.size();
        for (int i = 0; i < size; i++) {
            CityEntity cityEntity = list.get(i);
            if (TextUtils.equals(cityName, cityEntity.cityname)) {
                return cityEntity.gbcode;
            }
        }
        // Used when no city matches, which includes an empty city table or a saved name that is
        // missing from it.
        return "440100";
    }

    public void loadChannelData(final boolean isAppend) {
        if (view == null) {
            return;
        }
        view.showLoading();
        HashMap<String, Object> params = new HashMap<>();
        // getCityCode needs an attached view, which the check above ensures.
        params.put("cityCode", getCityCode());
        // A refresh starts again at page 1; an append keeps whatever page the last successful
        // response left.
        if (!isAppend) {
            page = 1;
        }
        params.put("channelPath", ApiUrls.homeSpecialKey);
        params.put("page", String.valueOf(page));
        params.put("pageSize", pageSize);
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.contSingleUrl,
                this,
                params, new HttpCallback<ListResponse<ChannelDataEntity.ChannelDataBean>>() {
                    @Override
                    public void onSuccess(ListResponse<ChannelDataEntity.ChannelDataBean> response,
                                  Call call, Response response2) {
                        // The counter moves forward before the view check, so it advances even if
                        // the view was detached while the request was in flight.
                        page++;
                        if (view != null) {
                            view.showChannels(response.rows, response.total, isAppend);
                            view.hideLoading();
                        }
                    }

                    @Override
                    public void onError(String errorCode, String message) {
                        // The base callback handles the error first, then the view is told whether
                        // the failed load was a refresh or an append.
                        super.onError(errorCode, message);
                        if (view != null) {
                            view.showChannelResult(errorCode, message, isAppend);
                            view.hideLoading();
                        }
                    }
                });

    }
}
