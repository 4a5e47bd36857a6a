/*
 * Drives a map-based rental search. applyRequest turns a RentListRequest into a SearchCriteria,
 * and applyCriteria picks a query mode from it: it either loads per-county totals as map markers
 * or loads building clusters for a county or traffic line. The criteria, query mode, county list
 * and page counter are shared fields, so applyRequest has to run before resetSearch, selectCounty
 * or loadRentList. selectCounty also relies on a county list already loaded by loadCountyList.
 * loadRentList then pages through the listings of one building and converts each raw row into
 * display text, while network failures clear the map and show a generic error.
 */
package com.rallevel.homeplus.presenter.house;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.orhanobut.logger.Logger;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.entity.house.CountyHouseEntity;
import com.rallevel.homeplus.entity.house.CountyHouseNumEntity;
import com.rallevel.homeplus.entity.house.RentListData;
import com.rallevel.homeplus.entity.house.RentListEntity;
import com.rallevel.homeplus.entity.house.RentListRequest;
import com.rallevel.homeplus.presenter.base.BasePresenter;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homeplus.utils.NumberUtils;
import com.rallevel.homeplus.host.HouseListMapView;
import com.rallevel.homeplus.weiget.HouseMapView;
import com.rallevel.homepluslib.http.basebean.ListResponse;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;
import com.rallevel.homepluslib.utils.SpHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class RentHousePresenter extends BasePresenter<HouseListMapView> {

	/**
	 * Current filters; replaced on every applyRequest and edited in place by resetSearch and
	 * selectCounty.
	 */
	private SearchCriteria criteria;
	private Context context;

	/**
	 * Counties from the last county-list response; selectCounty indexes into it by marker
	 * position.
	 */
	private List<CountyHouseNumEntity> countyList;
	// 1: county overview, 2: traffic line, 3: traffic station, 4: houses of a county
	private int queryMode = 1;
	/**
	 * Next page for loadRentList; reset to 1 on a fresh load and advanced after each successful
	 * page.
	 */
	private int page = 1;

	/**
	 * County code as given in the latest request, kept apart from criteria.countyCode so
	 * hasActiveFilters still sees the original choice after selectCounty or resetSearch change the
	 * criteria.
	 */
	private String countyCode;
	
	public RentHousePresenter(Context context, HouseListMapView view) {

		this.context = context;
		this.view = view;

	}

	public void applyRequest(RentListRequest paramEntity) {

		criteria = new SearchCriteria();
		countyCode = criteria.countyCode = paramEntity.countyCode;
		criteria.regionCode = paramEntity.regionCode;
		criteria.trafficLineCode = paramEntity.trafficLineCode;
		criteria.trafficLineName = paramEntity.trafficLineName;
		criteria.trafficCode = paramEntity.trafficCode;
		criteria.trafficName = paramEntity.trafficName;

		criteria.minRentAmount = paramEntity.minRentAmount;
		criteria.maxRentAmount = paramEntity.maxRentAmount;
		
		// Room counts arrive as strings, and blank ones stay 0, which the parameter builders treat
		// as unset. A non-numeric value makes Integer.parseInt throw NumberFormatException.
		if (!TextUtils.isEmpty(paramEntity.houseTypeNum))
			criteria.houseTypeNum = Integer.parseInt(paramEntity.houseTypeNum);
		if (!TextUtils.isEmpty(paramEntity.minHouseTypeNum))
			criteria.minHouseTypeNum = Integer.parseInt(paramEntity.minHouseTypeNum);
		if (!TextUtils.isEmpty(paramEntity.maxHouseTypeNum))
			criteria.maxHouseTypeNum = Integer.parseInt(paramEntity.maxHouseTypeNum);
		
		criteria.leaseType = paramEntity.leaseType;
		criteria.orderPattern = paramEntity.orderPattern;

		// Tags are copied only when non-empty, so blank values leave the fresh criteria fields
		// null.
		if (!TextUtils.isEmpty(paramEntity.tagId))
			criteria.tagId = paramEntity.tagId;
		if (!TextUtils.isEmpty(paramEntity.tagIds))
			criteria.tagIds = paramEntity.tagIds;
		criteria.keyword = paramEntity.keyword;

		applyCriteria(criteria);


	}

	private void applyCriteria(SearchCriteria criteria) {

		this.criteria = criteria;

	    // With neither a county nor a traffic line, the map shows county totals (mode 1).
	    // Otherwise a traffic line wins over a county: a line name with an empty station name
	    // gives mode 2, both set gives mode 3, and a county alone gives mode 4.
	    if (TextUtils.isEmpty(criteria.countyCode) && TextUtils.isEmpty(criteria.trafficLineName)) {
			queryMode = 1;
	        loadCountyList(criteria);
	    } else {
			if (!TextUtils.isEmpty(criteria.trafficLineName)) {
			    if (!TextUtils.isEmpty(criteria.trafficName)) {
			        queryMode = 3;
			    } else {
			        queryMode = 2;
			    }
			} else {
				queryMode = 4;
			}
			loadHouseList(criteria);
		}
	}

	/**
	 * Clears the location codes but keeps the price, room, lease, tag and keyword filters, then
	 * returns to the county overview; criteria must already exist from applyRequest.
	 */
	public void resetSearch() {
		criteria.countyCode = "";
		criteria.trafficLineCode = "";
		criteria.regionCode = "";
		criteria.trafficCode = "";
		queryMode = 1;

		loadCountyList(criteria);
	}

	/**
	 * Mutable bag of filters. Nothing in this class assigns buildId or the coordinate bounds, so
	 * they stay 0 and buildCountyParams leaves them out.
	 */
	private static class SearchCriteria {
		
		private String countyCode;
		
		private String trafficLineCode;
		private String trafficLineName;
		private String trafficCode;
		private String trafficName;
		
		private String regionCode;

		private String tagId;

		private String tagIds;
		
        private String minRentAmount;
        private String maxRentAmount;

		private int houseTypeNum;

		private int minHouseTypeNum;

		private int maxHouseTypeNum;

        public String leaseType;
        private String orderPattern;
		private int buildId;
        
        private String keyword;
        
        private double minLongitude;
        private double maxLongitude;
        private double minLatitude;
        private double maxLatitude;
	}
	
	/**
	 * The city name saved under the choose_city preference, or an empty string if none is stored.
	 */
	private String getChosenCity() {
		return SpHelper.getString("choose_city", "");
	}
	
	/**
	 * Requires the presenter's context to be a BaseActivity; any other Context fails the cast with
	 * ClassCastException.
	 */
	private String getCityCode() {
		return ((BaseActivity)context).getCityGbCode();
	}
	
	/**
	 * Builds the filter map shared by the county and building queries. Location codes, tags and
	 * rent bounds are always sent, even when null. Numeric filters are sent only when non-zero and
	 * string options only when non-empty. minHouseTypeNum is the exception and is always sent, as
	 * 0 when unset.
	 */
	private HashMap<String, Object> buildCountyParams(SearchCriteria criteria) {

		HashMap<String, Object> params = new HashMap<>();
		
		params.put("cityCode", getCityCode());

		params.put("countyCode", criteria.countyCode);
		params.put("regionCode", criteria.regionCode);
		params.put("trafficLineCode", criteria.trafficLineCode);
		params.put("trafficCode", criteria.trafficCode);
		
        params.put("tagIds", criteria.tagIds);

		params.put("minRentAmount", criteria.minRentAmount);
		params.put("maxRentAmount", criteria.maxRentAmount);

		if(criteria.maxHouseTypeNum!=0){
			params.put("maxHouseTypeNum", criteria.maxHouseTypeNum);
		}
		if(criteria.houseTypeNum!=0){
			params.put("houseTypeNum", criteria.houseTypeNum);
		}
		params.put("minHouseTypeNum", criteria.minHouseTypeNum);

		if (!TextUtils.isEmpty(criteria.leaseType))
		    params.put("leaseType", criteria.leaseType);

		if (!TextUtils.isEmpty(criteria.orderPattern))
			params.put("orderPattern", criteria.orderPattern);

		if (criteria.buildId != 0)
			params.put("buildId", criteria.buildId);
		
		if (!TextUtils.isEmpty(criteria.keyword))
			params.put("keyword", criteria.keyword);

		if (criteria.minLongitude != 0)
			params.put("minLongitude", criteria.minLongitude);
		if (criteria.maxLongitude != 0)
			params.put("maxLongitude", criteria.maxLongitude);
		if (criteria.minLatitude != 0)
			params.put("minLatitude", criteria.minLatitude);
		if (criteria.maxLatitude != 0)
			params.put("maxLatitude", criteria.maxLatitude);

		return params;
	}
	
	
	public void setPage(int page) {
		this.page = page;
	}

	/**
	 * Loads buildings for the county at position in countyList and switches to mode 4. On the
	 * first selection with active filters the county is cleared instead, so the building query
	 * covers every county under those filters. position must be a valid index into the last county
	 * list.
	 */
	public void selectCounty(int position,boolean isFirst) {
		if(isFirst){
			if(hasActiveFilters()){
				criteria.countyCode = "";
			}else{
				criteria.countyCode = countyList.get(position).countyCode;
			}
			queryMode = 4;
			loadHouseList(criteria);
		}else{
			criteria.countyCode = countyList.get(position).countyCode;
			queryMode = 4;
			loadHouseList(criteria);
		}
	}
	
	private void loadHouseList(final SearchCriteria criteria) {

        // The spinner is shown only while the host's map view is visible.
        if (view.getView().getVisibility() == View.VISIBLE) {
            view.showLoading();
        }

		final HashMap<String, Object> params = buildCountyParams(criteria);

		HttpClient.request(ApiUrls.getAppHost() + ApiUrls.countyBuildListUrl, this, params, new HttpCallback<ListResponse<CountyHouseEntity>>() {
                    @Override
                    public void onSuccess(ListResponse<CountyHouseEntity> response, Call call, Response response1) {
                        // An empty result clears the existing map overlays and shows a no-info
                        // toast, but the empty list is still passed to the view below.
                        if (response.data.size() == 0) {
                            if(view != null)
                                view.getView().getMapView().getMap().clear();
                            ToastUtils.showShort(R.string.no_info);
                        }

                        HouseMapView.MapItem mapData = new HouseMapView.MapItem();
                        mapData.city = getChosenCity();
                        // Line and station names come from the presenter's current criteria field,
                        // not from the parameter.
                        mapData.address = RentHousePresenter.this.criteria.trafficLineName;
                        mapData.stationName = RentHousePresenter.this.criteria.trafficName ;
                        
                        if (view != null) {
                            view.showCountyHouses(queryMode,response.data, mapData);
                            view.hideLoading();
                        }
                    }
                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        super.onError(errorCode, errorMsg);
                        showLoadError();
                    }
                });
	}

	/**
	 * Loads one page of listings for a building cluster. It sends the same filters as
	 * buildCountyParams, except that buildId comes from item and a page number is added;
	 * coordinate bounds are not sent.
	 */
	public void loadRentList(final CountyHouseEntity item, final boolean isLoadMore) {

		SearchCriteria criteria = this.criteria;

		HashMap<String, Object> params = new HashMap<>();

		params.put("cityCode", getCityCode());

		params.put("countyCode", criteria.countyCode);
		params.put("regionCode", criteria.regionCode);
		params.put("trafficLineCode", criteria.trafficLineCode);
		params.put("trafficCode", criteria.trafficCode);
		
        params.put("tagIds", criteria.tagIds);
        

		params.put("minRentAmount", criteria.minRentAmount);
		params.put("maxRentAmount", criteria.maxRentAmount);

		if(criteria.maxHouseTypeNum!=0){
			params.put("maxHouseTypeNum", criteria.maxHouseTypeNum);
		}
		if(criteria.houseTypeNum!=0){
			params.put("houseTypeNum", criteria.houseTypeNum);
		}
		params.put("minHouseTypeNum", criteria.minHouseTypeNum);

		if (!TextUtils.isEmpty(criteria.leaseType))
		    params.put("leaseType", criteria.leaseType);

		if (!TextUtils.isEmpty(criteria.orderPattern))
			params.put("orderPattern", criteria.orderPattern);

		if (item.buildId != 0)
			params.put("buildId", item.buildId);
		
		if (!TextUtils.isEmpty(criteria.keyword))
			params.put("keyword", criteria.keyword);

		// A fresh load restarts at page 1, and page moves forward only when a page arrives, so a
		// failed load-more asks for the same page again.
		if (!isLoadMore) {
			page = 1;
		}
		params.put("page", page);


		if(view.getView() != null && view.getView().getVisibility() == View.VISIBLE) {
            view.showLoading();
        }

		HttpClient.request(ApiUrls.getAppHost() + ApiUrls.houseListUrl, this, params, new HttpCallback<ListResponse<RentListData>>() {
                    @Override
                    public void onSuccess(ListResponse<RentListData> response, Call call, Response response1) {
                        Logger.i("onSuccess");

                        List<RentListData> list = response.rows;
                        // Raw rows are converted before the view sees them, and the server's total
                        // goes along with them.
                        List<RentListEntity> result = toRentEntities(list);
                        page++;
                        if(view!=null){
                            view.showRentList(result, response.total, isLoadMore);
                        }
                    }
                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        super.onError(errorCode, errorMsg);
                        Logger.i("responseError");
                        showLoadError();
                    }
                });
	}

	/**
	 * Shared failure path: if a view is attached, it hides the spinner, wipes the map overlays and
	 * shows the generic error prompt.
	 */
	private void showLoadError() {
		if (view != null) {
			view.hideLoading();
			view.getView().getMapView().getMap().clear();
			view.showErrorCode(R.string.error_prompt);
		}
	}

	/**
	 * Relative image paths are joined to the image host, e.g. "img/a.jpg" becomes imageHost +
	 * "/img/a.jpg". Any string containing "http" anywhere is returned unchanged, and null or empty
	 * input gives "".
	 */
	private String resolveImageUrl(String str) {
		if (TextUtils.isEmpty(str))
			return "";

		final String PREFIX = "http";
		if (str.contains(PREFIX))
			return str;
		return ApiUrls.imageHost + "/" + str;
	}

	/**
	 * Maps each raw row to a display entity, keeping the order. The discount gets a 折 suffix or
	 * becomes "", and an empty bargain price becomes null. The rent and area pass through
	 * NumberUtils.stripTrailingZeros, and tags are split from a comma list.
	 */
	private List<RentListEntity> toRentEntities(List<RentListData> list) {
		final int len = list.size();
		List<RentListEntity> result = new ArrayList<>();
		for (int i = 0; i < len; ++i) {
			RentListData source = list.get(i);
			RentListEntity entity = new RentListEntity();
            entity.leaseType = source.leaseType;

			entity.houseEntrustId = source.houseEntrustId;
			entity.roomId = source.roomId;

			entity.title = source.showName;
			entity.location = source.distance;
			entity.cTag = source.cTag;
			entity.discount = ObjectUtils.isNotEmpty(source.discount) ? NumberUtils.stripTrailingZeros(source.discount) + "折" : "";
			entity.bargainPrice = ObjectUtils.isEmpty(source.bargainPrice) ? null : NumberUtils.stripTrailingZeros(source.bargainPrice);
			entity.price = NumberUtils.stripTrailingZeros(source.rentAmountDemand + "");
			entity.startingTime = source.startingTime;
			entity.endTime = source.endTime;
			entity.currentDate = source.currentDate;
			entity.id = source.id;
			entity.url = resolveImageUrl(source.imagePath);
			entity.vrPictureUrl = source.vrPictureUrl;
			entity.vrUrl =  source.vrUrl;

			// Area is appended after two spaces only when non-zero, e.g. 2 rooms, 1 hall, 1 bath
			// and a non-zero area give "2室1厅1卫  " followed by the stripped area and "㎡".
			String attr = formatHouseType(source.houseNum, source.hallNum, source.toiletNum);
            if (source.area != 0) {
                attr += "  " + NumberUtils.stripTrailingZeros(String.valueOf(source.area)) + "㎡";
            }
            entity.attr = attr;
			entity.tags = splitTags(source.tagNames);

			result.add(entity);
		}
		return result;
	}

	/**
	 * Zero counts are dropped, so (2, 1, 0) gives "2室1厅" and (0, 0, 0) gives "".
	 */
	private String formatHouseType(int bedNum, int parlorNum, int toiletNum) {
		String letters = "";
		if (bedNum != 0)
			letters += bedNum + "室";
		if (parlorNum != 0)
			letters += parlorNum + "厅";
		if (toiletNum != 0)
			letters += toiletNum + "卫";
		return letters;
	}

	/**
	 * "a,b" gives {"a","b"}; null or empty input gives null rather than an empty array.
	 */
	private String[] splitTags(String tags) {
		if (TextUtils.isEmpty(tags))
			return null;
		return tags.split(",");
	}

	/**
	 * Loads per-county totals and turns them into map markers for the overview, storing the raw
	 * list for selectCounty.
	 */
	private void loadCountyList(final SearchCriteria criteria) {
		if (view.getView().getVisibility() == View.VISIBLE) {
			view.showLoading();
		}

        final HashMap<String, Object> params = buildCountyParams(criteria);

		HttpClient.request(ApiUrls.getAppHost() + ApiUrls.selectCountyListUrl, this, params, new HttpCallback<ListResponse<CountyHouseNumEntity>>() {

			@Override
			public void onSuccess(ListResponse<CountyHouseNumEntity> response, Call call, Response response1) {
				// Saved before any other check so selectCounty positions line up with this
				// response, including when it is empty.
				countyList = response.data;
				List<HouseMapView.MapItem> result = null;
				if (response.data.size() > 0) {
					result = new ArrayList<>();
					for (CountyHouseNumEntity item : response.data) {
						HouseMapView.MapItem mapItem = new HouseMapView.MapItem();
						mapItem.city = getChosenCity();
						mapItem.title = item.countyName;
						mapItem.roomCount = item.houseNum;
						// A county with zero latitude or longitude ends the loop, so neither it
						// nor any county after it gets a marker.
						if (item.latitude == 0 || item.longitude == 0)
							break;
						mapItem.latitude = item.latitude;
						mapItem.longitude = item.longitude;
						result.add(mapItem);
					}
				} else {
				    // With no counties the marker list stays null, and the map is cleared before
				    // showMapMarkers runs.
				    if(view != null){
                        view.getView().getMapView().getMap().clear();
                        view.showErrorCode(R.string.no_info);
                    }
				}
				if (view != null) {
					view.showMapMarkers(queryMode,result);
					view.hideLoading();
				}
			}
			@Override
			public void onError(String errorCode, String errorMsg) {
				super.onError(errorCode, errorMsg);
				showLoadError();
			}
		});
	}
	
    /**
	 * Whether any filter besides the county is set while the request named no county.
	 */
	private boolean hasActiveFilters() {
	    // For example, a request with no county and only maxRentAmount set returns true, while a
	    // request that named any county returns false whatever the other filters.
	    if (TextUtils.isEmpty(countyCode)
	            && (!TextUtils.isEmpty(criteria.minRentAmount) || !TextUtils.isEmpty(criteria.maxRentAmount)
	                 || criteria.maxHouseTypeNum != 0 || criteria.minHouseTypeNum != 0 || criteria.houseTypeNum != 0
	                 || !TextUtils.isEmpty(criteria.leaseType) || !TextUtils.isEmpty(criteria.keyword) 
	                 || !TextUtils.isEmpty(criteria.tagIds))) {
	        return true;
	    }
		return false;
	}
}
