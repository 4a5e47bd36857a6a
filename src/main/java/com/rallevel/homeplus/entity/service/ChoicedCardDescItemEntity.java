/*
 * Read-only record of one card's id, a long that is 0 by default, and its BigDecimal useAmount.
 */
package com.rallevel.homeplus.entity.service;

import java.math.BigDecimal;

public class ChoicedCardDescItemEntity {
    private long cardId;
    private BigDecimal useAmount;

    public long getCardId() {
        return cardId;
    }

    public BigDecimal getUseAmount() {
        return useAmount;
    }
}
