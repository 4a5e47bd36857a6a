/*
 * Wraps a HouseMapPanel inside the panel_rent_filter layout by adding the panel's view to its
 * content container. refreshFilter passes the host's current rent request to the panel's
 * loadRentList, and hasFilterData returns the panel's collapsePanel result. The ListDataView
 * callbacks have empty bodies, so results delivered to this object are ignored.
 */
package com.rallevel.homeplus.ui.activity.house;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.rallevel.homeplus.R;
import com.rallevel.homeplus.entity.house.RentListEntity;
import com.rallevel.homeplus.entity.house.RentListRequest;
import com.rallevel.homeplus.host.ShelfView;
import com.rallevel.homeplus.ui.order.ListDataView;
import com.rallevel.homeplus.weiget.HouseMapPanel;

import java.util.List;

/**
 * 描述: 房源列表
 */
public class HouseFilterTab implements ListDataView<List<RentListEntity>> {
    private Activity activity;
    private View view;
    private HouseMapPanel filterView;
    private ShelfView host;


    private RentListRequest getRequest() {
        return host.getRentRequest();
    }

    public void refreshFilter() {
        filterView.loadRentList(getRequest());
    }

    /**
     * The activity and host must be stored before findViews, because the map panel is constructed
     * with the activity and refreshFilter later reads its request from the host.
     */
    public View createView(Activity activity, ShelfView host) {
        this.activity = activity;
        this.host = host;
        View rootView = View.inflate(activity, R.layout.panel_rent_filter, null);
        findViews(rootView);
        initData();
        bindListeners();
        return rootView;
    }

    /**
     * Delegates to the map panel's collapsePanel and returns its result unchanged.
     */
    public boolean hasFilterData() {
        return filterView.collapsePanel();
    }

    private void findViews(View rootView) {
        LinearLayout panelContent = rootView.findViewById(R.id.ln_panel_content);
        filterView = new HouseMapPanel(activity);
        view = filterView.createView();
        panelContent.addView(view);
    }

    public HouseMapPanel getFilterView() {
        return filterView;
    }

    private void initData() {

    }

    private void bindListeners() {

    }

    @Override
    public void showOrders(List<RentListEntity> entities) {
    }

    @Override
    public void appendOrders(List<RentListEntity> entities) {
    }

    @Override
    public void showNoMore(String message) {
    }

    @Override
    public void showMessage(String stateCode, String message) {
    }

    @Override
    public void showError(String message) {
    }
}
