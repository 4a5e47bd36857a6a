/*
 * Wraps a Baidu MapView and draws either map items or houses as marker overlays, with the integer
 * mapType choosing how they are found and labelled. setMapItems and setHouses reset the shared
 * lists, selection and autoFit flag, then either start a search or draw houses directly. Geocoder,
 * POI and bus line results arrive later through the listener callbacks below, and each builds
 * marker data with buildItemData and hands it to one of three overlay managers. Marker taps come
 * back through onMarkerSelected and gestures through onMapStatusChangeFinish, and both report to a
 * MapListener. The searches exist only while the view is attached to a window, and the device
 * location arrives through ServiceInitializer's callback.
 */
package com.rallevel.homeplus.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.busline.BusLineResult;
import com.baidu.mapapi.search.busline.BusLineSearch;
import com.baidu.mapapi.search.busline.BusLineSearchOption;
import com.baidu.mapapi.search.busline.OnGetBusLineSearchResultListener;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.utils.DistanceUtil;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.entity.house.CountyHouseEntity;
import com.rallevel.homeplus.utils.NumberUtils;
import com.rallevel.homeplus.utils.SensorDataHelper;
import com.rallevel.homepluslib.location.ServiceInitializer;
import com.rallevel.homepluslib.utils.SpHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class HouseMapView extends RelativeLayout
        implements View.OnClickListener,
        ServiceInitializer.LocationCallback,
        BaiduMap.OnMapClickListener,
        OnGetBusLineSearchResultListener,
        BaiduMap.OnMapStatusChangeListener,
        OnGetGeoCoderResultListener,
        OnGetPoiSearchResultListener,
        MapOverlayManager.MapCallback {

    private Context context;
    private MapView mapView;
    private BaiduMap baiduMap;
    private ImageView locateButton;

    /**
     * Chooses the drawing path: 1 geocodes map items, 2 and 3 run a city POI search, and 4 draws
     * houses without any search; 2 to 4 label markers with houses, other values with map items.
     */
    private int mapType = 1;
    private LatLng myLocation;
    private List<MapItem> mapItems;
    private List<CountyHouseEntity> houses;
    /**
     * Marker positions for map-item mode, appended by showMapItems and read by onGetGeoCodeResult
     * and the nearest-point selection; setMapItems clears it first so points never accumulate
     * across calls.
     */
    private List<LatLng> points;

    /**
     * Zoom level below which a finished gesture counts as zooming out; onZoomLevel can lower it
     * but never raise it above 14.
     */
    private float zoomThreshold = 14;
    private MapListener listener;
    private GeoCoder geoCoder = null;
    private PoiSearch poiSearch = null;
    private BusLineSearch busLineSearch = null;

    private MarkerOverlayManager geoHelper = null;
    private BusLineOverlay busLineHelper = null;
    private SelectableMarkerOverlay poiHelper = null;

    /**
     * True while a freshly set list of map items waits for the user to zoom in, so the first zoom
     * at or above the threshold auto-selects the nearest item once; house modes set it false so
     * zooming out is reported instead.
     */
    private boolean autoFit = true;
    /**
     * Position of the selected house marker in houses, or -1 when none; a second tap on the same
     * index clears it.
     */
    private int selectedIndex = -1;

    private int itemLayoutRes;
    private int houseLayoutRes;
    private int houseInfoLayoutRes;
    /**
     * Set together with myLocation on the first fix, and tells onFitted to redraw the
     * self-location marker after overlays are refitted.
     */
    private boolean located = false;

    public HouseMapView(Context context) {
        super(context);
        initView(context);
    }

    public HouseMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HouseMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Runs the same way for every constructor: searches are opened first, then the layout is
     * inflated and the overlay managers are built on the one BaiduMap with this view as their
     * callback.
     */
    private void initView(Context context) {
        this.context = context;
        openSearches();

        View view = View.inflate(this.context, R.layout.layout_house_map, null);
        mapView = view.findViewById(R.id.map_view);
        locateButton = view.findViewById(R.id.btn_location);

        // The second removal sees shifted indices, so these two calls remove the MapView's
        // original children at positions 1 and 3.
        mapView.removeViewAt(1);
        mapView.removeViewAt(2);
        mapView.showZoomControls(false);

        baiduMap = mapView.getMap();
        baiduMap.setMyLocationEnabled(true);
        // Limits zoom to levels 10 through 21.
        baiduMap.setMaxAndMinZoomLevel(21, 10);

        addView(view);
        points = new ArrayList<>();
        houses = new ArrayList<>();
        mapItems = new ArrayList<>();

        itemLayoutRes = R.layout.view_item_environment;
        houseLayoutRes = R.layout.window_map_house;
        houseInfoLayoutRes = R.layout.window_map_house_info;
        geoHelper = new MarkerOverlayManager(baiduMap, this);
        busLineHelper = new BusLineOverlay(baiduMap, this);
        poiHelper = new SelectableMarkerOverlay(baiduMap, this);

        bindListeners();
    }

    /**
     * Produces one map per point holding the point under "LatLng" and, if an entry exists at the
     * same index, a marker view under "View"; for example 3 points and 2 houses give a third entry
     * with no view. Points and the source list must therefore be in the same order.
     */
    private List<HashMap<String, Object>> buildItemData(List<LatLng> points) {
        List<HashMap<String, Object>> items = new ArrayList<>();
        for (int i = 0; i < points.size(); i++) {
            HashMap<String, Object> data = new HashMap<>();
            data.put("LatLng", points.get(i));
            // map types 2 to 4 show houses, the others show the map items
            if (mapType == 4 || mapType == 3 || mapType == 2) {
                if (houses.size() > i) {
                    data.put("View", buildItemView(houses.get(i), houseLayoutRes));
                }
            } else {
                if (mapItems.size() > i) {
                    data.put("View", buildItemView(mapItems.get(i), itemLayoutRes));
                }
            }
            items.add(data);
        }
        return items;
    }

    private void bindListeners() {
        baiduMap.setOnMapClickListener(this);
        baiduMap.setOnMapStatusChangeListener(this);
        ServiceInitializer.getInstance().setLocationCallback(this);
        locateButton.setOnClickListener(this);
    }

    /**
     * Turns off autoFit so that zooming out in house mode reaches onZoomedOut; modes 2 and 3 need
     * a search first, while mode 4 draws and fits the houses at once.
     */
    private void showHouseOverlays() {
        autoFit = false;
        if (mapType == 2 || mapType == 3) {
            refreshOverlays();
        } else if (mapType == 4) {
            poiHelper.setMarkerData(buildItemData(toLatLngs(houses)));
            poiHelper.clearOverlays();
            poiHelper.addOverlays();
            poiHelper.fitToOverlays(null);
        }
    }

    /**
     * Appends to points without clearing, relying on the caller to have cleared them.
     */
    private void showMapItems() {
        autoFit = true;
        for (MapItem item : mapItems) {
            points.add(new LatLng(item.latitude, item.longitude));
        }
        refreshOverlays();
    }

    private void stopLocation() {
        ServiceInitializer.getInstance().stop();
    }

    private String getCityName() {
        return SpHelper.getString("choose_city", "");
    }

    /**
     * Notifies the listener before restoring the highlighted marker icon of the overlay manager
     * used by the current mode.
     */
    private void resetSelection() {
        if (listener != null) {
            listener.onMapReset();
        }
        if (mapType == 2) {
            busLineHelper.restoreMarkerIcon();
        } else if (mapType == 3 || mapType == 4) {
            poiHelper.restoreIcon();
        }
    }

    public void refreshOverlays() {
        // Detached from the window: the searches are released until it is attached again.
        if (geoCoder == null) {
            return;
        }
        // With no items, clears the map and geocodes the city stored in preferences as both city
        // and address; since points is then empty, onGetGeoCodeResult only recentres on that city.
        if (mapItems.size() == 0) {
            baiduMap.clear();
            geoCoder.geocode(new GeoCodeOption().city(getCityName()).address(getCityName()));
            return;
        }
        // All three searches key off the first map item; mode 4 and unlisted values start nothing
        // here.
        switch (mapType) {
            case 2:
                poiSearch.searchInCity(new PoiCitySearchOption()
                        .city(mapItems.get(0).city)
                        .keyword(mapItems.get(0).address));
                break;
            case 1:
                geoCoder.geocode(new GeoCodeOption()
                        .city(mapItems.get(0).city)
                        .address(""));
                break;
            case 3:
                // The station search appends 站 to the station name.
                poiSearch.searchInCity(new PoiCitySearchOption()
                        .city(mapItems.get(0).city)
                        .keyword(mapItems.get(0).stationName + "站"));
                break;
        }
    }

    public MapView getMapView() {
        return mapView;
    }

    /**
     * Creates the geocoder and the POI and bus line searches, with this view as their listener.
     */
    private void openSearches() {
        geoCoder = GeoCoder.newInstance();
        poiSearch = PoiSearch.newInstance();
        busLineSearch = BusLineSearch.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);
        poiSearch.setOnGetPoiSearchResultListener(this);
        busLineSearch.setOnGetBusLineSearchResultListener(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (geoCoder == null) {
            openSearches();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Releases the three searches before the superclass call and nulls them, which is what
        // refreshOverlays and onAttachedToWindow test to know they are gone.
        if (geoCoder != null) {
            geoCoder.destroy();
            poiSearch.destroy();
            busLineSearch.destroy();
            geoCoder = null;
            poiSearch = null;
            busLineSearch = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onClick(View v) {
        // Without a fix yet, shows loading, records the tap and starts the location service, whose
        // result arrives in onLocationReceived; once located, a tap only recentres on the stored
        // position.
        if (myLocation == null) {
            listener.showLoading();
            SensorDataHelper.instance.trackAppClick(
                    SensorDataHelper.SensorPropertyPage.HOUSE_MAP_PAGE.getPageName(),
                    SensorDataHelper.SensorPropertyModule.LOCATION_MODULE.getModuleName(),
                    "定位");
            ServiceInitializer.getInstance().start();
        } else {
            if (!located) {
                baiduMap.addOverlay(new MarkerOptions()
                        .position(myLocation)
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.bg_self_location)));
            }
            baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(myLocation));
        }
    }

    @Override
    public void onGetBusLineResult(BusLineResult result) {
        // Draws the bus or subway line found from a SUBWAY_LINE POI, together with the house
        // markers, then fits the view to them.
        busLineHelper.clearOverlays();
        busLineHelper.setBusLine(result);
        busLineHelper.setExtraItems(buildItemData(toLatLngs(houses)));
        busLineHelper.addOverlays();
        busLineHelper.fitToOverlays(null);
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        // With points, draws and fits markers. Otherwise it only centres on the geocoded location,
        // as in the empty case of refreshOverlays, and a city not found leaves the map where it is.
        if (points.size() > 0) {
            geoHelper.setMarkerData(buildItemData(points));
            geoHelper.clearOverlays();
            geoHelper.addOverlays();
            geoHelper.fitToOverlays(null);
        } else if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR
                && result.getLocation() != null) {
            baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result.getLocation()));
        }
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {

    }

    @Override
    public void onGetPoiResult(PoiResult result) {
        // A failed or null search falls back to drawing the houses without moving to a station,
        // and draws nothing when there are no houses.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            if (houses.size() > 0) {
                poiHelper.setMarkerData(buildItemData(toLatLngs(houses)));
                poiHelper.clearOverlays();
                poiHelper.addOverlays();
                poiHelper.fitToOverlays(null);
            }

            return;
        }
        // Only the first POI that is a subway line or a subway station is handled; for a line the
        // drawing waits for onGetBusLineResult, and if no POI has either type nothing is drawn.
        for (PoiInfo info : result.getAllPoi()) {
            if (info.type == PoiInfo.POITYPE.SUBWAY_LINE) {
                busLineSearch.searchBusLine(new BusLineSearchOption().city(info.city).uid(info.uid));
                return;
            } else if (info.type == PoiInfo.POITYPE.SUBWAY_STATION) {
                // Zooms to level 14 on the station, and the fit that follows may then move the
                // view again to cover the houses.
                mapView.getMap().setMapStatus(MapStatusUpdateFactory.newLatLngZoom(info.location, 14.0F));

                poiHelper.setMarkerData(buildItemData(toLatLngs(houses)));
                poiHelper.clearOverlays();
                poiHelper.addOverlays();
                poiHelper.fitToOverlays(null);
                return;
            }
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult result) {

    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult result) {

    }

    @Override
    public void onMapClick(LatLng latLng) {
        resetSelection();
    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        return false;
    }

    @Override
    public void onMapStatusChangeStart(MapStatus status) {

    }

    @Override
    public void onMapStatusChangeStart(MapStatus status, int reason) {

    }

    @Override
    public void onMapStatusChange(MapStatus status) {
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus status) {
        // For example, with threshold 14 a gesture ending at zoom 13 in house mode reports
        // onZoomedOut, while one ending at zoom 15 in map-item mode with points picks the point
        // nearest the map centre and clears autoFit, so this happens once per setMapItems.
        if (status.zoom < zoomThreshold) {
            if (!autoFit && listener != null) {
                listener.onZoomedOut();
            }
        } else if (autoFit && points.size() > 0) {
            int index = nearestPointIndex(status, points);
            autoFit = false;
            if (listener != null) {
                listener.onItemSelected(index, true);
            }
        }
    }

    public void setListener(MapListener listener) {
        this.listener = listener;
    }

    /**
     * A null list is treated as empty, which leads refreshOverlays to centre on the stored city.
     */
    public void setMapItems(int mapType, List<MapItem> items) {
        autoFit = true;
        selectedIndex = -1;
        points.clear();
        this.mapType = mapType;
        mapItems.clear();
        if (items != null) {
            mapItems.addAll(items);
        }
        showMapItems();
    }

    public void setHouses(int mapType, List<CountyHouseEntity> houses, MapItem currentItem) {
        this.mapType = mapType;
        selectedIndex = -1;
        this.houses.clear();
        mapItems.clear();
        // Keeps only houses whose latitude and longitude are both non-zero, so indices in houses,
        // markers and selection all refer to this filtered list.
        if (houses.size() > 0) {
            for (CountyHouseEntity house : houses) {
                if (house.latitude != 0 && house.longitude != 0) {
                    this.houses.add(house);
                }
            }
        }
        // currentItem becomes the sole map item, and its city, address or station name drives the
        // search in refreshOverlays.
        mapItems.add(currentItem);
        showHouseOverlays();
    }

    /**
     * Only restores the highlighted marker icon; unlike resetSelection it does not notify the
     * listener.
     */
    public void clearOverlays() {
        if (mapType == 2) {
            busLineHelper.restoreMarkerIcon();
        } else if (mapType == 3 || mapType == 4) {
            poiHelper.restoreIcon();
        }
    }

    @Override
    public void onMarkerSelected(int type, int index) {
        // Type 1 is a map-item marker and is passed straight on; any other type is a house, where
        // tapping the selected house again resets the selection instead of selecting it.
        if (type == 1) {
            selectedIndex = -1;
            if (listener != null) {
                listener.onItemSelected(index, false);
            }
        } else {
            if (selectedIndex == index) {
                resetSelection();
                selectedIndex = -1;
            } else {
                selectedIndex = index;
                if (listener != null) {
                    listener.onHouseSelected(houses.get(index));
                }
            }
        }
    }

    @Override
    public void onZoomLevel(float zoomLevel) {
        // Caps the value at 14: a reported 16 gives 14, and 12 gives 12.
        zoomThreshold = zoomLevel > 14.0F ? 14.0F : zoomLevel;
    }

    @Override
    public View createView(int index) {
        // Builds the info window for the house at index, with the same name and price text as the
        // house markers.
        View view = View.inflate(context, houseInfoLayoutRes, null);
        CountyHouseEntity house = houses.get(index);
        TextView title = view.findViewById(R.id.text_name);
        title.setText(house.buildName + "\n¥" +
                NumberUtils.stripTrailingZeros(house.rentAmountDemand + "") + "/月起");
        return view;
    }

    @Override
    public void onFitted() {
        // Runs after an overlay manager fits its markers, and redraws the self-location marker so
        // it remains shown after the refit.
        if (myLocation != null && located) {
            baiduMap.addOverlay(new MarkerOptions()
                    .position(myLocation)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.bg_self_location)));
        }
    }

    /**
     * Mode 1 casts the item to MapItem and modes 2 to 4 to CountyHouseEntity, matching what
     * buildItemData passes; other modes return the inflated layout with its text unset.
     */
    private View buildItemView(Object item, int layoutRes) {
        View view = View.inflate(context, layoutRes, null);
        switch (mapType) {
            case 1:
                TextView title = view.findViewById(R.id.text_name);
                TextView num = view.findViewById(R.id.text_num);
                MapItem mapItem = (MapItem) item;
                title.setText(mapItem.title);
                num.setText(mapItem.roomCount + "间");
                break;
            case 2:
                TextView title1 = view.findViewById(R.id.text_name);
                CountyHouseEntity item0 = (CountyHouseEntity) item;
                // Shows the building name, then the monthly rent with trailing zeros stripped,
                // prefixed by ¥.
                title1.setText(item0.buildName + "\n¥" +
                        NumberUtils.stripTrailingZeros(item0.rentAmountDemand + "") + "/月起");
                break;
            case 3:
                TextView title2 = view.findViewById(R.id.text_name);
                CountyHouseEntity item2 = (CountyHouseEntity) item;
                title2.setText(item2.buildName + "\n¥" +
                        NumberUtils.stripTrailingZeros(item2.rentAmountDemand + "") + "/月起");
                break;
            case 4:
                TextView title3 = view.findViewById(R.id.text_name);
                CountyHouseEntity item3 = (CountyHouseEntity) item;
                title3.setText(item3.buildName + "\n¥" +
                        NumberUtils.stripTrailingZeros(item3.rentAmountDemand + "") + "/月起");
                break;
        }
        return view;
    }

    private List<LatLng> toLatLngs(List<CountyHouseEntity> houses) {
        List<LatLng> points = new ArrayList<>();
        for (CountyHouseEntity house : houses) {
            points.add(new LatLng(house.latitude, house.longitude));
        }
        return points;
    }

    /**
     * Measures from the map centre to each point and returns the index of the smallest distance,
     * the first one on ties; the caller checks points is non-empty, as Collections.min throws on
     * an empty list.
     */
    private int nearestPointIndex(MapStatus status, List<LatLng> points) {
        ArrayList<Double> distances = new ArrayList<>();
        for (int i = 0; i < points.size(); i++) {
            double distance = DistanceUtil.getDistance(status.target, points.get(i));
            distances.add(distance);
        }
        return distances.indexOf(Collections.min(distances));
    }

    @Override
    public void onLocationReceived(BDLocation bdLocation, String address, double latitude, double longitude) {
        // Saves the coordinates as strings in preferences, draws the self marker and recentres,
        // then stops the location service, so each start yields one fix.
        located = true;
        myLocation = new LatLng(latitude, longitude);
        SpHelper.putString("js_latitude", latitude + "");
        SpHelper.putString("js_longitude", longitude + "");
        baiduMap.addOverlay(new MarkerOptions()
                .position(myLocation)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.bg_self_location)));
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(myLocation));
        stopLocation();
        listener.onLocationReady();
    }

    /**
     * Callbacks to the hosting screen for zoom-out, item and house selection, reset and location
     * progress.
     */
    interface MapListener {
        public void onZoomedOut();

        public void onItemSelected(int index, boolean overlay);

        public void onHouseSelected(CountyHouseEntity house);

        public void onMapReset();

        public void showLoading();

        public void onLocationReady();
    }

    /**
     * One map-item marker: its position, a title and room count shown on the marker, and the city,
     * address and station name used as search keys.
     */
    public static class MapItem {
        public double latitude;
        public double longitude;
        public String title;
        public String address;
        public String city;
        public String stationName;
        public int roomCount;
    }
}
