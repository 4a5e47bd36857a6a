/*
 * Builds the location filter panel shown inside a DropDownMenu, with an area tab (a top-level area
 * list plus its sub-region list) and a metro tab (a line list plus its station list). createView
 * inflates the layout, binds the views, creates the four lists, adapters and click handlers, and
 * starts the area request. Each list is filled by an HTTP callback that rebuilds its ArrayList
 * behind a leading "不限" or "全部" row. Choosing an area or line loads its child list; choosing a
 * child row writes codes into the presenter's RentListRequest through applyFilter and refreshes
 * the shelf. The selected* fields carry picks between clicks so that a reloaded child list can
 * highlight the earlier choice again.
 */
package com.rallevel.homeplus.ui.activity.house;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.house.RentRuleAdapter;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.adapter.base.BaseRecyclerAdapter;
import com.rallevel.homeplus.entity.house.RentListRequest;
import com.rallevel.homeplus.entity.house.RentRuleEntity;
import com.rallevel.homeplus.host.ShelfView;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homeplus.utils.SensorDataHelper;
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
 * Not a view itself: it keeps references to the views it inflates and is driven only through
 * createView, which sets the fields every other member reads.
 */
public class FirstTab {

    /**
     * Page name sent with every SensorDataHelper click report made here.
     */
    private String pageName;
    private Activity activity;
    private DropDownMenu dropDownMenu;
    /**
     * Supplies the RentListRequest that applyFilter edits in place and the refreshShelf call that
     * reloads results.
     */
    private ShelfView presenter;

    private RecyclerView areaListView;
    private RecyclerView countyListView;
    private RecyclerView metroListView;
    private RecyclerView stationListView;
    private TextView areaTab;
    private TextView metroTab;
    /**
     * Backing lists handed to the adapters through setItems; the loaders clear and refill these
     * same instances and then notify, rather than assigning new lists.
     */
    private ArrayList<RentRuleEntity> areaList;
    private ArrayList<RentRuleEntity> countyList;
    private ArrayList<RentRuleEntity> metroLineList;
    private ArrayList<RentRuleEntity> stationList;
    private RentRuleAdapter areaAdapter;
    private RentRuleAdapter countyAdapter;
    private RentRuleAdapter metroAdapter;
    private RentRuleAdapter stationAdapter;
    /**
     * Last picks. selectedCountyName and selectedStationName are passed to the loaders so rows can
     * be highlighted again by name; a click in one mode blanks the other mode's name, so only the
     * most recent mode's pick is restored.
     */
    private String selectedAreaName;
    private String selectedCountyName;
    private String selectedAreaCode;
    private String selectedStationName;
    private String selectedMetroCode;
    private String selectedMetroLineName;
    private String selectedMetroName;

    /**
     * Requires the hosting Activity to be a BaseActivity; any other Activity fails with a
     * ClassCastException once the area list loads.
     */
    private String getCityId (){
        return ((BaseActivity) activity).getCityId();
    }

    /**
     * Same cast; the city code keys the metro line request, while the city id keys the area
     * request.
     */
    private String getCityCode (){
        return ((BaseActivity) activity).getCityGbCode();
    }



    /**
     * Must be called before anything else. The order matters: bindViews must run before
     * setupListeners dereferences the views, and setupListeners creates areaList before initData
     * starts the request whose callback fills it.
     */
    public View createView(Activity activity, DropDownMenu dropDownMenu, String cityName, String pageName, ShelfView presenter) {

        this.activity = activity;
        this.dropDownMenu = dropDownMenu;
        this.pageName = pageName;
        this.presenter = presenter;
        View view = View.inflate(activity, R.layout.c_rent_first_tab, null);

        bindViews(view);
        setupListeners();
        initData();

        return view;
    }

    private void initData() {
        loadAreas();
    }

