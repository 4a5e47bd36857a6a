/*
 * One payment record: id, receipt date as a long, bill and receipt amounts as BigDecimal, two int
 * invoice flags and a failure reason text.
 */
package com.rallevel.homeplus.entity.service;

import java.math.BigDecimal;

public class PaymentRecordEntity {
    private long id;
    private long receiptDate;
    private BigDecimal billAmount;
    private BigDecimal receiptAmount;
    /**
     * Both invoice flags are ints, not booleans, and default to 0 when absent.
     */
    private int isCanLookInvoice;
    private int isCanOpenInvoice;
    private String inoviceFailReason;

    public long getId() {
        return id;
    }

    public long getReceiptDate() {
        return receiptDate;
    }

    public BigDecimal getBillAmount() {
        return billAmount;
    }

    public BigDecimal getReceiptAmount() {
        return receiptAmount;
    }

    public int getIsCanLookInvoice() {
        return isCanLookInvoice;
    }

    public int getIsCanOpenInvoice() {
        return isCanOpenInvoice;
    }

    public String getInoviceFailReason() {
        return inoviceFailReason;
    }
}
