/*
 * Screen contract pairing a house map with a rent list: it hands back its map widget and receives
 * pages of rentals, markers for a map level, and county houses for one map item.
 */
package com.rallevel.homeplus.host;

import com.rallevel.homeplus.entity.house.CountyHouseEntity;
import com.rallevel.homeplus.entity.house.RentListEntity;
import com.rallevel.homeplus.view.base.BaseView;
import com.rallevel.homeplus.weiget.HouseMapView;

import java.util.List;

/**
 * 地图和房屋列表
 */
public interface HouseListMapView extends BaseView {

    HouseMapView getView();

    void showRentList(List<RentListEntity> houses, int total, boolean isLoadMore);

    void showMapMarkers(int level, List<HouseMapView.MapItem> mapItems);

    void showCountyHouses(int level, List<CountyHouseEntity> countyHouseEntities, HouseMapView.MapItem mapItem);
}
