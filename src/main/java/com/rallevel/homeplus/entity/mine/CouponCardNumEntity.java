/*
 * Read-only set of five long counters, exposed through getters and never assigned in this class,
 * so each reads 0 unless filled reflectively.
 */
package com.rallevel.homeplus.entity.mine;

public class CouponCardNumEntity {
    private long noUseNum;
    private long usedNum;
    private long expiratNum;
    private long enabledCardNum;
    private long unabledCardNum;

    public long getNoUseNum() {
        return noUseNum;
    }

    public long getUsedNum() {
        return usedNum;
    }

    public long getExpiratNum() {
        return expiratNum;
    }

    public long getEnabledCardNum() {
        return enabledCardNum;
    }

    public long getUnabledCardNum() {
        return unabledCardNum;
    }
}
