/*
 * Read-only invitation summary of visitor code, house full name and start and end dates, all
 * strings exposed through getters, so no date parsing happens here.
 */
package com.rallevel.homeplus.entity.mine;

public class InviteEntity {
    private String visitorCode;
    private String houseFullName;
    private String startDate;
    private String endDate;

    public String getVisitorCode() {
        return visitorCode;
    }

    public String getHouseFullName() {
        return houseFullName;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }
}
