/*
 * Full detail of one repair order: person, mobile, house, items, type, times, remark, attached
 * pictures and a list of log entries. Each log entry holds its own pictures, so the data forms a
 * two-level tree. Only repairLogs can be replaced after loading.
 */
package com.rallevel.homeplus.entity.service;

import java.util.List;

public class RepairOrderDetailsEntity {
    private String orderNumber;
    private String personName;
    private String mobileNum;
    private String houseFullName;
    private String repairItems;
    private String type;
    /**
     * Both times are primitive longs, so a missing value reads as 0.
     */
    private long repairTime;
    private long startDate;
    private String remark;
    /**
     * Pictures attached to the order itself, separate from pictures attached to each log entry.
     */
    private List<RepairOrderDetailsPictureEntity> repairAttachments;
    private List<RepairOrderDetailsItemEntity> repairLogs;

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getPersonName() {
        return personName;
    }

    public String getMobileNum() {
        return mobileNum;
    }

    public String getHouseFullName() {
        return houseFullName;
    }

    public String getRepairItems() {
        return repairItems;
    }

    public String getType() {
        return type;
    }

    public long getRepairTime() {
        return repairTime;
    }

    public long getStartDate() {
        return startDate;
    }

    public String getRemark() {
        return remark;
    }

    public List<RepairOrderDetailsPictureEntity> getRepairAttachments() {
        return repairAttachments;
    }

    public List<RepairOrderDetailsItemEntity> getRepairLogs() {
        return repairLogs;
    }

    /**
     * The only setter; it replaces the whole log list reference without copying, so later changes
     * to the passed list show through here.
     */
    public void setRepairLogs(List<RepairOrderDetailsItemEntity> repairLogs) {
        this.repairLogs = repairLogs;
    }
}
