/*
 * Shows a map of rental houses with a slide-in list panel and connects it to RentHousePresenter.
 * createView inflates the layout, and initViews builds the presenter, list adapter and animations
 * and starts the first search, so createView must come before any other call. The class acts as
 * the map's listener (county or house selected, zoom out, reset) and passes those events to the
 * presenter. It also serves as the presenter's view: it draws markers, shows the loading state and
 * fills the list. The house last selected on the map is kept, and pull-to-refresh and load-more
 * reuse it.
 */
package com.rallevel.homeplus.weiget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.blankj.utilcode.util.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.base.BaseRecyclerAdapter;
import com.rallevel.homeplus.adapter.house.RentListAdapter;
import com.rallevel.homeplus.entity.house.CountyHouseEntity;
import com.rallevel.homeplus.entity.house.RentListEntity;
import com.rallevel.homeplus.entity.house.RentListRequest;
import com.rallevel.homeplus.host.HouseListMapView;
import com.rallevel.homeplus.presenter.house.RentHousePresenter;
import com.rallevel.homeplus.ui.activity.house.HouseDetailActivity;
import com.rallevel.homeplus.utils.SensorDataHelper;
import com.rallevel.homepluslib.widget.dialog.LoadingDialog;

import java.util.List;

public class HouseMapPanel implements HouseMapView.MapListener, HouseListMapView {

    private Context context;

    private RentHousePresenter presenter;

    private HouseMapView mapView;

    private TextView nameText;

    private TextView addressText;

    private RelativeLayout panelLayout;

    private XRecyclerView recyclerView;

    private RentListAdapter adapter;

    private RelativeLayout loadingLayout;

    private Animation showAnimation;

    private Animation hideAnimation;

    private View rootView;

    private LoadingDialog loadingDialog;

    /**
     * Set by onHouseSelected and passed to the presenter on every refresh and load-more; it is
     * null until a house is selected.
     */
    private CountyHouseEntity house;

    public HouseMapPanel(Context context) {
        this.context = context;
    }

    /**
     * Needs rootView already inflated, so it is only called from createView.
     */
    private void initViews() {
        presenter = new RentHousePresenter(context, this);
        mapView = rootView.findViewById(R.id.house_map);
        nameText = rootView.findViewById(R.id.name_text);
        addressText = rootView.findViewById(R.id.address_text);
        panelLayout = rootView.findViewById(R.id.panel_relative);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        loadingLayout = rootView.findViewById(R.id.loading_relative);
        loadingDialog = LoadingDialog.create(context);

        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new RentListAdapter(context);
        recyclerView.setAdapter(adapter);
        // Sends the map's selection, zoom and reset events to the MapListener methods below.
        mapView.setListener(this);

        // 加载动画
        showAnimation = AnimationUtils.loadAnimation(context, R.anim.popup_show);
        hideAnimation = AnimationUtils.loadAnimation(context, R.anim.popup_hide);

        bindListeners();
        // Starts the first search with a default request as soon as the views exist.
        loadRentList(new RentListRequest());
    }

