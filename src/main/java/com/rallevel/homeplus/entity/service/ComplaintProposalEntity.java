/*
 * Read-only summary of one submission. id and submitTime are longs, overallScore is an int, and
 * code, type, status, content and picturePath are Strings. The numbers read as 0 and the strings
 * as null when not populated.
 */
package com.rallevel.homeplus.entity.service;

public class ComplaintProposalEntity {
    private long id;
    private String code;
    private String type;
    private String status;
    private String content;
    private String picturePath;
    private long submitTime;
    private int overallScore;

    public long getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    public String getContent() {
        return content;
    }

    public String getPicturePath() {
        return picturePath;
    }

    public long getSubmitTime() {
        return submitTime;
    }

    public int getOverallScore() {
        return overallScore;
    }
}
