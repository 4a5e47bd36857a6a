/*
 * Public long point counters plus a member name, with no logic.
 */
package com.rallevel.homeplus.entity.mine;

public class MyIntegralEntity {
    public long hisTotalPoints;
    public long memberId;
    public String memberName;
    public long totalPoints;
    public long usePoints;
}
