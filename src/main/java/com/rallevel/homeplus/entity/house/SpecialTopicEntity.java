/*
 * Serializable topic record with thirteen string fields, each public and also wrapped by a getter
 * and a setter. Because the fields are public, code can read or write them directly as well as
 * through the accessors, and both routes touch the same field.
 */
package com.rallevel.homeplus.entity.house;

import java.io.Serializable;

public class SpecialTopicEntity implements Serializable {

    public String id;
    public String activityId;
    public String title;
    public String shortTitle;
    public String description;
    public String template;
    public String typeImage;
    public String url;
    /**
     * isLink is a string rather than a boolean, so checks on it compare text and must allow null.
     */
    public String isLink;
    /**
     * roomNum is a string as well, so numeric use needs parsing and a null check.
     */
    public String roomNum;
    /**
     * shelvesId and goodsShelvesId are separate fields; nothing here links or checks them against
     * each other.
     */
    public String shelvesId;
    public String goodsShelvesId;
    public String goodsShelvesName;

    /**
     * Getters return the field as stored, with no null fallback.
     */
    public String getId() {
        return id;
    }

    /**
     * Setters store the reference as given, with no null or format check.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShortTitle() {
        return shortTitle;
    }

    public void setShortTitle(String shortTitle) {
        this.shortTitle = shortTitle;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public String getTypeImage() {
        return typeImage;
    }

    public void setTypeImage(String typeImage) {
        this.typeImage = typeImage;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIsLink() {
        return isLink;
    }

    public void setIsLink(String isLink) {
        this.isLink = isLink;
    }

    public String getRoomNum() {
        return roomNum;
    }

    public void setRoomNum(String roomNum) {
        this.roomNum = roomNum;
    }

    public String getShelvesId() {
        return shelvesId;
    }

    public void setShelvesId(String shelvesId) {
        this.shelvesId = shelvesId;
    }

    public String getGoodsShelvesId() {
        return goodsShelvesId;
    }

    public void setGoodsShelvesId(String goodsShelvesId) {
        this.goodsShelvesId = goodsShelvesId;
    }

    public String getGoodsShelvesName() {
        return goodsShelvesName;
    }

    public void setGoodsShelvesName(String goodsShelvesName) {
        this.goodsShelvesName = goodsShelvesName;
    }
}
