/*
 * Public-field record of one distribution: recipient, address, door time window, project and a
 * list of goods entries. It is Serializable together with its nested type.
 */
package com.rallevel.homeplus.entity.mine;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class OrderDistributionEntity implements Serializable {

    public String id;
    public String amount;
    public String name;
    public String mobile;
    public String cityId;
    public String cityName;
    public String countyId;
    public String countyName;
    public String addressDetail;
    public String distributionNo;
    public String status;
    public Date doorTimeEnd;
    public Date doorTimeStart;
    public String projectId;
    public String projectName;
    public String projectAlias;
    public String distributionEntity;
    public String entityNumber;
    public List<DisGoodsBean> disGoodsList;
    public String goodsCount;
    public int distributionNumber;
    public String provinceId;
    public String provinceName;
    public String recieptAddr;
    /**
     * Starts as an empty string rather than null, so reading it before any assignment never yields
     * null.
     */
    public String distributionWay = "";
    public String regionId;
    public String regionName;


    /**
     * Nested Serializable entry, where amount is a double and id a long.
     */
    public static class DisGoodsBean implements Serializable {

        public long id;
        public String cardNo;
        public String cardPassword;
        public double amount;

    }
}
