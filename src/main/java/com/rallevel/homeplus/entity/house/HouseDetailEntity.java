/*
 * Serializable bundle of one HouseEntity with a date, share URL, activity info, and lists of
 * pictures, rooms and two separate HouseTypeEntity lists.
 */
package com.rallevel.homeplus.entity.house;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class HouseDetailEntity implements Serializable {

    public HouseEntity house;
    public Date currentDate;
    public String shareUrl;
    public HouseActInfoEntity activityInfo;
    public List<HousePicEntity> pictureList;
    public List<HouseRoomEntity> roomVoList;
    public List<HouseTypeEntity> houseTypeList;
    /**
     * Same element type as houseTypeList but a separate list; nothing here keeps the two in step.
     */
    public List<HouseTypeEntity> transHouseTypeList;
}
