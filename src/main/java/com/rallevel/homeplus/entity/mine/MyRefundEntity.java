/*
 * Public-field record of one refund with its store and supplier details and a list of nested line
 * items, holding no logic. Amounts, counts and identifiers are kept as Strings, so callers must
 * parse them before any arithmetic.
 */
package com.rallevel.homeplus.entity.mine;

import java.util.Date;
import java.util.List;

public class MyRefundEntity{

    /**
     * Only applyTime is a Date; orderTime below stays a String.
     */
    public Date applyTime;
    public String count;
    public String distributionCount;
    public String id;
    public String isFilterAuthority;
    public String orderId;
    public String orderNo;
    public String orderTime;
    public String orderType;
    public String paidAmount;
    public String refundAmount;
    public String refundNo;
    public String refundStatus;
    public String storeId;
    public String storeLogoUrl;
    public String storeMobile;
    public String storeName;
    public String supperlyerName;
    public String supplyerId;
    public List<ItemListBean> itemList;



    /**
     * One entry per refunded good; it is static, so it can be built without an outer instance.
     */
    public static class ItemListBean {

        public Date checkInDate;
        public String checkInDays;
        public Date checkOutDate;
        public String distributionCount;
        public String firstGoodsId;
        public String goodsAlias;
        public String goodsAmount;
        public String goodsAttrs;
        public String goodsCount;
        public String goodsId;
        public String goodsImageUrl;
        public String id;
        public String marketPrice;
        public String priceUnit;
    }
}