    private void bindListeners() {
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder holder, Object data, int position) {
                RentListEntity entity = (RentListEntity) data;
                // The tracked position is 1-based, so the first row is reported as 1.
                SensorDataHelper.instance.trackAppClickWithPosition(SensorDataHelper.SensorPropertyPage.HOUSE_MAP_PAGE.getPageName(), SensorDataHelper.SensorPropertyModule.HOUSE_DIALOG_MODULE.getModuleName(), entity.title, position + 1);
                // A roomId of 0 is sent as an empty room string, not as "0".
                if (entity.roomId == 0) {
                    HouseDetailActivity.startWithGood(context, String.valueOf(entity.houseEntrustId), "", String.valueOf(entity.id), entity.url);
                } else {
                    HouseDetailActivity.startWithGood(context, String.valueOf(entity.houseEntrustId), String.valueOf(entity.roomId), String.valueOf(entity.id), entity.url);
                }
            }
        });
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh reloads the first results for the stored house (false means no
                // append).
                presenter.loadRentList(house, false);
            }

            @Override
            public void onLoadMore() {
                // Load-more asks for the next results for the same house; showRentList then
                // appends them.
                presenter.loadRentList(house, true);
            }
        });
        //地图加载完成后隐藏加载布局
        mapView.getMapView().getMap().setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                // The loading cover stays over the map until the map itself reports that it has
                // loaded.
                loadingLayout.setVisibility(View.GONE);
            }
        });

    }

    /**
     * 关闭加载框并恢复地图操作
     */
    @Override
    public void onLocationReady() {
        loadingDialog.dismiss();
        mapView.getMapView().setEnabled(true);
    }

    /**
     * 返回view
     */
    public View createView() {
        // Has to run before any other method, because initViews is the only place that sets the
        // view fields, adapter and presenter.
        rootView = View.inflate(context, R.layout.house_map_panel, null);
        initViews();
        return rootView;
    }

    /**
     * Clears the markers, then destroys the map view, then detaches the presenter.
     */
    public void destroy() {
        getView().getMapView().getMap().clear();
        getView().getMapView().onDestroy();
        presenter.detachView();
    }

    @Override
    public HouseMapView getView() {
        return mapView;
    }

    /**
     * Returns true only when a visible panel was hidden, and false when nothing changed. It also
     * resets the presenter to page 1 and, unlike onMapReset, clears the map overlays.
     */
    public boolean collapsePanel() {
        if (panelLayout.getVisibility() == View.VISIBLE) {
            presenter.setPage(1);
            panelLayout.setVisibility(View.GONE);
            SensorDataHelper.instance.trackAppClick(SensorDataHelper.SensorPropertyPage.HOUSE_MAP_PAGE.getPageName(), SensorDataHelper.SensorPropertyModule.HOUSE_DIALOG_MODULE.getModuleName(), "收起按钮");
            panelLayout.startAnimation(hideAnimation);
            mapView.clearOverlays();
            return true;
        }
        return false;
    }

    public void pause() {
        getView().getMapView().onPause();
    }

    public void resume() {
        getView().getMapView().onResume();
    }

    public void loadRentList(RentListRequest request) {
        presenter.applyRequest(request);
    }

    /**
     * 关闭加载框并恢复地图操作
     */
    @Override
    public void hideLoading() {
        loadingDialog.dismiss();
        mapView.getMapView().setEnabled(true);
    }

    @Override
    public void onMapReset() {
        // Hides the panel and resets paging like collapsePanel, but leaves the map overlays in
        // place.
        if (panelLayout.getVisibility() == View.VISIBLE) {
            presenter.setPage(1);
            panelLayout.setVisibility(View.GONE);
            panelLayout.startAnimation(hideAnimation);
            SensorDataHelper.instance.trackAppClick(SensorDataHelper.SensorPropertyPage.HOUSE_MAP_PAGE.getPageName(), SensorDataHelper.SensorPropertyModule.HOUSE_DIALOG_MODULE.getModuleName(), "收起按钮");
        }
    }

    @Override
    public void onZoomedOut() {
        // Zooming out hands the reset of the current search to the presenter.
        presenter.resetSearch();
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
        // The map is disabled while a request runs, and hideLoading or onLocationReady turns it
        // back on.
        mapView.getMapView().setEnabled(false);
    }

    @Override
    public void showErrorCode(int result) {
        // Both list states are ended because the error can come from either a refresh or a
        // load-more.
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
        ToastUtils.showShort(result);
    }

    @Override
    public void showToast(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void onItemSelected(int index, boolean filter) {
        presenter.selectCounty(index, filter);
    }

    @Override
    public void onHouseSelected(CountyHouseEntity item) {
        // The house is stored first so that later refresh and load-more calls target it; its first
        // results are then requested.
        house = item;
        nameText.setText(item.buildName);
        addressText.setText(item.buildAddr);
        presenter.loadRentList(item, false);
    }

    @Override
    public void showMapMarkers(int level, List<HouseMapView.MapItem> mapItems) {
        mapView.setMapItems(level, mapItems);
    }

    @Override
    public void showCountyHouses(int level, List<CountyHouseEntity> items, HouseMapView.MapItem item) {
        mapView.setHouses(level, items, item);
    }

    /**
     * 房源列表界面显示
     *
     * @param items    房源数据
     * @param total    房源总数
     * @param showMore 是否为加载更多
     */
    @Override
    public void showRentList(List<RentListEntity> items, int total, boolean showMore) {
        // The slide-in animation plays only when the panel was hidden, so later loads don't replay
        // it.
        if (panelLayout.getVisibility() == View.GONE) {
            panelLayout.setVisibility(View.VISIBLE);
            panelLayout.startAnimation(showAnimation);
        }
        // Dismisses the loading dialog and turns the map back on, the same steps as hideLoading.
        onLocationReady();
        adapter.setFooterIndex(total);
        // Load-more appends the items and ends the load-more state. A refresh replaces the items,
        // ends the refresh state and scrolls back to the top.
        if (showMore) {
            adapter.addItems(items);
            adapter.notifyDataSetChanged();
            recyclerView.loadMoreComplete();
        } else {
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
            recyclerView.refreshComplete();
            recyclerView.scrollToPosition(0);
        }
        // Load-more stays on while fewer items are held than the total: 20 of 45 keeps it on, and
        // 45 of 45 turns it off.
        recyclerView.setLoadingMoreEnabled(adapter.getItems().size() < total);
    }
}
