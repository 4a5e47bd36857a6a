/*
 * Holds one public BigDecimal unitPrice, null until assigned.
 */
package com.rallevel.homeplus.entity.service;

import java.math.BigDecimal;

public class AmmeterUnitpriceEntity {
    public BigDecimal unitPrice;
}
