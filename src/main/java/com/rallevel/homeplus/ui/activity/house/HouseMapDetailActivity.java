/*
 * Shows a map centred on one property, marked with a text label of its address, and lets the user
 * switch six kinds of nearby places on and off. Each category button either removes that
 * category's markers or starts a nearby search around the property. The shared listener adds the
 * results to the group picked by poiIconRes, which is set just before each search. Each
 * MarkerGroup is created on its button's first click and keeps its markers plus a visible flag.
 * start passes the address and coordinates that initViews reads, and poiSearch is created there
 * and destroyed in onDestroy.
 */
package com.rallevel.homeplus.ui.activity.house;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.blankj.utilcode.util.ToastUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homeplus.utils.SensorDataHelper;
import com.rallevel.homeplus.weiget.NavigationDialog;
import com.rallevel.homepluslib.utils.SpHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The click handlers, the search listener and onDestroy all use baiduMap, poiSearch and latLng,
 * and only initViews assigns them.
 */
@NBSInstrumented
public class HouseMapDetailActivity extends BaseActivity {

    /**
     * The BaiduMap that every marker is added to and removed from comes from this view in
     * initViews.
     */
    @BindView(R.id.house_map_mapview)
    MapView houseMapMapview;
    /**
     * Each category icon switches between its plain and its selected drawable, so it shows whether
     * that group is on.
     */
    @BindView(R.id.house_map_metro)
    ImageView houseMapMetro;
    @BindView(R.id.house_map_bus)
    ImageView houseMapBus;
    @BindView(R.id.house_map_restaurant)
    ImageView houseMapRestaurant;
    @BindView(R.id.house_map_shop)
    ImageView houseMapShop;
    @BindView(R.id.house_map_bank)
    ImageView houseMapBank;
    @BindView(R.id.house_map_cinema)
    ImageView houseMapCinema;
    @BindView(R.id.house_map_navi)
    LinearLayout houseMapNavi;

    /**
     * All overlays go through this map, both the address label and every search marker.
     */
    private BaiduMap baiduMap;
    private String buildAddr;   //楼盘地址
    /**
     * Used as the map centre, the centre of every nearby search, and the destination point handed
     * to the navigation dialog.
     */
    private LatLng latLng;  //楼盘经纬度
    /**
     * One search instance serves all six categories, and a single listener receives every result.
     */
    private PoiSearch poiSearch;
    // 搜索关键字
    private String keyword = "";
    /**
     * Each group stays null until its button is first clicked. The click creates it before any
     * search starts, so the listener never finds it null.
     */
    private MarkerGroup metroMarkers;
    private MarkerGroup busMarkers;
    private MarkerGroup shopMarkers;
    private MarkerGroup restaurantMarkers;
    private MarkerGroup bankMarkers;
    private MarkerGroup cinemaMarkers;
    /**
     * Besides choosing the marker icon, this value decides which group onGetPoiResult adds markers
     * to. It holds whichever category started a search most recently.
     */
    private int poiIconRes; //标注地址icon

    /**
     * 初始化地图
     */
    @Override
    protected void initViews() {
        // The extra keys must match those written in start. latLng is used later as both the map
        // centre and every search origin.
        Intent intent = getIntent();
        buildAddr = intent.getStringExtra("build_addr");
        // If this extra is missing, latLng is null, and it is then used for the marker, the map
        // centre and the searches.
        latLng = intent.getParcelableExtra("lat_lng");

        //初始化地图实例
        baiduMap = houseMapMapview.getMap();
        //设置地图手势功能
        UiSettings uiSettings = baiduMap.getUiSettings();
        //禁止手势旋转
        uiSettings.setRotateGesturesEnabled(false);
        // 允许指南针
        uiSettings.setCompassEnabled(true);
        //禁止手势俯视
        uiSettings.setOverlookingGesturesEnabled(false);
        // 允许拖动
        uiSettings.setScrollGesturesEnabled(true);
        // 允许手势缩放
        uiSettings.setZoomGesturesEnabled(true);

        //创建文本
        TextView view = (TextView) View.inflate(context, R.layout.view_house_map_marker, null);
        // The text must be set before fromView, because the bitmap descriptor is taken from the
        // view as it is at that moment.
        view.setText(buildAddr);
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(view);
        //创建Marker
        MarkerOptions option = new MarkerOptions().position(latLng).icon(bitmapDescriptor);
        //在地图上添加Marker，并显示
        baiduMap.addOverlay(option);
        //设置地图
        MapStatus mapStatus = new MapStatus.Builder().target(latLng).zoom(16).build();
        // Opens the map centred on the property at zoom level 16.
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
        baiduMap.setMapStatus(mapStatusUpdate);

        // The listener is registered here, before any button can start a search, so no result
        // arrives without a handler.
        poiSearch = PoiSearch.newInstance();
        //设置Poi检索监听者；
        poiSearch.setOnGetPoiSearchResultListener(poiSearchListener);

    }


