/*
 * Runs a rent-intention form. loadCounties and loadCityPrices fill the view's filter options, and
 * the user's choices come back through selectCounty, setRentRange and setOccupancyDate into
 * fields. submitApply sends the form only when buildApplyParams accepts it, and
 * sendVerificationCode requests a code for the entered mobile. The presenter casts view to
 * BaseActivity and to Context, so the view must be an activity of that kind. selectCounty walks
 * counties, so loadCounties must have succeeded before it is called.
 */
package com.rallevel.homeplus.presenter.house;

import android.content.Context;
import android.text.TextUtils;

import com.rallevel.homeplus.AppApplication;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.dao.city.CityDao;
import com.rallevel.homeplus.entity.house.CityPriceEntity;
import com.rallevel.homeplus.entity.house.CountyEntity;
import com.rallevel.homeplus.entity.others.CityEntity;
import com.rallevel.homeplus.host.HouseFilterView;
import com.rallevel.homeplus.presenter.base.BasePresenter;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;
import com.rallevel.homepluslib.http.basebean.BaseResponse;
import com.rallevel.homepluslib.http.basebean.ListResponse;
import com.rallevel.homepluslib.utils.DateUtils;
import com.rallevel.homepluslib.utils.SpHelper;
import com.rallevel.homepluslib.utils.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * <b>描述：</b>
 * 租房意向申请.
 */
public class RentApplyPresenter extends BasePresenter<HouseFilterView> {


    /**
     * The county list from the last successful loadCounties; null until then.
     */
    private List<CountyEntity> counties;
    /**
     * Set together with countyName by selectCounty; holds the chosen county's gbcode.
     */
    private String countyCode;
    private String countyName;
    /**
     * The chosen price band, set by setRentRange; the form is rejected while it is empty.
     */
    private String rentRange;
    /**
     * Optional move-in date, parsed with the pattern in R.string.format_date.
     */
    private String occupancyDate;


    private String getCityCode() {
        // The city code comes from the hosting activity, which is why view must be a BaseActivity.
        BaseActivity activity = (BaseActivity) view;
        return activity.getCityGbCode();
    }

    private String getSelectedCity() {
        // The selected city name is read from the "choose_city" preference, defaulting to an empty
        // string.
        return SpHelper.getString("choose_city", "");
    }

    /**
     * Checks the form in a fixed order and, on the first failure, shows that message and returns
     * null. submitApply sends nothing on null, so at most one error shows per attempt.
     */
    private HashMap<String, Object> buildApplyParams() {
        if (TextUtils.isEmpty(countyCode)) {
            view.showErrorCode(R.string.hp_choose_area);
            return null;
        }
        if (TextUtils.isEmpty(rentRange)) {
            view.showErrorCode(R.string.hp_choose_price);
            return null;
        }
        if (TextUtils.isEmpty(view.getType())) {
            view.showErrorCode(R.string.hp_choose_type);
            return null;
        }
        if (TextUtils.isEmpty(view.getName())) {
            view.showErrorCode(R.string.hp_intent_name);
            return null;
        }
        if (StringUtils2.hasIllegalChars(view.getName())) {
            view.showErrorCode(R.string.error_name);
            return null;
        }
        // The value from getPriceRange is the mobile number and must be exactly 11 characters; a
        // 10-character entry is rejected.
        if (TextUtils.isEmpty(view.getPriceRange()) || !(view.getPriceRange().length() == 11)) {
            view.showErrorCode(R.string.hp_intent_phone_error);
            return null;
        }
        // getSortOrder carries the verification code. It may be empty only for a logged-in user
        // (userData non-null); when it is entered, it is checked for illegal characters either
        // way.
        if (TextUtils.isEmpty(view.getSortOrder())) {
            if (AppApplication.userData == null) {
                view.showErrorCode(R.string.hp_intent_code_null);
                return null;
            }
        } else {
            if (StringUtils2.hasIllegalChars(view.getSortOrder())) {
                view.showErrorCode(R.string.hp_intent_code_error);
                return null;
            }
        }
        if (StringUtils2.hasIllegalChars(view.getArea())) {
            view.showErrorCode(R.string.hp_intent_select_area);
            return null;
        }
        if (StringUtils2.hasIllegalChars(view.getRegion())) {
            view.showErrorCode(R.string.hp_choose_region);
            return null;
        }
        if (!TextUtils.isEmpty(occupancyDate)) {
            long occupyTime = DateUtils.toMillis(DateUtils.parseDate(occupancyDate, ((Context) view).getString(R.string.format_date)));
            // Rejects a date that falls more than 24 hours (86,400,000 ms) before now; with the
            // clock at 10:00, anything before 10:00 the previous day fails.
            if (occupyTime < System.currentTimeMillis() - 24 * 60 * 60 * 1000) {
                view.showErrorCode(R.string.hp_pick_date);
                return null;
            }
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("name", view.getName());
        params.put("mobile", view.getPriceRange());
        params.put("cityCode", getCityCode());
        params.put("cityName", getSelectedCity());
        params.put("countyCode", countyCode);
        params.put("countyName", countyName);
        params.put("rentRange", rentRange);
        params.put("leaseType", view.getType());
        params.put("companyAddress", view.getArea());
        params.put("occupancyDate", occupancyDate);
        params.put("remark", view.getRegion());
        params.put("reservationChannel", "02");
        // The verification code is sent only for guests; a logged-in user's typed code is dropped.
        if (AppApplication.userData == null) {
            params.put("verificationCode", view.getSortOrder());
        }
        return params;
    }

    public void setRentRange(String rentRange) {
        this.rentRange = rentRange;
    }

    /**
     * 加载区列表.
     */
    public void loadCounties() {

        HashMap<String, Object> params = new HashMap<>();
        // The county query needs the city id from the local city table, not the city code used
        // elsewhere.
        params.put("cityId", getCityId());
        view.showLoading();
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.hsQueryAllCountyByCityIdUrl, this,
                params, new HttpCallback<ListResponse<CountyEntity>>() {
                    @Override
                    public void onSuccess(ListResponse<CountyEntity> response, Call call, Response httpResponse) {

                        // Counties are read from response.data. With an empty list the view gets
                        // no filters, but loading is still hidden below.
                        counties = response.data;
                        List<String> filters = new ArrayList<>();
                        if (counties.size() > 0) {
                            for (CountyEntity entity : counties) {
                                filters.add(entity.countyName);
                            }
                            if (view != null) {
                                view.showSelectedFilters(filters);
                            }
                        }
                        if (view != null) {
                            view.hideLoading();
                        }
                    }

                    @Override
                    public void onError(String code, String message) {
                        super.onError(code, message);
                        if (view != null) {
                            view.hideLoading();
                            view.showToast(message);
                        }
                    }
                });
    }

