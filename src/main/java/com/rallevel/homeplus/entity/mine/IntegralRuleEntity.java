/*
 * Holder for a single content string with no other state.
 */
package com.rallevel.homeplus.entity.mine;

public class IntegralRuleEntity {
    public String content;
}
