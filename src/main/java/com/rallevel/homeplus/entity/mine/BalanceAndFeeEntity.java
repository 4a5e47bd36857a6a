/*
 * Holder of two BigDecimal amounts, balance and fee; unlike most classes here it is not
 * Serializable.
 */
package com.rallevel.homeplus.entity.mine;

import java.math.BigDecimal;

public class BalanceAndFeeEntity {
    public BigDecimal balance;
    public BigDecimal fee;
}
