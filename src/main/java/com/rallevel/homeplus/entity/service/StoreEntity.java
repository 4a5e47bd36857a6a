/*
 * One building listing: private id and alias with getters, plus public image, distance, price,
 * property type, house type count and a tag list. Each tag is a TagBean holding a single name.
 */
package com.rallevel.homeplus.entity.service;

import java.util.List;

public class StoreEntity {
    private long buildId;
    private String buildAlias;
    public String cImageUrl;
    public String distance;
    /**
     * price is a primitive double, so a missing price reads as 0.0.
     */
    public double price;
    public String propertyType;
    public int houseTypeNumber;
    public List<TagBean> tagList;

    public long getBuildId() {
        return buildId;
    }

    public String getBuildAlias() {
        return buildAlias;
    }

    public static class TagBean {
        public String tagName;
    }
}
