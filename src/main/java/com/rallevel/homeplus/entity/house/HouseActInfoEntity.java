/*
 * Public-field record with ids, a theme, text and image links, and three times held as boxed Long,
 * so each may be null rather than 0.
 */
package com.rallevel.homeplus.entity.house;

import java.io.Serializable;

public class HouseActInfoEntity implements Serializable {

    public String id;
    public String shelfId;
    public String theme;
    public String introduce;
    public String appImageUrl;
    public String activityUrl;
    public String shareImageUrl;
    public String shareSummary;
    public Long currentDate;
    public Long startDate;
    public Long endDate;
}
