/*
 * Contract for a house shelf screen, which hands its flex values, rent request and current shelf
 * houses to a caller and can be asked to refresh.
 */
package com.rallevel.homeplus.host;

import com.rallevel.homeplus.entity.house.RentListRequest;
import com.rallevel.homeplus.entity.house.ShelfHouseEntity;
import com.rallevel.homeplus.entity.others.HouseFlexValuesEntity;
import com.rallevel.homeplus.view.base.BaseView;

import java.util.List;

/**
 * 上架房源
 */
public interface ShelfView extends BaseView {

    List<HouseFlexValuesEntity> getFlexValues();

    RentListRequest getRentRequest();

    List<ShelfHouseEntity> getShelfHouses();

    void refreshShelf();
}
