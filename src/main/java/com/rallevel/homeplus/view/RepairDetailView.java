/*
 * Delivers one repair order's details, or an error given as a code and message.
 */
package com.rallevel.homeplus.view;

import com.rallevel.homeplus.entity.service.RepairOrderDetailsEntity;

public interface RepairDetailView {
    void onError(String code, String message);
    void showRepairDetail(RepairOrderDetailsEntity repairOrderDetails);
}
