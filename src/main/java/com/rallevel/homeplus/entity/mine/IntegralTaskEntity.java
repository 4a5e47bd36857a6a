/*
 * Holder for one task: key, name, icon, type and detail strings, plus int oncePoints, count and
 * finishCount values.
 */
package com.rallevel.homeplus.entity.mine;

public class IntegralTaskEntity {
    public String eventKey;
    public String eventName;
    public String iconUrl;
    public String type;
    public String detail;
    public int oncePoints;
    public int count;
    public int finishCount;
}