    /**
     * Nothing to load; all inputs come from the intent in initViews.
     */
    @Override
    protected void initData() {

    }


    @Override
    protected void bindViewListeners() {
        // Calls the base listener setup first, then adds the navigation click.
        super.bindViewListeners();
        //导航按钮
        houseMapNavi.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Enter and exit calls bracket the handler body so that the click is traced as one
                // action.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                SensorDataHelper.instance.trackAppClick(SensorDataHelper.SensorPropertyPage.HOUSE_DETAILS_PAGE.getPageName(), SensorDataHelper.SensorPropertyModule.HOUSE_MAP_MODULE.getModuleName(), "导航");
                //当前位置经纬度
                String latitude = SpHelper.getString("latitude", "0");
                // Both values default to "0", so a missing stored position becomes (0, 0). A
                // stored value that is not a number makes parseDouble throw.
                String longitude = SpHelper.getString("longitude", "0");
                LatLng endLatlng = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
                // The dialog gets the address, the stored current position as endLatlng, and the
                // property position latLng, in that order.
                NavigationDialog dialog = new NavigationDialog(context, buildAddr, endLatlng, latLng);
                dialog.showDialog();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    /**
     * 监听POI检索变化
     */
    OnGetPoiSearchResultListener poiSearchListener = new OnGetPoiSearchResultListener() {
        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            // getAllPoi can return null when nothing is found, so the check below treats null and
            // empty the same.
            List<PoiInfo> allPoi = poiResult.getAllPoi();
            // On an empty result the group keeps visible true with no markers. The next click on
            // that button therefore takes the clearing branch and restores the plain icon without
            // searching.
            if (allPoi == null || allPoi.size() == 0) {
                ToastUtils.showShort("抱歉，未找到结果");
                hideLoading();
                return;
            }
            BitmapDescriptor descriptor;
            Marker marker;
            // One descriptor is built per result and shared by every marker in it.
            descriptor = BitmapDescriptorFactory.fromResource(poiIconRes);
            for (int i = 0; i < allPoi.size(); ++i) {
                PoiInfo info = allPoi.get(i);
                MarkerOptions option = new MarkerOptions().position(info.location).icon(descriptor);
                // There is no default branch, so a poiIconRes outside these six cases adds no
                // markers at all.
                switch (poiIconRes) {
                    // 交通
                    case R.drawable.ic_map_metro_selected:
                        // addOverlay returns an Overlay, so it is cast to Marker. The marker is
                        // kept so that a later click can remove it from the map.
                        marker = (Marker) baiduMap.addOverlay(option);
                        metroMarkers.markers.add(marker);
                        break;
                    case R.drawable.ic_map_bus_selected:
                        marker = (Marker) baiduMap.addOverlay(option);
                        busMarkers.markers.add(marker);
                        break;
                    // 商圈
                    case R.drawable.ic_map_restaurant_selected:
                        marker = (Marker) baiduMap.addOverlay(option);
                        restaurantMarkers.markers.add(marker);
                        break;
                    case R.drawable.ic_map_shop_selected:
                        marker = (Marker) baiduMap.addOverlay(option);
                        shopMarkers.markers.add(marker);
                        break;
                    // 配套
                    case R.drawable.ic_map_bank_selected:
                        marker = (Marker) baiduMap.addOverlay(option);
                        bankMarkers.markers.add(marker);
                        break;
                    case R.drawable.ic_map_cinema_selected:
                        marker = (Marker) baiduMap.addOverlay(option);
                        cinemaMarkers.markers.add(marker);
                        break;
                }
            }
            // Loading is hidden only after all markers are on the map, matching the showLoading
            // call made before the search.
            hideLoading();
        }

        // Only list results are handled; detail and indoor results are ignored.
        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

        }
    };

    /**
     * These ids are the container layouts around each icon, not the ImageViews whose drawables
     * change.
     */
    @OnClick({R.id.ll_house_map_metro, R.id.ll_house_map_bus, R.id.ll_house_map_restaurant, R.id.ll_house_map_shop, R.id.ll_house_map_bank, R.id.ll_house_map_cinema})
    public void onViewClicked(View view) {
        // All six cases follow the same pattern. A visible group is cleared and its icon reset; a
        // hidden group sets the keyword and icon, marks itself visible and starts a search.
        switch (view.getId()) {
            //地铁
            case R.id.ll_house_map_metro:
                // The group is created hidden, so the very first click always searches.
                if (metroMarkers == null) metroMarkers = new MarkerGroup(new ArrayList<>(), false);
                if (metroMarkers.visible) {
                    for (Marker marker : metroMarkers.markers) {
                        // Markers are removed from the map first, and the list is then cleared so
                        // that the next search starts with an empty group.
                        marker.remove();
                    }
                    metroMarkers.markers.clear();
                    metroMarkers.visible = false;
                    houseMapMetro.setImageResource(R.drawable.ic_map_metro);
                } else {
                    // keyword and poiIconRes are both set before searchNearby, so the listener
                    // routes the result to this group.
                    keyword = getResources().getString(R.string.map_keyword_metro);
                    poiIconRes = R.drawable.ic_map_metro_selected;
                    houseMapMetro.setImageResource(poiIconRes);
                    // visible is set at once, before results arrive.
                    metroMarkers.visible = true;
                    showLoading();
                    // The search is centred on the property with radius 5000, not on the user's
                    // position.
                    poiSearch.searchNearby(new PoiNearbySearchOption().location(latLng).keyword(keyword).radius(5000));
                    // The click is tracked with the search keyword as its label.
                    SensorDataHelper.instance.trackAppClick(SensorDataHelper.SensorPropertyPage.HOUSE_DETAILS_PAGE.getPageName(), SensorDataHelper.SensorPropertyModule.HOUSE_MAP_MODULE.getModuleName(), keyword);
                }
                break;
            //公交
            case R.id.ll_house_map_bus:
                // Bus follows the metro pattern, with its own keyword, icon and group.
                if (busMarkers == null) busMarkers = new MarkerGroup(new ArrayList<>(), false);
                if (busMarkers.visible) {
                    //清除标注
                    for (Marker marker : busMarkers.markers) {
                        marker.remove();
                    }
                    busMarkers.markers.clear();
                    busMarkers.visible = false;
                    houseMapBus.setImageResource(R.drawable.ic_map_bus);
                } else {
                    keyword = getResources().getString(R.string.map_keyword_bus);
                    poiIconRes = R.drawable.ic_map_bus_selected;
                    houseMapBus.setImageResource(poiIconRes);
                    busMarkers.visible = true;
                    showLoading();
                    poiSearch.searchNearby(new PoiNearbySearchOption().location(latLng).keyword(keyword).radius(5000));
                    SensorDataHelper.instance.trackAppClick(SensorDataHelper.SensorPropertyPage.HOUSE_DETAILS_PAGE.getPageName(), SensorDataHelper.SensorPropertyModule.HOUSE_MAP_MODULE.getModuleName(), keyword);
                }
                break;
            //餐饮
            case R.id.ll_house_map_restaurant:
                // Restaurant follows the same pattern as metro.
                if (restaurantMarkers == null)
                    restaurantMarkers = new MarkerGroup(new ArrayList<>(), false);
                if (restaurantMarkers.visible) {
                    //清除标注
                    for (Marker marker : restaurantMarkers.markers) {
                        marker.remove();
                    }
                    restaurantMarkers.markers.clear();
                    restaurantMarkers.visible = false;
                    houseMapRestaurant.setImageResource(R.drawable.ic_map_restaurant);
                } else {
                    keyword = getResources().getString(R.string.map_keyword_restaurant);
                    poiIconRes = R.drawable.ic_map_restaurant_selected;
                    houseMapRestaurant.setImageResource(poiIconRes);
                    restaurantMarkers.visible = true;
                    showLoading();
                    poiSearch.searchNearby(new PoiNearbySearchOption().location(latLng).keyword(keyword).radius(5000));
                    SensorDataHelper.instance.trackAppClick(SensorDataHelper.SensorPropertyPage.HOUSE_DETAILS_PAGE.getPageName(), SensorDataHelper.SensorPropertyModule.HOUSE_MAP_MODULE.getModuleName(), keyword);
                }
                break;
            //购物
            case R.id.ll_house_map_shop:
                // Shop follows the same pattern as metro.
                if (shopMarkers == null) shopMarkers = new MarkerGroup(new ArrayList<>(), false);
                if (shopMarkers.visible) {
                    //清除标注
                    for (Marker marker : shopMarkers.markers) {
                        marker.remove();
                    }
                    shopMarkers.markers.clear();
                    shopMarkers.visible = false;
                    houseMapShop.setImageResource(R.drawable.ic_map_shop);
                } else {
                    keyword = getResources().getString(R.string.map_keyword_shop);
                    poiIconRes = R.drawable.ic_map_shop_selected;
                    houseMapShop.setImageResource(poiIconRes);
                    shopMarkers.visible = true;
                    showLoading();
                    poiSearch.searchNearby(new PoiNearbySearchOption().location(latLng).keyword(keyword).radius(5000));
                    SensorDataHelper.instance.trackAppClick(SensorDataHelper.SensorPropertyPage.HOUSE_DETAILS_PAGE.getPageName(), SensorDataHelper.SensorPropertyModule.HOUSE_MAP_MODULE.getModuleName(), keyword);
                }
                break;
            //银行
            case R.id.ll_house_map_bank:
                // Bank follows the same pattern as metro.
                if (bankMarkers == null) bankMarkers = new MarkerGroup(new ArrayList<>(), false);
                if (bankMarkers.visible) {
                    //清除标注
                    for (Marker marker : bankMarkers.markers) {
                        marker.remove();
                    }
                    bankMarkers.markers.clear();
                    bankMarkers.visible = false;
                    houseMapBank.setImageResource(R.drawable.ic_map_bank);
                } else {
                    keyword = getResources().getString(R.string.map_keyword_bank);
                    poiIconRes = R.drawable.ic_map_bank_selected;
                    houseMapBank.setImageResource(poiIconRes);
                    bankMarkers.visible = true;
                    showLoading();
                    poiSearch.searchNearby(new PoiNearbySearchOption().location(latLng).keyword(keyword).radius(5000));
                    SensorDataHelper.instance.trackAppClick(SensorDataHelper.SensorPropertyPage.HOUSE_DETAILS_PAGE.getPageName(), SensorDataHelper.SensorPropertyModule.HOUSE_MAP_MODULE.getModuleName(), keyword);
                }
                break;
            //娱乐
            case R.id.ll_house_map_cinema:
                // Cinema follows the same pattern as metro.
                if (cinemaMarkers == null) cinemaMarkers = new MarkerGroup(new ArrayList<>(), false);
                if (cinemaMarkers.visible) {
                    //清除标注
                    for (Marker marker : cinemaMarkers.markers) {
                        marker.remove();
                    }
                    cinemaMarkers.markers.clear();
                    cinemaMarkers.visible = false;
                    houseMapCinema.setImageResource(R.drawable.ic_map_cinema);
                } else {
                    keyword = getResources().getString(R.string.map_keyword_cinema);
                    poiIconRes = R.drawable.ic_map_cinema_selected;
                    houseMapCinema.setImageResource(poiIconRes);
                    cinemaMarkers.visible = true;
                    showLoading();
                    // The same radius is used as for the other categories, so every group covers
                    // the same area around the property.
                    poiSearch.searchNearby(new PoiNearbySearchOption().location(latLng).keyword(keyword).radius(5000));
                    SensorDataHelper.instance.trackAppClick(SensorDataHelper.SensorPropertyPage.HOUSE_DETAILS_PAGE.getPageName(), SensorDataHelper.SensorPropertyModule.HOUSE_MAP_MODULE.getModuleName(), keyword);
                }
                break;
        }
    }


    /**
     * 开启页面
     */
    public static void start(@NonNull Context context, @NonNull String buildAddr, @NonNull LatLng latLng) {
        // The extra keys written here are the ones initViews reads back.
        Intent intent = new Intent(context, HouseMapDetailActivity.class);
        intent.putExtra("build_addr", buildAddr);
        intent.putExtra("lat_lng", latLng);
        // With CLEAR_TOP, an instance already in the task is brought to the top and the activities
        // above it are finished.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_house_map_detail;
    }

    @Override
    protected void initParams() {
    }

    /**
     * visible records the toggle state, not whether markers exist: an empty result leaves it true
     * with an empty list.
     */
    public static class MarkerGroup {
        public List<Marker> markers;
        public boolean visible;

        /**
         * The given list is stored by reference, and the activity adds to and clears it in place.
         */
        public MarkerGroup(List<Marker> markers, boolean visible) {
            this.markers = markers;
            this.visible = visible;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the work done inside the base class falls
        // within the trace.
        NBSTraceEngine.startTracing(HouseMapDetailActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press and then lets the base class handle it.
        NBSActionInstrumentation.onKeyDownAction(keyCode, HouseMapDetailActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Restart, resume and start are each wrapped with begin and end calls around the super
        // call.
        NBSAppInstrumentation.activityRestartBeginIns(HouseMapDetailActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(HouseMapDetailActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(HouseMapDetailActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();

    }

    @Override
    protected void onStop() {
        // Reports the stop to the state monitor before the base class handles it.
        NBSApplicationStateMonitor.getInstance().activityStopped(HouseMapDetailActivity.class.getName());
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // This assumes initViews has already created poiSearch; it is released before the base
        // class tears down.
        poiSearch.destroy();
        super.onDestroy();
    }

}
