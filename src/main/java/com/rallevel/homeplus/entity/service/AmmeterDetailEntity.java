/*
 * Public-field record with three double amounts, a source string, and Date, long and String time
 * fields.
 */
package com.rallevel.homeplus.entity.service;

import java.util.Date;

public class AmmeterDetailEntity {
    public String source;
    public double rechargeColdWater;
    public double rechargePower;
    public Date lastUpdateDate;
    public double consumed;
    public long updateTime;
    public String time;
}
