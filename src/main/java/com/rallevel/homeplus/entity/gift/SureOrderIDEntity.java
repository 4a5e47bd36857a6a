/*
 * The result of a confirmed order: its id and three amount strings.
 */
package com.rallevel.homeplus.entity.gift;

import java.io.Serializable;

public class SureOrderIDEntity implements Serializable {

    public String id;
    /**
     * Amounts stay text; nothing here checks how payAmount relates to totalAmount and saleAmount,
     * so callers that show or compare them must parse them and handle null.
     */
    public String totalAmount;
    public String saleAmount;
    public String payAmount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getSaleAmount() {
        return saleAmount;
    }

    public void setSaleAmount(String saleAmount) {
        this.saleAmount = saleAmount;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }
}
