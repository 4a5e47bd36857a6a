/*
 * Holds the parsed detail of one gift item: a status string, the goods record, its store, one
 * selected SKU plus the full SKU list, and the picture list. There is no logic; getters return the
 * stored references and setters replace them, so every field stays null until set.
 */
package com.rallevel.homeplus.entity.gift;

import java.io.Serializable;
import java.util.List;

public class GiftDetailEntity implements Serializable {

    private String status;
    private GiftDetailGoodsEntity goods;
    private GiftDetailStoreInfoEntity storeInfo;
    private GiftDetailFirstSkuEntity firstSku;
    /**
     * The getter hands back this same list, not a copy, so changes made through it change this
     * entity. Serializing the whole object also requires the List implementation stored here to be
     * serializable.
     */
    private List<GiftDetailFirstSkuEntity> firstSkuList;
    private List<GiftDetailPicturesEntity> pictures;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public GiftDetailGoodsEntity getGoods() {
        return goods;
    }

    public void setGoods(GiftDetailGoodsEntity goods) {
        this.goods = goods;
    }

    public GiftDetailStoreInfoEntity getStoreInfo() {
        return storeInfo;
    }

    public void setStoreInfo(GiftDetailStoreInfoEntity storeInfo) {
        this.storeInfo = storeInfo;
    }

    public GiftDetailFirstSkuEntity getFirstSku() {
        return firstSku;
    }

    public void setFirstSku(GiftDetailFirstSkuEntity firstSku) {
        this.firstSku = firstSku;
    }

    public List<GiftDetailFirstSkuEntity> getFirstSkuList() {
        return firstSkuList;
    }

    public void setFirstSkuList(List<GiftDetailFirstSkuEntity> firstSkuList) {
        this.firstSkuList = firstSkuList;
    }

    public List<GiftDetailPicturesEntity> getPictures() {
        return pictures;
    }

    public void setPictures(List<GiftDetailPicturesEntity> pictures) {
        this.pictures = pictures;
    }
}
