package com.rallevel.homeplus.event.user;

import java.math.BigDecimal;

/**
 * Carries a new wallet balance (may be null), or asks the mine tab to reload its counts.
 */
public class BalanceEvent {
    public final boolean needRefresh;
    public final BigDecimal balance;

    public BalanceEvent(boolean needRefresh, BigDecimal balance) {
        this.needRefresh = needRefresh;
        this.balance = balance;
    }
}
