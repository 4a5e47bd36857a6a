/*
 * Public-field record of one goods line in an order, with stay dates and a list of per-date
 * check-in entries. It has no logic and is Serializable.
 */
package com.rallevel.homeplus.entity.mine;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class OrderGoodsEntity implements Serializable {

    public int id;
    public String orderId;
    public String goodsId;
    public String goodsName;
    public String marketPrice;
    public String goodsAmount;
    public int goodsCount;
    public double totalAmount;
    public int distributionCount;
    public String saleAmount;
    public String saleName;
    public String goodsImageUrl;
    public String goodsAttrs;
    public String priceUnit;
    public int createdBy;
    public int voidFlag;
    /**
     * These two times are longs, while checkInDate and checkOutDate below are Dates.
     */
    public long creationDate;
    public int lastUpdatedBy;
    public long lastUpdateDate;
    public String saleId;
    public String goodsAlias;
    public Date checkInDate;
    public Date checkOutDate;
    public String checkInDays;
    public List<CheckInBean> checkInItemList;


    /**
     * Per-date entry whose amount is a BigDecimal, unlike the double totalAmount above.
     */
    public static class CheckInBean implements Serializable {
        public Date checkInDate;
        public BigDecimal amount;
        public int count;
    }
}
