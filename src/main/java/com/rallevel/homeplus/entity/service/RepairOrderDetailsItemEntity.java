/*
 * One log entry of a repair order: time as a long, text content and its own list of pictures,
 * which may be null.
 */
package com.rallevel.homeplus.entity.service;

import java.util.List;

public class RepairOrderDetailsItemEntity {
    private long optDate;
    private String content;
    private List<RepairOrderDetailsPictureEntity> imageUrlVos;

    public long getOptDate() {
        return optDate;
    }

    public String getContent() {
        return content;
    }

    public List<RepairOrderDetailsPictureEntity> getImageUrlVos() {
        return imageUrlVos;
    }
}
