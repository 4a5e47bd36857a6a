/*
 * Holder for one points change: an int amount, a detail, a remark and a Date.
 */
package com.rallevel.homeplus.entity.mine;

import java.util.Date;

public class IntegralRecordEntity {
    public int pointsNum;
    public String detail;
    public String remark;
    public Date changeDate;
}
