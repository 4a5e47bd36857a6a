/*
 * Serializable per-fee row with a feeCode and two BigDecimal amounts, amount and receiptedAmount,
 * which keep their decimal digits exact when summed.
 */
package com.rallevel.homeplus.entity.service;

import java.io.Serializable;
import java.math.BigDecimal;

public class ConfirmCollectionItemEntity implements Serializable {
    private String feeCode;
    private BigDecimal amount;
    private BigDecimal receiptedAmount;

    public String getFeeCode() {
        return feeCode;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public BigDecimal getReceiptedAmount() {
        return receiptedAmount;
    }
}
