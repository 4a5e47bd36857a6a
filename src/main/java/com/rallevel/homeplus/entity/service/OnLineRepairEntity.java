/*
 * Read-only summary of one repair order: id, order number, first image address, house name, repair
 * time, items, type, status, remark and last average score. Nothing here writes the fields, so
 * they keep defaults unless filled by reflection.
 */
package com.rallevel.homeplus.entity.service;

public class OnLineRepairEntity {
    private long id;
    private String orderNumber;
    private String firstAliyunAddress;
    private String houseFullName;
    /**
     * repairTime is a primitive long; a missing time reads as 0.
     */
    private long repairTime;
    private String repairItems;
    private String type;
    private String status;
    private String remark;
    /**
     * A primitive double, so a missing score reads as 0.0, the same as a real score of zero.
     */
    private double lastAverageScore;

    public long getId() {
        return id;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getFirstAliyunAddress() {
        return firstAliyunAddress;
    }

    public String getHouseFullName() {
        return houseFullName;
    }

    public long getRepairTime() {
        return repairTime;
    }

    public String getRepairItems() {
        return repairItems;
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    public String getRemark() {
        return remark;
    }

    public double getLastAverageScore() {
        return lastAverageScore;
    }
}
