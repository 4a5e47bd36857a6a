/*
 * Carries the goods part of a gift detail: ids, brand, attribute names, details text, delivery and
 * minimum-order settings, three levels of category name, and two int values. It has no logic
 * beyond plain accessors, and every field is also public.
 */
package com.rallevel.homeplus.entity.gift;

import java.io.Serializable;

public class GiftDetailGoodsEntity implements Serializable {

    public String id;
    public String type;
    public String brandName;
    public String attrNames;
    public String details;
    public String multiDelivery;
    /**
     * Stored as a string, so nothing here enforces that it is numeric or positive; a caller using
     * it as a quantity has to parse it and cope with null or non-numeric text.
     */
    public String minOrderQuantity;
    /**
     * The three category names are independent strings; nothing ties them into a checked
     * hierarchy.
     */
    public String firstCategoryName;
    public String secondCategoryName;
    public String thirdCategoryName;
    /**
     * Both ints default to 0 when never set, so 0 cannot be told apart from a missing value.
     */
    public int sellChannel;
    public int canRefund;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getAttrNames() {
        return attrNames;
    }

    public void setAttrNames(String attrNames) {
        this.attrNames = attrNames;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getMultiDelivery() {
        return multiDelivery;
    }

    public void setMultiDelivery(String multiDelivery) {
        this.multiDelivery = multiDelivery;
    }

    public String getMinOrderQuantity() {
        return minOrderQuantity;
    }

    public void setMinOrderQuantity(String minOrderQuantity) {
        this.minOrderQuantity = minOrderQuantity;
    }

    public String getFirstCategoryName() {
        return firstCategoryName;
    }

    public void setFirstCategoryName(String firstCategoryName) {
        this.firstCategoryName = firstCategoryName;
    }

    public String getSecondCategoryName() {
        return secondCategoryName;
    }

    public void setSecondCategoryName(String secondCategoryName) {
        this.secondCategoryName = secondCategoryName;
    }

    public String getThirdCategoryName() {
        return thirdCategoryName;
    }

    public void setThirdCategoryName(String thirdCategoryName) {
        this.thirdCategoryName = thirdCategoryName;
    }

    public int getSellChannel() {
        return sellChannel;
    }

    public void setSellChannel(int sellChannel) {
        this.sellChannel = sellChannel;
    }

    public int getCanRefund() {
        return canRefund;
    }

    public void setCanRefund(int canRefund) {
        this.canRefund = canRefund;
    }
}
