/*
 * Serializable subscription record that joins contact fields (name, tel, gender, remark) with
 * listing details such as building, room, counts, area, prices and tags.
 */
package com.rallevel.homeplus.entity.house;

import java.io.Serializable;
import java.util.Date;

public class MySubscribeEntity implements Serializable {

    public String id;
    public String name;
    public String tel;
    public String gender;
    public String remark;
    public String leaseType;
    public String buildName;
    public String houseFullName;
    public String roomName;
    public String imagePath;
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
    public long houseEntrustId;
    public long roomId;
    public long buildId;
    /**
     * reservationDate is a Date while the three times after it are longs, so any comparison
     * between them needs one converted.
     */
    public Date reservationDate;
    public long currentDate;
    public long startingTime;
    public long endTime;
}
