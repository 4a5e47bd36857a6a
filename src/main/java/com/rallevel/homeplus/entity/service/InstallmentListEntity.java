/*
 * Read-only row for one instalment entry: id, house name and image, loan amount, period, apply
 * date and status. No constructor or setter writes the fields, so they keep their defaults (0 or
 * null) unless filled by reflection.
 */
package com.rallevel.homeplus.entity.service;

public class InstallmentListEntity {
    private long id;
    private String houseImgAdd;
    private String houseFullName;
    private String loanAmount;
    private String period;
    /**
     * applyDate is a primitive long, so a missing value reads as 0.
     */
    private long applyDate;
    private String status;

    public long getId() {
        return id;
    }

    public String getHouseImgAdd() {
        return houseImgAdd;
    }

    public String getHouseFullName() {
        return houseFullName;
    }

    public String getLoanAmount() {
        return loanAmount;
    }

    public String getPeriod() {
        return period;
    }

    public long getApplyDate() {
        return applyDate;
    }

    public String getStatus() {
        return status;
    }
}