    /**
     * 获取城市ID(不是code).
     *
     * @return String
     */
    public String getCityId() {

        String selectedCityId = "";
        CityDao cityDao = new CityDao(((BaseActivity) view).getDatabaseHelper());
        List<CityEntity> cityEntities = cityDao.queryAll();
        String chooseCityName = SpHelper.getString("choose_city", "");
        if (StringUtils2.isNotEmpty(cityEntities)) {
            for (CityEntity cityEntity : cityEntities) {
                if (StringUtils2.isNotEmpty(cityEntity) && cityEntity.cityname.equals(chooseCityName) && (StringUtils2.isNotEmpty(cityEntity.cityid))) {
                    selectedCityId = String.valueOf(cityEntity.cityid);
                }
            }
        }
        return selectedCityId;
    }

    /**
     * 加载城市租金定价.
     */
    public void loadCityPrices() {

        HashMap<String, Object> params = new HashMap<>();
        params.put("cityCode", getCityCode());
        view.showLoading();
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.searchACityPriceUrl, this,
                params, new HttpCallback<ListResponse<CityPriceEntity>>() {
                    @Override
                    public void onSuccess(ListResponse<CityPriceEntity> response, Call call, Response httpResponse) {

                        List<CityPriceEntity> entities = response.data;
                        List<String> filters = new ArrayList<>();
                        for (int i = 0, size = entities.size(); i < size; i++) {
                            CityPriceEntity entity = entities.get(i);
                            int min = entity.min;
                            int max = entity.max;
                            // A min of 0 gives e.g. "1000元以下", a max of 0 gives "3000元以上", and
                            // otherwise e.g. 1000 and 2000 give "1000-2000元". When both are 0 the
                            // first branch wins, giving "0元以下".
                            String item = min == 0 ? max + "元以下" :
                                    max == 0 ? min + "元以上" :
                                            "" + min + "-" + max + "元";
                            filters.add(item);
                        }
                        if (view != null) {
                            view.showFilterOptions(filters);
                            view.hideLoading();
                        }
                    }

                    @Override
                    public void onError(String code, String message) {
                        super.onError(code, message);
                        if (view != null) {
                            view.hideLoading();
                            view.showToast(message);
                        }
                    }
                });
    }

    /**
     * Returns true once the code request has been sent for an 11-character mobile, and false after
     * showing the phone error. The outcome of the request itself arrives later through
     * showErrorCode with the send-succeeded or send-failed string.
     */
    public boolean sendVerificationCode() {

        if (!TextUtils.isEmpty(view.getPriceRange()) && view.getPriceRange().length() == 11) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("mobile", view.getPriceRange());
            view.showLoading();
            HttpClient.request(ApiUrls.getAppHost() + ApiUrls.quickLoginAuthCodeUrl, this,
                    params, new HttpCallback<BaseResponse<Object>>() {
                        @Override
                        public void onSuccess(BaseResponse<Object> response, Call call, Response httpResponse) {

                            if (view != null) {
                                view.showErrorCode(R.string.hp_send_succeed);
                                view.hideLoading();
                            }
                        }

                        @Override
                        public void onError(String code, String message) {
                            super.onError(code, message);
                            if (view != null) {
                                view.showErrorCode(R.string.hp_send_failed);
                                view.hideLoading();
                            }
                        }
                    });
            return true;
        } else {
            view.showErrorCode(R.string.hp_intent_phone_error);
            return false;
        }
    }

    /**
     * Validation happens before showLoading, so a rejected form never shows the loading indicator.
     * Success clears the view's form through clearFilters.
     */
    public void submitApply() {

        HashMap<String, Object> params = buildApplyParams();
        if (params == null) {
            return;
        }
        view.showLoading();
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.intentSubmitUrl, this,
                params, new HttpCallback<BaseResponse<Object>>() {
                    @Override
                    public void onSuccess(BaseResponse<Object> response, Call call, Response httpResponse) {

                        if (view != null) {
                            view.clearFilters();
                            view.hideLoading();
                        }
                    }

                    @Override
                    public void onError(String code, String message) {
                        super.onError(code, message);
                        if (view != null) {
                            view.showFilterError(code, message);
                            view.hideLoading();
                        }
                    }
                });
    }

    /**
     * Maps a county display name, as listed by loadCounties, back to its code and name. With no
     * match, the previous selection is kept.
     */
    public void selectCounty(String selectedTag) {

        for (CountyEntity entity : counties) {
            if (selectedTag.equals(entity.countyName)) {
                countyCode = entity.gbcode;
                countyName = entity.countyName;
            }
        }
    }

    public void setOccupancyDate(String occupancyDate) {

        this.occupancyDate = occupancyDate;
    }
}
