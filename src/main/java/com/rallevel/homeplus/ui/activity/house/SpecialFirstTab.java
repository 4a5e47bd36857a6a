/*
 * Builds and drives the first panel of a rental-listing drop-down filter, which has an area tab
 * (district, then sub-region) and a metro tab (line, then station). createView inflates the
 * layout, binds the views and wires four lists, each shown through its own adapter over its own
 * ArrayList. setCity stores the city and fetches districts. Picking a district or line fetches its
 * children over HTTP into the second list, and picking a child or "不限" writes codes into the
 * host's RentListRequest through applyFilter and asks the host to refresh. The host activity must
 * implement ShelfView, and createView must run before setCity because the loaders fill lists that
 * initListeners creates.
 */
package com.rallevel.homeplus.ui.activity.house;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.orhanobut.logger.Logger;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.house.RentRuleAdapter;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.adapter.base.BaseRecyclerAdapter;
import com.rallevel.homeplus.entity.house.RentListRequest;
import com.rallevel.homeplus.entity.house.RentRuleEntity;
import com.rallevel.homeplus.host.ShelfView;
import com.rallevel.homeplus.weiget.DropDownMenu;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;
import com.rallevel.homepluslib.http.basebean.ListResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @description 特色居住-租房
 */

public class SpecialFirstTab {
    /**
     * Host screen; applyFilter casts it to ShelfView to reach the shared request and trigger a
     * refresh.
     */
    private Activity activity;
    private DropDownMenu dropDownMenu;
    private TextView areaTab;
    private TextView metroTab;
    private RecyclerView areaList;
    private RecyclerView countyList;
    private RecyclerView metroList;
    private RecyclerView stationList;

    //区域
    private RentRuleAdapter areaAdapter;
    private ArrayList<RentRuleEntity> areaEntities;
    //更多
    private RentRuleAdapter countyAdapter;
    private ArrayList<RentRuleEntity> countyEntities;
    //线路
    private RentRuleAdapter metroAdapter;
    private ArrayList<RentRuleEntity> metroEntities;
    //站点
    private RentRuleAdapter stationAdapter;
    private ArrayList<RentRuleEntity> stationEntities;

    /**
     * Label restored on the drop-down tab when the district "不限" entry is picked.
     */
    private String defaultTabText;
    /**
     * Set by setCity; cityId is sent with the district request and cityCode with the metro-line
     * request.
     */
    private String cityId;
    /**
     * Display names of the current picks; selectedCounty and selectedStation are passed to the
     * child loaders so a matching entry is highlighted again by name, and picking one child clears
     * the other.
     */
    private String selectedArea;
    private String selectedCounty;
    private String selectedMetroLine;
    private String selectedStation;
    /**
     * Codes of the chosen district and line, reused as the parent code when a sub-region or
     * station is applied.
     */
    private String selectedAreaCode;
    private String selectedMetroLineCode;
    private String selectedMetroLineName;
    private String cityCode;

    /**
     * Sets up both tab listeners, then creates each list with its adapter and RecyclerView, then
     * the four item listeners; the lists must exist before any click or HTTP callback touches
     * them.
     */
    private void initListeners() {
        //区域、线路监听
        areaTab.setSelected(true);
        areaTab.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                selectTab(areaTab, metroTab);
                areaList.setVisibility(View.VISIBLE);
                metroList.setVisibility(View.GONE);
                stationList.setVisibility(View.GONE);
                if (areaTab.isSelected()) {
                    // Districts are fetched again here only when the list is still empty, for
                    // example after the request from setCity failed.
                    if (areaEntities.isEmpty())
                        loadAreas();
                    // The sub-region column reappears only if a district's sub-regions were loaded
                    // earlier.
                    if (!countyEntities.isEmpty())
                        countyList.setVisibility(View.VISIBLE);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        metroTab.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                selectTab(metroTab, areaTab);
                areaList.setVisibility(View.GONE);
                // Switching to metro hides both area columns; the station column comes back only
                // if stations were loaded before.
                countyList.setVisibility(View.GONE);
                metroList.setVisibility(View.VISIBLE);
                if (metroTab.isSelected()) {
                    if (metroEntities.isEmpty())
                        loadMetroLines();
                    if (!stationEntities.isEmpty())
                        stationList.setVisibility(View.VISIBLE);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //区域
        areaEntities = new ArrayList<RentRuleEntity>();
        areaAdapter = new RentRuleAdapter(activity);
        areaAdapter.setItems(areaEntities);
        setupRecycler(areaList, areaAdapter);

        //区域更多
        countyEntities = new ArrayList<RentRuleEntity>();
        countyAdapter = new RentRuleAdapter(activity);
        countyAdapter.setItems(countyEntities);
        setupRecycler(countyList, countyAdapter);

        //线路
        metroEntities = new ArrayList<RentRuleEntity>();
        metroAdapter = new RentRuleAdapter(activity);
        metroAdapter.setItems(metroEntities);
        setupRecycler(metroList, metroAdapter);

        //站点
        stationEntities = new ArrayList<RentRuleEntity>();
        stationAdapter = new RentRuleAdapter(activity);
        stationAdapter.setItems(stationEntities);
        setupRecycler(stationList, stationAdapter);

        //区域点击监听
        areaAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder holder, Object obj, int position) {
                RentRuleEntity entity = (RentRuleEntity) obj;
                String txt = entity.txt;
                // "不限" resets the whole area side: hides the sub-region column, restores the
                // default label, closes the menu and empties both child lists.
                if (TextUtils.equals(txt, "不限")) {
                    countyList.setVisibility(View.GONE);
                    dropDownMenu.setTabText(defaultTabText);
                    dropDownMenu.closeMenu();
                    stationEntities.clear();
                    countyEntities.clear();
                }
                // A tap on the entry that is already selected stops here, so it neither refetches
                // nor reapplies the filter.
                if (entity.select)
                    return;
                if (TextUtils.equals(txt, "不限"))
                    applyFilter("", "", "", "", false);
                selectedArea = txt;
                selectedAreaCode = entity.code;
                // The "不限" entry is built without an id, so only real districts fetch sub-regions;
                // the previous sub-region name is passed for preselection.
                if (!TextUtils.isEmpty(entity.id)) {
                    loadCounties(entity.id, selectedCounty);
                    countyList.setVisibility(View.VISIBLE);
                }
                // The entity was unselected (the early return guarantees it), so this selects it
                // and clears every other district.
                toggleSelect(areaAdapter, entity);
            }
        });

