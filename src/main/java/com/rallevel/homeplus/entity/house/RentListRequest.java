/*
 * Serializable query for a paged rent list: page and pageSize plus optional string filters for
 * location, traffic, layout, rent, area, tags, sorting and coordinates.
 */
package com.rallevel.homeplus.entity.house;

import java.io.Serializable;

public class RentListRequest implements Serializable {

    /**
     * A new request already carries page 1 and pageSize 10, so callers only change these to move
     * on or resize.
     */
    public int page = 1;
    public int pageSize = 10;
    /**
     * All filters below are strings and start null.
     */
    public String cityCode;
    public String keyword;
    public String buildId;
    public String buildName;
    public String isDistributed;
    public String shelfId;
    public String activityId;
    public String memberId;
    public String countyCode;
    public String regionCode;
    public String trafficCode;
    public String trafficName;
    public String trafficLineCode;
    public String trafficLineName;
    public String leaseType;
    public String houseTypeNum;
    public String minHouseTypeNum;
    public String maxHouseTypeNum;
    public String minRentAmount;
    public String maxRentAmount;
    public String minArea;
    public String maxArea;
    public String preferentialType;
    public String houseStatus;
    public String tagId;
    public String tagIds;
    public String orderPattern;
    public String sortname;
    public String latitude;
    public String longitude;
    public String orderByKey;
    public String orderWay;
}
