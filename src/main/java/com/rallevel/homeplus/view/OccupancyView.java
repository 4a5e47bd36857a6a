/*
 * Delivers a page of occupancy contracts flagged by notFirst and full, or a coded error.
 */
package com.rallevel.homeplus.view;

import com.rallevel.homeplus.entity.service.OccupancyContractEntity;

import java.util.List;

public interface OccupancyView {
    void onError(String code, String message);
    void showOccupancyContracts(List<OccupancyContractEntity> occupancyContracts, boolean notFirst, boolean full);
}
