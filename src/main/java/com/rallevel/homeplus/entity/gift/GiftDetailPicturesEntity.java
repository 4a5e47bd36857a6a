/*
 * Wraps a single picture link string for a gift detail's picture list, with plain accessors.
 */
package com.rallevel.homeplus.entity.gift;

import java.io.Serializable;

public class GiftDetailPicturesEntity implements Serializable {

    private String picUrl;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
