/*
 * Read-only assistance record with three long ids, a cycle name, a status string, long start and
 * end times, an int assistance value and a BigDecimal coupon value.
 */
package com.rallevel.homeplus.entity.mine;

import java.math.BigDecimal;

public class MyAssistanceEntity {
    /**
     * No constructor or setter assigns any field, so each keeps its default unless filled
     * reflectively.
     */
    private long activityId;
    private long assistanceId;
    private long installmentId;
    private String cycleName;
    private String status;
    private long startDate;
    private long endDate;
    private int assistanceValue;
    /**
     * BigDecimal keeps the amount exact; it starts null, since nothing here assigns it.
     */
    private BigDecimal couponValue;

    public long getActivityId() {
        return activityId;
    }

    public long getAssistanceId() {
        return assistanceId;
    }

    public long getInstallmentId() {
        return installmentId;
    }

    public String getCycleName() {
        return cycleName;
    }

    public String getStatus() {
        return status;
    }

    public long getStartDate() {
        return startDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public int getAssistanceValue() {
        return assistanceValue;
    }

    public BigDecimal getCouponValue() {
        return couponValue;
    }
}
