/*
 * Public-field detail of one refund: order and contact data, amounts, reason, express return data,
 * review and refund times, plus its goods lines and a list of image strings. It is Serializable,
 * and so is its nested item type, so the whole graph can be serialized together. No field is
 * checked or derived.
 */
package com.rallevel.homeplus.entity.mine;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class RefundDetailEntity implements Serializable {

    public String approveDetail;
    public Date approveTime;
    public String contactMobile;
    public String contactName;
    public String expressName;
    public String expressNo;
    public String id;
    public String orderId;
    public String orderNo;
    public String orderType;
    public String memberName;
    public String memberMobile;
    public String count;
    public String isFilterAuthority;
    public String paidAmount;
    public String refundAmount;
    public String refundReason;
    public String refundStatus;
    public String orderTime;
    public String supperlyerName;
    public Date refundTime;
    public String payNo;
    public String payAmount;
    /**
     * Held as an int, not a boolean; its values are not fixed by this class.
     */
    public int returnGoods;
    public String storeName;
    public Date writeExpressTime;
    public String storeMobile;
    public String supplyerId;
    public String distributionCount;
    public String storeId;
    public String storeLogoUrl;
    public String applyDetail;
    public Date applyTime;
    public String refundNo;
    public List<ItemListBean> itemList;
    /**
     * Images are kept as plain Strings, one per entry.
     */
    public List<String> imageList;
    /**
     * Has the same fields as MyRefundEntity.ItemListBean but is a separate type, so the two cannot
     * be assigned to each other.
     */
    public static class ItemListBean implements Serializable {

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