    /**
     * Besides attaching listeners, this creates the four lists and adapters and attaches them to
     * their RecyclerViews, so no list exists before it runs.
     */
    private void setupListeners() {

        // The area tab starts selected, so switchTab ignores a first click on it.
        areaTab.setSelected(true);
        areaTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // switchTab leaves areaTab selected in either case, so the check below always
                // passes; areas are reloaded only if an earlier request left the list empty, and
                // the sub-region list reappears only if it already has rows.
                switchTab(areaTab, metroTab);

                areaListView.setVisibility(View.VISIBLE);
                metroListView.setVisibility(View.GONE);
                stationListView.setVisibility(View.GONE);
                if (areaTab.isSelected()) {
                    if (areaList.isEmpty()) {
                        loadAreas();
                    }
                    if (!countyList.isEmpty()) {
                        countyListView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        metroTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // As with the area tab, metroTab is selected after this call, so the line list
                // reloads only when empty and stations reappear only when present.
                switchTab(metroTab, areaTab);

                // The sub-region list is hidden here and shown again by the area tab only when it
                // still has rows.
                areaListView.setVisibility(View.GONE);
                countyListView.setVisibility(View.GONE);
                metroListView.setVisibility(View.VISIBLE);
                if (metroTab.isSelected()) {
                    if (metroLineList.isEmpty()) {
                        loadMetroLines();
                    }
                    if (!stationList.isEmpty()) {
                        stationListView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // 区域一级列表
        areaList = new ArrayList<>();
        areaAdapter = new RentRuleAdapter(activity);
        areaAdapter.setItems(areaList);
        setupRecycler(areaListView, areaAdapter);

        // 区域二级列表
        countyList = new ArrayList<>();
        countyAdapter = new RentRuleAdapter(activity);
        countyAdapter.setItems(countyList);
        setupRecycler(countyListView, countyAdapter);

        // 地铁线路列表
        metroLineList = new ArrayList<>();
        metroAdapter = new RentRuleAdapter(activity);
        metroAdapter.setItems(metroLineList);
        setupRecycler(metroListView, metroAdapter);

        // 站点列表
        stationList = new ArrayList<>();
        stationAdapter = new RentRuleAdapter(activity);
        stationAdapter.setItems(stationList);
        setupRecycler(stationListView, stationAdapter);

        // Handles a top-level area row. The "不限" reset of the menu and child lists runs before the
        // already-selected check, so tapping it closes the menu even when it is highlighted; the
        // tracking and filter reset run only on a fresh pick.
        areaAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object data, int position) {

                RentRuleEntity entity = (RentRuleEntity)data;
                String txt = entity.txt;

                if (TextUtils.equals(txt, "不限")) {
                    countyListView.setVisibility(View.GONE);
                    dropDownMenu.setTabText(txt);
                    dropDownMenu.closeMenu();

                    // clear next
                    stationList.clear();
                    countyList.clear();
                }

                // An already selected row stops here, so a repeat tap neither reloads children nor
                // toggles its highlight off.
                if (entity.select) return;

                if (TextUtils.equals(txt, "不限")) {
                    // 上报
                    SensorDataHelper.instance.trackAppClick(pageName, SensorDataHelper.SensorPropertyModule.DISTRICT_MODULE.getModuleName(), "不限");
                    // All empty strings with isCounty false blank all six location fields of the
                    // request.
                    applyFilter("", "", "", "", false);
                }

                selectedAreaName = txt;
                selectedAreaCode = entity.code;

                // The "不限" row never gets an id and so loads nothing; other rows get
                // String.valueOf of an int, which is never empty, so each of them loads its
                // sub-regions with the earlier county name to re-highlight.
                if (!TextUtils.isEmpty(entity.id)) {
                    loadCounties(entity.id, selectedCountyName);
                    countyListView.setVisibility(View.VISIBLE);
                }
                selectExclusive(areaAdapter, entity);
            }
        });

        // Mirrors the area handler for metro lines; its "不限" branch clears both child lists,
        // including the area tab's sub-regions.
        metroAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object data, int position) {

                RentRuleEntity entity = (RentRuleEntity)data;
                String txt = entity.txt;

                if (TextUtils.equals(txt, "不限")) {

                    stationListView.setVisibility(View.GONE);
                    dropDownMenu.setTabText(txt);
                    dropDownMenu.closeMenu();

                    // clear next
                    stationList.clear();
                    countyList.clear();

                }

                if (entity.select) return;

                if (TextUtils.equals(txt, "不限")) {
                    // 上报
                    SensorDataHelper.instance.trackAppClick(pageName, SensorDataHelper.SensorPropertyModule.METRO_MODULE.getModuleName(), "不限");
                    applyFilter("", "", "", "", false);
                }

                selectedMetroName = txt;
                selectedMetroCode = entity.code;
                // Both hold the line label: selectedMetroName labels the tab when the station "全部"
                // row is chosen, selectedMetroLineName goes into trafficLineName.
                selectedMetroLineName = entity.txt;

                if (!TextUtils.isEmpty(entity.id)) {
                    loadStations(entity.id, selectedStationName);
                    stationListView.setVisibility(View.VISIBLE);
                }
                selectExclusive(metroAdapter, entity);
            }
        });

        // Choosing a sub-region applies an area filter at once. selectExclusive runs first and
        // toggles, so tapping the highlighted row again removes its highlight while still applying
        // the same filter.
        countyAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object data, int position) {

                RentRuleEntity entity = (RentRuleEntity)data;
                selectExclusive(countyAdapter, entity);

                String txt = entity.txt;
                // The "全部" row labels the tab with the parent area name; its code, which
                // loadCounties never sets, is what reaches regionCode.
                if (TextUtils.equals(txt, "全部")) {
                    txt = selectedAreaName;
                }


                // Blanking the station name means a later station reload highlights no row.
                selectedStationName = "";
                selectedCountyName = txt;

                dropDownMenu.setTabText(selectedCountyName);
                dropDownMenu.closeMenu();

                // 上报
                SensorDataHelper.instance.trackAppClick(pageName, SensorDataHelper.SensorPropertyModule.DISTRICT_MODULE.getModuleName(), selectedCountyName);

                // Example: area code A and sub-region code R give countyCode=A, regionCode=R and
                // blank traffic fields.
                applyFilter(selectedAreaCode, "", entity.code, "", true);
            }
        });

        // Choosing a station applies a metro filter; the "全部" row sends the line code and name
        // with a blank station name.
        stationAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object data, int position) {

                RentRuleEntity entity = (RentRuleEntity)data;
                selectExclusive(stationAdapter, entity);

                String txt = entity.txt;

                // 全部
                if (TextUtils.equals(txt, "全部")) {
                    txt = selectedMetroName;
                    applyFilter(selectedMetroCode, selectedMetroLineName, entity.code, "", false);

                }
                // 站点
                else {
                    applyFilter(selectedMetroCode, selectedMetroLineName, entity.code, entity.txt, false);
                }

                // Blanking the county name means a later sub-region reload highlights no row.
                selectedCountyName = "";
                selectedStationName = txt;

                // 上报
                SensorDataHelper.instance.trackAppClick(pageName, SensorDataHelper.SensorPropertyModule.METRO_MODULE.getModuleName(), selectedStationName);
                dropDownMenu.setTabText(txt);
                dropDownMenu.closeMenu();
            }
        });

    }

    /**
     * Writes one location filter into the shared request, chosen by isCounty, and blanks the other
     * mode's fields on every call, so area and metro filters never combine. Parameter roles shift
     * with the mode: areaCode is the area code or the line code, countyCode is the sub-region code
     * or the station code. Example: line code L, line name N, station code S and name T give
     * trafficLineCode=L, trafficLineName=N, trafficCode=S, trafficName=T.
     */
    private void applyFilter(String areaCode, String previousSelectedLineName, String countyCode, String previousSelectedStationName, boolean isCounty) {
        RentListRequest request = presenter.getRentRequest();
        request.countyCode = isCounty ? areaCode : "";
        request.regionCode = isCounty ? countyCode : "";
        request.trafficCode = isCounty ? "" : countyCode;
        request.trafficName = isCounty ? "" : previousSelectedStationName;
        request.trafficLineCode = isCounty ? "" : areaCode;
        request.trafficLineName = isCounty ? "" : previousSelectedLineName;

        // Runs only after all six fields are written, so the refresh reads a complete filter.
        presenter.refreshShelf();
    }

    /**
     * Toggles the clicked row, clears every other row by identity rather than equals, then redraws
     * the whole list. A previously unselected row ends up the only highlighted one; the
     * highlighted row leaves none highlighted.
     */
    private void selectExclusive(RentRuleAdapter adapter, RentRuleEntity selectedItem) {
        selectedItem.select = !selectedItem.select;

        List<RentRuleEntity> items = adapter.getItems();
        int size = items.size();
        for (int j = 0 ;  j < size; j++) {
            RentRuleEntity entity1 = items.get(j);
            if (entity1 == selectedItem) {
                continue;
            }
            entity1.select = false;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Each RecyclerView gets its own LinearLayoutManager, since one layout manager cannot be
     * attached to two RecyclerViews.
     */
    private void setupRecycler(RecyclerView listView, RentRuleAdapter adapter) {
        listView.setLayoutManager(new LinearLayoutManager(activity));
        listView.setAdapter(adapter);
    }

    private void bindViews(View view) {
        areaTab = view.findViewById(R.id.hs_tab_area);
        metroTab = view.findViewById(R.id.hs_tab_subway);
        areaListView = view.findViewById(R.id.list_area);
        // The sub-region list uses the list_room_number id and the station list uses
        // list_subway_site.
        countyListView = view.findViewById(R.id.list_room_number);
        metroListView = view.findViewById(R.id.list_subway_line);
        stationListView = view.findViewById(R.id.list_subway_site);
    }

    /**
     * Marks tab1 selected and tab2 unselected; if tab1 is already selected, both are left as they
     * are.
     */
    private void switchTab(TextView tab1, TextView tab2) {
        if (tab1.isSelected()) {
            return;
        }
        tab1.setSelected(true);
        tab2.setSelected(false);
    }

    /**
     * Requests the city's top-level areas by city id. Each row keeps countyName as label, countyId
     * as the id for the sub-region request and gbcode as the code later sent as countyCode.
     */
    private void loadAreas() {

        HashMap<String, Object> map = new HashMap<>();

        map.put("cityId", getCityId());

        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.hsQueryAllCountyByCityIdUrl, this,  map
                , new HttpCallback<ListResponse<Area>>(){
                    @Override
                    public void onSuccess(ListResponse<Area> response, Call call, Response paramResponse) {

                        Logger.i("getArea onSuccess ");

                        // An empty list still yields the "不限" row alone. Each response replaces
                        // the rows, and callers load only while the list is empty.
                        List<Area> adrs = response.data;
                        int size = adrs.size();
                        RentRuleEntity allOption = new RentRuleEntity();
                        allOption.txt = "不限";
                        areaList.clear();
                        areaList.add(allOption);
                        for (int i = 0;  i < size; i++) {
                            Area area = adrs.get(i);
                            RentRuleEntity entity = new RentRuleEntity();
                            entity.txt = area.countyName;
                            entity.id = String.valueOf(area.countyId);
                            entity.code = area.gbcode;
                            areaList.add(entity);
                        }
                        areaAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(String errorType, String errorMsg) {
                        super.onError(errorType, errorMsg);
                        Logger.i("getArea responseError ");
                    }
                });

    }

    /**
     * Clears and redraws the sub-region list before requesting, so rows of the previous area never
     * show while the request is pending; the callback clears again before filling, so the last
     * response to arrive decides the rows.
     */
    private void loadCounties(String areaId, String checkedName){

        countyList.clear();
        countyAdapter.notifyDataSetChanged();

        HashMap<String, Object> map = new HashMap<>();
        map.put("countyId", areaId);

        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.hsQueryAllRegionByCountyIdUrl, this,  map
                , new HttpCallback<ListResponse<Country>>(){
                    @Override
                    public void onSuccess(ListResponse<Country> response, Call call, Response paramResponse) {

                        Logger.i("getArea onSuccess ");

                        List<Country> adrs = response.data;
                        int size = adrs.size();
                        RentRuleEntity allOption = new RentRuleEntity();
                        allOption.txt = "全部";
                        countyList.clear();
                        countyList.add(allOption);

                        for (int i = 0;  i < size; i++) {
                            Country country = adrs.get(i);
                            RentRuleEntity entity = new RentRuleEntity();
                            entity.txt = country.regionName;
                            entity.id = String.valueOf(country.regionId);
                            entity.code = country.regionCode;
                            // Matching is by name only; the "全部" row is never preselected here.
                            entity.select = TextUtils.equals(country.regionName, checkedName);
                            countyList.add(entity);
                        }
                        countyAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(String errorType, String errorMsg) {
                        super.onError(errorType, errorMsg);
                        Logger.i("getArea responseError ");
                    }
                });

    }

    /**
     * Requests the city's lines by city code. Unlike the child loaders it does not clear first;
     * its callers call it only while the list is empty.
     */
    private void loadMetroLines(){

        HashMap<String, Object> map = new HashMap<>();
        map.put("cityCode", getCityCode());

        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.trafficLineUrl, this,  map
                , new HttpCallback<ListResponse<Metro>>(){
                    @Override
                    public void onSuccess(ListResponse<Metro> response, Call call, Response paramResponse) {

                        Logger.i("getArea onSuccess ");

                        List<Metro> adrs = response.data;
                        int size = adrs.size();
                        RentRuleEntity allOption = new RentRuleEntity();
                        allOption.txt = "不限";
                        metroLineList.clear();
                        metroLineList.add(allOption);
                        for (int i = 0;  i < size; i++) {
                            Metro area = adrs.get(i);
                            RentRuleEntity entity = new RentRuleEntity();
                            entity.txt = area.trafficLineName;
                            entity.id = String.valueOf(area.trafficLineId);
                            entity.code = area.trafficLineCode;
                            metroLineList.add(entity);
                        }
                        metroAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(String errorType, String errorMsg) {
                        super.onError(errorType, errorMsg);
                        Logger.i("getArea responseError ");
                    }
                });
    }

    /**
     * Clears and redraws the station list before requesting by line id, then rebuilds it behind a
     * "全部" row, preselecting the station whose name equals checkedName.
     */
    private void loadStations(String lineId, String checkedName){

        stationList.clear();
        stationAdapter.notifyDataSetChanged();

        HashMap<String, Object> map = new HashMap<>();
        map.put("trafficLineId", lineId);

        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.trafficStationUrl, this,  map
                , new HttpCallback<ListResponse<Station>>(){
                    @Override
                    public void onSuccess(ListResponse<Station> response, Call call, Response paramResponse) {

                        Logger.i("getArea onSuccess ");

                        List<Station> adrs = response.data;
                        int size = adrs.size();

                        stationList.clear();

                        RentRuleEntity allOption = new RentRuleEntity();
                        allOption.txt = "全部";
                        stationList.add(allOption);

                        for (int i = 0;  i < size; i++) {
                            Station area = adrs.get(i);
                            RentRuleEntity entity = new RentRuleEntity();
                            entity.txt = area.trafficName;
                            entity.id = String.valueOf(area.trafficStationId);
                            entity.code = area.trafficCode;
                            entity.select = TextUtils.equals(area.trafficName, checkedName);
                            stationList.add(entity);
                        }
                        stationAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(String errorType, String errorMsg) {
                        super.onError(errorType, errorMsg);
                        Logger.i("getArea responseError ");
                    }
                });
    }

    /**
     * Row type of the area response, named as the type argument of its HttpCallback.
     */
    private static class Area implements Serializable {

        private int countyId;
        private String countyName;
        private String gbcode;
    }

    /**
     * Row type of the metro line response; id, name and code become a line row.
     */
    private static class Metro implements Serializable {

        private String trafficLineCode;
        private int trafficLineId;
        private String trafficLineName;
        private String trafficLineAlias;
    }

    /**
     * Row type of the station response; code, name and id become a station row.
     */
    private static class Station implements Serializable {

        private String trafficCode;
        private String trafficName;
        private int trafficStationId;
        private double longitude;
        private double latitude;
    }

    /**
     * Row type of the sub-region response; name, code and id become a sub-region row.
     */
    private static class Country implements Serializable {

        private String regionName;
        private String regionCode;
        private int regionId;
    }
}
