/*
 * Read-only view of one occupancy contract: ids, contract code, house and room names, rent type,
 * status, image, rent and deposit amounts, start and end dates, tenant name and mobile. No
 * constructor or setter writes the fields, so they keep defaults (0 or null) unless filled by
 * reflection.
 */
package com.rallevel.homeplus.entity.service;

import java.math.BigDecimal;

public class OccupancyContractEntity {
    private long id;
    private long projectId;
    private String rentContractCode;
    private String houseFullName;
    /**
     * roomNames is one String, so several rooms arrive already joined into a single text.
     */
    private String roomNames;
    private String rentType;
    private String status;
    private String imagePath;
    /**
     * Money uses BigDecimal; compare amounts with compareTo, since equals also checks scale and
     * treats 2.0 and 2.00 as different.
     */
    private BigDecimal rentAmount;
    private BigDecimal depositAmount;
    /**
     * Dates are primitive longs, so an absent date reads as 0.
     */
    private long startDate;
    private long endDate;
    private String tenantName;
    private String mobileNum;

    public long getId() {
        return id;
    }

    public long getProjectId() {
        return projectId;
    }

    public String getRentContractCode() {
        return rentContractCode;
    }

    public String getHouseFullName() {
        return houseFullName;
    }

    public String getRoomNames() {
        return roomNames;
    }

    public String getRentType() {
        return rentType;
    }

    public String getStatus() {
        return status;
    }

    public String getImagePath() {
        return imagePath;
    }

    public BigDecimal getRentAmount() {
        return rentAmount;
    }

    public BigDecimal getDepositAmount() {
        return depositAmount;
    }

    public long getStartDate() {
        return startDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public String getTenantName() {
        return tenantName;
    }

    public String getMobileNum() {
        return mobileNum;
    }
}
