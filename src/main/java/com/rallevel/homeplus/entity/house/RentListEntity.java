/*
 * Serializable display item for a rent list that mixes house fields with activity and banner data;
 * itemType starts at 10 and every other field starts at zero, false or null.
 */
package com.rallevel.homeplus.entity.house;

import com.rallevel.homeplus.entity.service.ChannelDataEntity;
import java.io.Serializable;
import java.util.List;

public class RentListEntity implements Serializable {

    /**
     * Set to 10 here, so any other item type must be assigned after construction.
     */
    public int itemType = 10;
    public int realPosition;
    public int isDistributed;
    public int actType;
    public int looked;
    public int looking;
    public int isRemind;
    public boolean isHalf;
    public long houseEntrustId;
    public long roomId;
    public String id;
    public String activityId;
    public String leaseType;
    public String status;
    public String title;
    public String location;
    public String attr;
    public String url;
    public String imagePath;
    public String vrUrl;
    public String vrPictureUrl;
    public String houseAddress;
    public String price;
    public String oldPrice;
    public String bargainPrice;
    public String discount;
    public String cTag;
    /**
     * tags is an array while houseActivityList and bannerList are lists; all three start null.
     */
    public String[] tags;
    public long startingTime;
    public long endTime;
    public long currentDate;
    public List<ChannelDataEntity.ChannelDataBean> houseActivityList;
    public List<String> bannerList;
}
