/*
 * Read-only pair of BigDecimal totals, one for assistance and one for signed contracts, exposed
 * only through getters.
 */
package com.rallevel.homeplus.entity.mine;

import java.math.BigDecimal;

public class MyCouponDetail {
    private BigDecimal assistanceTotal;
    private BigDecimal signContractTotal;

    public BigDecimal getAssistanceTotal() {
        return assistanceTotal;
    }

    public BigDecimal getSignContractTotal() {
        return signContractTotal;
    }
}
