/*
 * Read-only holder for one registration record: six String fields, each exposed only through a
 * getter, so they stay null unless populated reflectively.
 */
package com.rallevel.homeplus.entity.mine;

public class MyRegisterEntity {
    private String theme;
    private String imgUrl;
    private String address;
    private String applyYearMonth;
    private String activityStatus;
    private String activityUrl;

    public String getTheme() {
        return theme;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getAddress() {
        return address;
    }

    public String getApplyYearMonth() {
        return applyYearMonth;
    }

    public String getActivityStatus() {
        return activityStatus;
    }

    public String getActivityUrl() {
        return activityUrl;
    }
}
