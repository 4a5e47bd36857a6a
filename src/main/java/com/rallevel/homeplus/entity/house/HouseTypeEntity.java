/*
 * Serializable house type record with string ids and display text, int room, hall, toilet and
 * floor counts, and a mutable select flag.
 */
package com.rallevel.homeplus.entity.house;

import java.io.Serializable;

public class HouseTypeEntity implements Serializable {

    public String id;
    public String name;
    public String houseName;
    public String houseType;
    public String decorateType;
    public String imagePath;
    public String area;
    public String priceRange;
    public String rentAmountDemand;
    public String vrUrl;
    public String vrPictureUrl;
    public String houseEntrustId;
    public String roomId;
    public String houseId;
    public int houseNum;
    public int hallNum;
    public int toiletNum;
    public int floorNum;
    public int maxFloor;
    /**
     * Plain mutable flag with no logic here; it is false on each new instance.
     */
    public boolean select;
}
