/*
 * Read-only follow-up entry with a long followupTime, content text, and a list of
 * ComplaintOrderDetialsPictureEntity pictures, each carrying only a picturePath string.
 */
package com.rallevel.homeplus.entity.service;

import java.util.List;

public class ComplaintOrderDetailsItemEntity {
    private long followupTime;
    private String content;
    private List<ComplaintOrderDetialsPictureEntity> pictures;

    public long getFollowupTime() {
        return followupTime;
    }

    public String getContent() {
        return content;
    }

    public List<ComplaintOrderDetialsPictureEntity> getPictures() {
        return pictures;
    }
}
