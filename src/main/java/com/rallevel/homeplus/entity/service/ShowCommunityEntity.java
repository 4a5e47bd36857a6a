/*
 * Public mutable counters and fields for one community post; ups, commentCount and views start at
 * 0.
 */
package com.rallevel.homeplus.entity.service;

public class ShowCommunityEntity {
    public long id;
    public String title;
    public String channel;
    public String typeImg;
    public String activityId;
    public String activityStatus;
    public String activityUrl;
    public String requiredFieldFlag;
    public int ups;
    public int commentCount;
    public int views;
}