        //线路点击监听
        metroAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder holder, Object obj, int position) {
                RentRuleEntity entity = (RentRuleEntity) obj;
                String txt = entity.txt;
                if (TextUtils.equals(txt, "不限")) {
                    //默认不限时，清掉子项
                    stationList.setVisibility(View.GONE);
                    // Unlike the area side, metro "不限" sets the literal "不限" as the tab label
                    // rather than defaultTabText.
                    dropDownMenu.setTabText("不限");
                    dropDownMenu.closeMenu();
                    stationEntities.clear();
                    countyEntities.clear();
                }
                if (entity.select)
                    return;
                if (TextUtils.equals(txt, "不限"))
                    applyFilter("", "", "", "", false);
                selectedMetroLine = txt;
                selectedMetroLineCode = entity.code;
                selectedMetroLineName = entity.txt;
                if (!TextUtils.isEmpty(entity.id)) {
                    // Same pattern as districts: only entries with an id (real lines) load their
                    // stations and show the station column.
                    loadStations(entity.id, selectedStation);
                    stationList.setVisibility(View.VISIBLE);
                }
                toggleSelect(metroAdapter, entity);
            }
        });

        //更多点击监听
        countyAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder holder, Object obj, int position) {
                RentRuleEntity entity = (RentRuleEntity) obj;
                // Toggling first means tapping the already-selected sub-region unselects it, yet
                // the filter below is still applied.
                toggleSelect(countyAdapter, entity);
                String txt = entity.txt;
                // "全部" has no name of its own, so the tab shows the district name instead.
                if (TextUtils.equals(txt, "全部"))
                    txt = selectedArea;
                // Clearing the station name keeps the metro side from preselecting a station after
                // an area filter is chosen.
                selectedStation = "";
                selectedCounty = txt;
                dropDownMenu.setTabText(txt);
                dropDownMenu.closeMenu();
                // isArea true: countyCode gets the district code and regionCode the sub-region
                // code; for "全部", whose code was never set, regionCode becomes null and all metro
                // fields are blanked.
                applyFilter(selectedAreaCode, "", entity.code, "", true);
            }
        });

        //站点点击监听
        stationAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder holder, Object obj, int position) {
                RentRuleEntity entity = (RentRuleEntity) obj;
                toggleSelect(stationAdapter, entity);
                String txt = entity.txt;
                // "全部" keeps the line code and name but sends an empty station name, and its
                // trafficCode is the unset code of that entry.
                if (TextUtils.equals(txt, "全部")) {
                    txt = selectedMetroLine;
                    applyFilter(selectedMetroLineCode, selectedMetroLineName, entity.code, "", false);
                } else
                    applyFilter(selectedMetroLineCode, selectedMetroLineName, entity.code, entity.txt, false);
                // Picking a station clears the sub-region name so the area side will not preselect
                // it later.
                selectedCounty = "";
                selectedStation = txt;
                dropDownMenu.setTabText(txt);
                dropDownMenu.closeMenu();
            }
        });
    }

    /**
     * Requests lines by cityCode; on success the list is rebuilt as "不限" followed by each returned
     * line, and on error only a log is written, so an empty list makes the next metro-tab tap
     * retry.
     */
    private void loadMetroLines() {
        HashMap<String, String> params = new HashMap<>();
        params.put("cityCode", cityCode);
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.trafficLineUrl,
                this, params, new HttpCallback<ListResponse<Metro>>() {

                    @Override
                    public void onSuccess(ListResponse<Metro> response, Call call, Response httpResponse) {
                        Logger.i("getArea onSuccess ");
                        List<Metro> data = response.data;
                        int size = data.size();
                        RentRuleEntity entity = new RentRuleEntity();
                        entity.txt = "不限";
                        metroEntities.clear();
                        metroEntities.add(entity);
                        for (int i = 0; i < size; i++) {
                            Metro resp = data.get(i);
                            entity = new RentRuleEntity();
                            entity.txt = resp.trafficLineName;
                            // The numeric line id becomes the string id that loadStations later
                            // sends as trafficLineId.
                            entity.id = String.valueOf(resp.trafficLineId);
                            entity.code = resp.trafficLineCode;
                            metroEntities.add(entity);
                        }
                        metroAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        super.onError(errorCode, errorMsg);
                        Logger.i("getArea responseError ");
                    }
                });
    }

    /**
     * Clears and redraws before the request so the previous district's sub-regions disappear while
     * the new ones load.
     */
    private void loadCounties(String countyId, final String selectedName) {
        countyEntities.clear();
        countyAdapter.notifyDataSetChanged();
        HashMap<String, String> params = new HashMap<>();
        params.put("countyId", countyId);
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.hsQueryAllRegionByCountyIdUrl,
                this, params, new HttpCallback<ListResponse<Country>>() {

                    @Override
                    public void onSuccess(ListResponse<Country> response, Call call, Response httpResponse) {
                        Logger.i("getArea onSuccess ");
                        List<Country> data = response.data;
                        int size = data.size();
                        // Cleared again in the callback so overlapping requests for two districts
                        // cannot stack their results.
                        countyEntities.clear();
                        RentRuleEntity entity = new RentRuleEntity();
                        entity.txt = "全部";
                        countyEntities.add(entity);
                        for (int i = 0; i < size; i++) {
                            Country resp = data.get(i);
                            entity = new RentRuleEntity();
                            entity.txt = resp.regionName;
                            entity.id = String.valueOf(resp.regionId);
                            entity.code = resp.regionCode;
                            //设置默认选中项
                            entity.select = TextUtils.equals(resp.regionName, selectedName);
                            countyEntities.add(entity);
                        }
                        countyAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        super.onError(errorCode, errorMsg);
                        Logger.i("getArea responseError ");
                    }
                });
    }

    /**
     * Entry point for the host: stores the collaborators, then findViews must run before
     * initListeners because the listeners use the bound views.
     */
    public View createView(Activity activity, DropDownMenu dropDownMenu, String defaultTabText) {
        this.activity = activity;
        this.dropDownMenu = dropDownMenu;
        this.defaultTabText = defaultTabText;
        View v = View.inflate(activity, R.layout.special_rent_dropdown_first_item, null);
        findViews(v);
        initListeners();
        return v;
    }

    private void findViews(View v) {
        areaTab = v.findViewById(R.id.tv_area);
        metroTab = v.findViewById(R.id.tv_metro);
        areaList = v.findViewById(R.id.lv_area);
        countyList = v.findViewById(R.id.lv_county);
        metroList = v.findViewById(R.id.lv_metro);
        stationList = v.findViewById(R.id.lv_station);
    }

    /**
     * Maps one pick onto the shared request; for example, a station "X" with code S on line code L
     * named N gives applyFilter(L, N, S, "X", false), setting trafficLineCode=L,
     * trafficLineName=N, trafficCode=S, trafficName="X" and blanking countyCode and regionCode.
     */
    private void applyFilter(String areaCode, String metroName, String category, String storeNum, boolean isArea) {
        RentListRequest rentRequest = ((ShelfView) activity).getRentRequest();
        // With isArea true the metro fields are blanked instead, so area and metro filters never
        // hold values at the same time.
        rentRequest.countyCode = isArea ? areaCode : "";
        rentRequest.regionCode = isArea ? category : "";
        rentRequest.trafficCode = isArea ? "" : category;
        rentRequest.trafficName = isArea ? "" : storeNum;
        rentRequest.trafficLineCode = isArea ? "" : areaCode;
        rentRequest.trafficLineName = isArea ? "" : metroName;
        ((ShelfView) activity).refreshShelf();
    }

    /**
     * Same flow as loadCounties, keyed by the line id, producing "全部" followed by each station.
     */
    private void loadStations(String metroId, final String selectedName) {
        stationEntities.clear();
        stationAdapter.notifyDataSetChanged();
        HashMap<String, String> params = new HashMap<>();
        params.put("trafficLineId", metroId);
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.trafficStationUrl,
                this, params, new HttpCallback<ListResponse<Station>>() {

                    @Override
                    public void onSuccess(ListResponse<Station> response, Call call, Response httpResponse) {
                        Logger.i("getArea onSuccess ");
                        List<Station> data = response.data;
                        int size = data.size();
                        // Cleared again in the callback so overlapping requests for two lines
                        // cannot stack their results.
                        stationEntities.clear();
                        RentRuleEntity entity = new RentRuleEntity();
                        entity.txt = "全部";
                        stationEntities.add(entity);
                        for (int i = 0; i < size; i++) {
                            Station resp = data.get(i);
                            entity = new RentRuleEntity();
                            entity.txt = resp.trafficName;
                            entity.id = String.valueOf(resp.trafficStationId);
                            entity.code = resp.trafficCode;
                            //设置默认选中项
                            entity.select = TextUtils.equals(resp.trafficName, selectedName);
                            stationEntities.add(entity);
                        }
                        stationAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        super.onError(errorCode, errorMsg);
                        Logger.i("getArea responseError ");
                    }
                });
    }

    /**
     * Single-choice toggle: flip the tapped entity, then unselect every other item by identity,
     * leaving at most one selected; tapping the selected item leaves none selected.
     */
    private void toggleSelect(RentRuleAdapter adapter, RentRuleEntity entity) {
        entity.select = !entity.select;

        //取消非选中的list中的子条目的被选状态
        List<RentRuleEntity> entities = adapter.getItems();
        int entitiesSize = entities.size();

        for (int i = 0; i < entitiesSize; i++) {
            RentRuleEntity item = entities.get(i);
            if (item != entity) {
                item.select = false;
            }
        }
        // One full redraw covers both the flipped item and any items that were cleared.
        adapter.notifyDataSetChanged();
    }

    private void setupRecycler(RecyclerView recycler, RentRuleAdapter adapter) {
        recycler.setLayoutManager(new LinearLayoutManager(activity));
        recycler.setAdapter(adapter);
    }

    /**
     * Tapping the active tab does nothing; otherwise the two tabs swap selected state.
     */
    private void selectTab(TextView selectedTab, TextView unTab) {
        if (selectedTab.isSelected()) {
            return;
        }
        selectedTab.setSelected(true);
        unTab.setSelected(false);
    }

    /**
     * Districts are fetched right away, while metro lines wait for the first tap on the metro tab.
     */
    public void setCity(String cityCode, String cityId) {
        this.cityId = cityId;
        this.cityCode = cityCode;
        loadAreas();
    }

    /**
     * Rebuilds the district list as "不限" followed by each county; on error only a log is written,
     * and the area tab retries while the list is empty.
     */
    private void loadAreas() {
        HashMap<String, String> params = new HashMap<>();
        params.put("cityId", cityId);
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.hsQueryAllCountyByCityIdUrl,
                this, params, new HttpCallback<ListResponse<Area>>() {

                    @Override
                    public void onSuccess(ListResponse<Area> response, Call call, Response httpResponse) {
                        Logger.i("getArea onSuccess ");
                        List<Area> data = response.data;
                        int size = data.size();
                        RentRuleEntity entity = new RentRuleEntity();
                        entity.txt = "不限";
                        areaEntities.clear();
                        areaEntities.add(entity);
                        for (int i = 0; i < size; i++) {
                            Area resp = data.get(i);
                            entity = new RentRuleEntity();
                            entity.txt = resp.countyName;
                            entity.id = String.valueOf(resp.countyId);
                            // gbcode is what later becomes selectedAreaCode and then the request's
                            // countyCode.
                            entity.code = resp.gbcode;
                            areaEntities.add(entity);
                        }
                        areaAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        super.onError(errorCode, errorMsg);
                        Logger.i("getArea responseError ");
                    }
                });
    }

    /**
     * Row of the district response; countyId feeds the sub-region request and countyName is shown.
     */
    private static class Area implements Serializable {
        int countyId;
        String countyName;
        String gbcode;
    }

    /**
     * Row of the sub-region response; regionCode becomes the request's regionCode.
     */
    private static class Country implements Serializable {
        int regionId;
        String regionName;
        String regionCode;
    }

    /**
     * Row of the station response; longitude and latitude are not read in this class.
     */
    private static class Station implements Serializable {
        double longitude;
        double latitude;
        int trafficStationId;
        String trafficName;
        String trafficCode;
    }

    /**
     * Row of the line response; the alias is not read in this class, and the name, id and code are
     * copied into list entries.
     */
    private static class Metro implements Serializable {
        int trafficLineId;//id
        String trafficLineAlias;//别名
        String trafficLineName;//名称
        String trafficLineCode;//轨道交通线路代码
    }
}
