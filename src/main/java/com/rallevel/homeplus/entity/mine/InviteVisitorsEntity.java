/*
 * Serializable visitor invitation record with twelve private string fields; all have getters and
 * only status has a setter, so status is the one value a caller can change.
 */
package com.rallevel.homeplus.entity.mine;

import java.io.Serializable;

public class InviteVisitorsEntity implements Serializable {
    /**
     * Ids and dates are strings, so comparisons or date arithmetic need conversion and must allow
     * null.
     */
    private String id;
    private String customerId;
    private String entrustId;
    private String houseId;
    private String houseFullName;
    private String visitor;
    private String gender;
    private String mobile;
    private String visitorCode;
    private String startDate;
    private String endDate;
    private String status;

    public String getId() {
        return id;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getEntrustId() {
        return entrustId;
    }

    public String getHouseId() {
        return houseId;
    }

    public String getHouseFullName() {
        return houseFullName;
    }

    public String getVisitor() {
        return visitor;
    }

    public String getGender() {
        return gender;
    }

    public String getMobile() {
        return mobile;
    }

    public String getVisitorCode() {
        return visitorCode;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Replaces status as given, with no check of its value; it is the only mutator in the class.
     */
    public void setStatus(String status) {
        this.status = status;
    }
}
