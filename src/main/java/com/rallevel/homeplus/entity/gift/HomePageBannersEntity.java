/*
 * One banner on the home page: a picture link, a jump type, a goods type, a preferential flag, a
 * relation id, a goods store id, a store name and a gdUrl link. All eight are private strings with
 * plain accessors, so nothing here interprets them.
 */
package com.rallevel.homeplus.entity.gift;

import java.io.Serializable;

public class HomePageBannersEntity implements Serializable {

    private String bnPictureUrl;
    /**
     * The jump and goods types are free strings; callers that branch on them compare text, and a
     * null or unknown value passes through unchecked.
     */
    private String bnJumpType;
    private String bnGoodsType;
    /**
     * A flag held as a String rather than a boolean, so its meaning depends on the text values the
     * callers test for.
     */
    private String bnIsPreferential;
    private String bnRelationId;
    private String bnGoodsStoreId;
    private String bnStoreName;
    private String gdUrl;

    public String getBnPictureUrl() {
        return bnPictureUrl;
    }

    public void setBnPictureUrl(String bnPictureUrl) {
        this.bnPictureUrl = bnPictureUrl;
    }

    public String getBnJumpType() {
        return bnJumpType;
    }

    public void setBnJumpType(String bnJumpType) {
        this.bnJumpType = bnJumpType;
    }

    public String getBnGoodsType() {
        return bnGoodsType;
    }

    public void setBnGoodsType(String bnGoodsType) {
        this.bnGoodsType = bnGoodsType;
    }

    public String getBnIsPreferential() {
        return bnIsPreferential;
    }

    public void setBnIsPreferential(String bnIsPreferential) {
        this.bnIsPreferential = bnIsPreferential;
    }

    public String getBnRelationId() {
        return bnRelationId;
    }

    public void setBnRelationId(String bnRelationId) {
        this.bnRelationId = bnRelationId;
    }

    public String getBnGoodsStoreId() {
        return bnGoodsStoreId;
    }

    public void setBnGoodsStoreId(String bnGoodsStoreId) {
        this.bnGoodsStoreId = bnGoodsStoreId;
    }

    public String getBnStoreName() {
        return bnStoreName;
    }

    public void setBnStoreName(String bnStoreName) {
        this.bnStoreName = bnStoreName;
    }

    public String getGdUrl() {
        return gdUrl;
    }

    public void setGdUrl(String gdUrl) {
        this.gdUrl = gdUrl;
    }
}
