/*
 * Serializable favourite-listing row with long entrust, room and build ids, display strings for
 * names, counts, area, prices and tags, and three long times.
 */
package com.rallevel.homeplus.entity.house;

import java.io.Serializable;

public class MyFavoriteEntity implements Serializable {

    public long id;
    public long houseEntrustId;
    public long roomId;
    public long buildId;
    public String sourceId;
    public String leaseType;
    public String buildName;
    public String showName;
    public String imagePath;
    public String roomName;
    public String houseNum;
    public String hallNum;
    public String toiletNum;
    public String area;
    public String rentAmountDemand;
    public String bargainPrice;
    public String discount;
    public String cTag;
    public String vrUrl;
    public String distance;
    public String tagNames;
    /**
     * These three times are longs, unlike the counts and prices above, which are strings.
     */
    public long currentDate;
    public long startingTime;
    public long endTime;
}
