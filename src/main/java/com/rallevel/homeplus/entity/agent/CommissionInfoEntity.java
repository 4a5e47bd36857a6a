package com.rallevel.homeplus.entity.agent;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Holds a commission balance as a BigDecimal, so decimal amounts stay exact.
 */
public class CommissionInfoEntity implements Serializable {

    public BigDecimal balance;
}
