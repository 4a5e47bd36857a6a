/*
 * Public-field record of one community's detail: names, address, description text in plain and
 * HTML-replaced forms, links, phone, texts on nearby places, video links, a house type count, a
 * price range, coordinates, project ids, pictures, serve entries and tags.
 */
package com.rallevel.homeplus.entity.house;

import java.io.Serializable;
import java.util.List;

public class CommunityDetailEntity implements Serializable {

    public String projectType;
    public String buildName;
    public String buildAlias;
    public String buildAddr;
    /**
     * Distance is text, not a number, so sorting or comparing by it needs parsing.
     */
    public String distance;
    public String description;
    public String descriptionTitle;
    public String descriptionReplaceHtml;
    public String featureUrl;
    public String shareUrl;
    public String cImageUrl;
    public String cPhone;
    public String traffic;
    public String restaurant;
    public String entertainment;
    public String shop;
    public String other;
    public String videoUrl;
    public String videoImageUrl;
    public int houseTypeNumber;
    /**
     * minPrice and maxPrice are doubles that default to 0.0; no check keeps min below max.
     */
    public double minPrice;
    public double maxPrice;
    public double latitude;
    public double longitude;
    public List<Long> projectIds;
    public List<HousePicEntity> pictureList;
    public List<HouseServeEntity> serveVoList;
    public List<TagBean> tagList;

    public static class TagBean implements Serializable {

        public String tagName;
    }
}
