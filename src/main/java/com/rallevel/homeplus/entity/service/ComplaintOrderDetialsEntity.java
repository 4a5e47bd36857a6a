/*
 * Complaint detail record with scalar fields and two lists: followups of
 * ComplaintOrderDetailsItemEntity and pictures of ComplaintOrderDetailsPictureEntity. Everything
 * is read-only except followups.
 */
package com.rallevel.homeplus.entity.service;

import java.util.List;

public class ComplaintOrderDetialsEntity {
    private String code;
    private String type;
    private long creationDate;
    private String content;
    private String elaborate;
    private String result;
    private List<ComplaintOrderDetailsItemEntity> followups;
    private List<ComplaintOrderDetailsPictureEntity> pictures;

    public String getCode() {
        return code;
    }

    public String getType() {
        return type;
    }

    public long getCreationDate() {
        return creationDate;
    }

    public String getContent() {
        return content;
    }

    public String getElaborate() {
        return elaborate;
    }

    public String getResult() {
        return result;
    }

    public List<ComplaintOrderDetailsItemEntity> getFollowups() {
        return followups;
    }

    /**
     * Stores the given list reference rather than a copy, so passing null clears it and later
     * changes to the caller's list show through here.
     */
    public void setFollowups(List<ComplaintOrderDetailsItemEntity> followups) {
        this.followups = followups;
    }

    public List<ComplaintOrderDetailsPictureEntity> getPictures() {
        return pictures;
    }
}
