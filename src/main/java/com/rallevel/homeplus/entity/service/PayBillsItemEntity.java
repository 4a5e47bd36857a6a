/*
 * One fee line of a bill: fee type, BigDecimal amount and remark, all read-only and null unless
 * filled.
 */
package com.rallevel.homeplus.entity.service;

import java.math.BigDecimal;

public class PayBillsItemEntity {
    private String feeType;
    private BigDecimal amount;
    private String remark;

    public String getFeeType() {
        return feeType;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public String getRemark() {
        return remark;
    }
}
