/*
 * One entry of the home page's goldens list, with a picture link, title, subtitle, relation id,
 * jump type and store name, all private strings behind plain accessors.
 */
package com.rallevel.homeplus.entity.gift;

import java.io.Serializable;

public class HomePageGoldensEntity implements Serializable {

    private String gdPictureUrl;
    private String gdTitle;
    private String gdSubtitle;
    private String gdRelationId;
    /**
     * The jump type is free text; code that branches on it compares strings and must handle null
     * or unknown values, because nothing here restricts them.
     */
    private String gdJumpType;
    private String gdStoreName;

    public String getGdPictureUrl() {
        return gdPictureUrl;
    }

    public void setGdPictureUrl(String gdPictureUrl) {
        this.gdPictureUrl = gdPictureUrl;
    }

    public String getGdTitle() {
        return gdTitle;
    }

    public void setGdTitle(String gdTitle) {
        this.gdTitle = gdTitle;
    }

    public String getGdSubtitle() {
        return gdSubtitle;
    }

    public void setGdSubtitle(String gdSubtitle) {
        this.gdSubtitle = gdSubtitle;
    }

    public String getGdRelationId() {
        return gdRelationId;
    }

    public void setGdRelationId(String gdRelationId) {
        this.gdRelationId = gdRelationId;
    }

    public String getGdJumpType() {
        return gdJumpType;
    }

    public void setGdJumpType(String gdJumpType) {
        this.gdJumpType = gdJumpType;
    }

    public String getGdStoreName() {
        return gdStoreName;
    }

    public void setGdStoreName(String gdStoreName) {
        this.gdStoreName = gdStoreName;
    }
}
