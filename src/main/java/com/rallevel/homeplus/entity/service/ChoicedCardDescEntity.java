/*
 * Read-only deduction total as a BigDecimal, plus a list of per-card ChoicedCardDescItemEntity
 * records; either is null when not populated.
 */
package com.rallevel.homeplus.entity.service;

import java.math.BigDecimal;
import java.util.List;

public class ChoicedCardDescEntity {
    private BigDecimal deduction;
    private List<ChoicedCardDescItemEntity> cardConsumeRecords;

    public BigDecimal getDeduction() {
        return deduction;
    }

    public List<ChoicedCardDescItemEntity> getCardConsumeRecords() {
        return cardConsumeRecords;
    }
}
