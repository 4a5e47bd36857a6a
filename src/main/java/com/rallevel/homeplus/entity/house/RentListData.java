/*
 * Serializable rent-result row with long ids, int counts and flags, display strings, a float area,
 * double price bounds, long times and a list of tag beans.
 */
package com.rallevel.homeplus.entity.house;

import java.io.Serializable;
import java.util.List;

public class RentListData implements Serializable {

    public String id;
    public long houseEntrustId;
    public long roomId;
    public long houseTypeId;
    public int isDistributed;
    public int houseNum;
    public int hallNum;
    public int toiletNum;
    public int looked;
    public int looking;
    public int isRemind;
    public String leaseType;
    public String showName;
    public String houseAddress;
    public String houseTypeName;
    public String decorateType;
    public String roomName;
    public String status;
    public String imagePath;
    public String vrUrl;
    public String vrPictureUrl;
    public String distance;
    public String tagNames;
    public String cTag;
    public String rentAmountDemand;
    public String bargainPrice;
    public String discount;
    /**
     * Area is a float and the price bounds are doubles, while rentAmountDemand and bargainPrice
     * above remain strings.
     */
    public float area;
    public double minPrice;
    public double maxPrice;
    public long startingTime;
    public long endTime;
    public long currentDate;
    public List<TagBean> tagList;

    /**
     * Must stay Serializable: the outer class holds a list of it, and Java serialization fails on
     * a list element that is not Serializable.
     */
    public static class TagBean implements Serializable {

        public String tagName;
    }
}
