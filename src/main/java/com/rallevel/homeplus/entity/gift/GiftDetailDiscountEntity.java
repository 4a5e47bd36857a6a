/*
 * A discount with an id, an itemStr text, a typeCode, start and end dates as Strings, and a list
 * of ActivityItemEntity. Each of those holds a float pair, enoughNum and cutNum. The dates stay as
 * text, so any comparison needs the caller to parse them. Every accessor reads or writes its field
 * directly.
 */
package com.rallevel.homeplus.entity.gift;

import java.io.Serializable;
import java.util.List;

public class GiftDetailDiscountEntity implements Serializable {

    private String id;
    private String itemStr;
    private String typeCode;
    private String startDate;
    private String endDate;
    private List<ActivityItemEntity> activityItemList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getItemStr() {
        return itemStr;
    }

    public void setItemStr(String itemStr) {
        this.itemStr = itemStr;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    /**
     * Returns the stored list itself, not a copy, and null until setActivityItemList is called.
     */
    public List<ActivityItemEntity> getActivityItemList() {
        return activityItemList;
    }

    public void setActivityItemList(List<ActivityItemEntity> activityItemList) {
        this.activityItemList = activityItemList;
    }
}
