/*
 * Serializable shelf listing row with ids, an item view type, room counts, display strings, double
 * rent and area, and long times.
 */
package com.rallevel.homeplus.entity.house;

import java.io.Serializable;

public class ShelfHouseEntity implements Serializable {

    public String id;
    public long houseEntrustId;
    public long roomId;
    public int itemViewType;
    public int houseNum;
    public int hallNum;
    public int toiletNum;
    public String leaseType;
    public String showName;
    public String houseAddress;
    public String roomName;
    public String imagePath;
    public String vrUrl;
    public String vrPictureUrl;
    public String distance;
    public String tagNames;
    public String cTag;
    public String bargainPrice;
    public String discount;
    /**
     * Rent and area are doubles here, whereas other listing classes in this package hold rent as a
     * string or area as a float.
     */
    public double rentAmountDemand;
    public double area;
    public long startingTime;
    public long endTime;
    public long currentDate;
}
