/*
 * Delivers a page of repair entities, signals to clear the list, refresh or confirm submitted
 * attachments, and four coded message levels.
 */
package com.rallevel.homeplus.view;

import com.rallevel.homeplus.entity.service.OnLineRepairEntity;

import java.util.List;

public interface RepairListView {
    void onAttachmentsSubmitted();
    void onError(String code, String message);
    void onFailure(String code, String message);
    void onWarning(String code, String message);
    void onNotice(String code, String message);
    void showRepairs(List<OnLineRepairEntity> onLineRepairs, boolean notFirst, boolean full);
    void clearList();
    void refresh();
}
