/*
 * Describes one SKU of a gift item: store and store-goods ids, a display alias, two prices, a
 * phone number, an attribute string, an image link, an opening time held as a long, and a list of
 * attribute records. All fields are public, so code may read them directly or through the
 * accessors; both reach the same storage.
 */
package com.rallevel.homeplus.entity.gift;

import java.io.Serializable;
import java.util.List;

public class GiftDetailFirstSkuEntity implements Serializable {

    public String storeId;
    public String storeGoodsId;
    public String alias;
    /**
     * Prices are kept as text, and nothing here parses or compares price with marketPrice, so a
     * caller doing arithmetic must parse them and handle null.
     */
    public String price;
    public String marketPrice;
    public String phoneNum;
    public String goodsAttr;
    public String imageUrl;
    /**
     * A primitive long, so an unset value reads as 0 rather than null.
     */
    public long openingDate;
    public List<GiftDetailAttributesEntity> attributes;

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStoreGoodsId() {
        return storeGoodsId;
    }

    public void setStoreGoodsId(String storeGoodsId) {
        this.storeGoodsId = storeGoodsId;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getGoodsAttr() {
        return goodsAttr;
    }

    public void setGoodsAttr(String goodsAttr) {
        this.goodsAttr = goodsAttr;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public long getOpeningDate() {
        return openingDate;
    }

    public void setOpeningDate(long openingDate) {
        this.openingDate = openingDate;
    }

    public List<GiftDetailAttributesEntity> getAttributes() {
        return attributes;
    }

    public void setAttributes(List<GiftDetailAttributesEntity> attributes) {
        this.attributes = attributes;
    }
}
