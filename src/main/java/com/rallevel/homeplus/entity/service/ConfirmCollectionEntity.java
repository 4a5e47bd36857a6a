/*
 * Serializable collection summary holding a project id, the bill ids as one String, three
 * BigDecimal amounts, a trade date, and a list of per-fee ConfirmCollectionItemEntity rows that
 * are Serializable too. Only tradeDate has a setter, so it is the only field callers can change
 * after loading.
 */
package com.rallevel.homeplus.entity.service;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class ConfirmCollectionEntity implements Serializable {
    private String projectId;
    private String billIds;
    private BigDecimal billAmount;
    private BigDecimal receiptedAmount;
    private BigDecimal realTotalAmount;
    private String tradeDate;
    private List<ConfirmCollectionItemEntity> receiptItems;

    public String getProjectId() {
        return projectId;
    }

    public String getBillIds() {
        return billIds;
    }

    public BigDecimal getBillAmount() {
        return billAmount;
    }

    public BigDecimal getReceiptedAmount() {
        return receiptedAmount;
    }

    public BigDecimal getRealTotalAmount() {
        return realTotalAmount;
    }

    public String getTradeDate() {
        return tradeDate;
    }

    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }

    public List<ConfirmCollectionItemEntity> getReceiptItems() {
        return receiptItems;
    }
}
