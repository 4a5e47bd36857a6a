/*
 * One store block on the home page: an id, a model code, a propaganda image link, isMore and
 * isPreferential text flags, a selfSupport int, and the block's goods list. Fields are public and
 * also have plain accessors.
 */
package com.rallevel.homeplus.entity.gift;

import java.io.Serializable;
import java.util.List;

public class StoreInfoVosEntity implements Serializable {

    public String id;
    public String modelCode;
    public String propagandaImage;
    /**
     * These two flags are Strings, so callers test their text; selfSupport, by contrast, is an int
     * that defaults to 0.
     */
    public String isMore;
    public String isPreferential;
    public int selfSupport;
    /**
     * The getter returns this list itself, so edits made through it change the block.
     */
    public List<GoodsListEntity> goodsList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getModelCode() {
        return modelCode;
    }

    public void setModelCode(String modelCode) {
        this.modelCode = modelCode;
    }

    public String getPropagandaImage() {
        return propagandaImage;
    }

    public void setPropagandaImage(String propagandaImage) {
        this.propagandaImage = propagandaImage;
    }

    public String getIsMore() {
        return isMore;
    }

    public void setIsMore(String isMore) {
        this.isMore = isMore;
    }

    public String getIsPreferential() {
        return isPreferential;
    }

    public void setIsPreferential(String isPreferential) {
        this.isPreferential = isPreferential;
    }

    public int getSelfSupport() {
        return selfSupport;
    }

    public void setSelfSupport(int selfSupport) {
        this.selfSupport = selfSupport;
    }

    public List<GoodsListEntity> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<GoodsListEntity> goodsList) {
        this.goodsList = goodsList;
    }
}
