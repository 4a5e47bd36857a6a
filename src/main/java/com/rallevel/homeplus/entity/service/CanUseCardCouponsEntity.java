/*
 * Serializable card or coupon record. Most fields are read-only and stay as populated. canChoice,
 * checked and openBottomDesc have setters, so callers can change them after loading, and all three
 * default to false.
 */
package com.rallevel.homeplus.entity.service;

import java.io.Serializable;

public class CanUseCardCouponsEntity implements Serializable {
    /**
     * id, startDate and endDate are longs that read as 0 when unset, so a missing date cannot be
     * told apart from a zero one.
     */
    private long id;
    private String cardNo;
    /**
     * activated is an int and isProjectUse is a String, so neither is a boolean; they are compared
     * in their own types.
     */
    private int activated;
    private String isProjectUse;
    private long startDate;
    private long endDate;
    private boolean repeat;
    private boolean multipleUse;
    private boolean fixedAmount;
    /**
     * amount is a double, while balance, deductibles and discount are Strings, so they must be
     * parsed before any arithmetic with amount.
     */
    private double amount;
    private String balance;
    private String deductibles;
    private String description;
    private String discount;
    private String usableProject;
    /**
     * These three flags are the only mutable state. Their setters only assign, so toggling one
     * leaves every other field unchanged.
     */
    private boolean canChoice;
    private boolean checked;
    private boolean openBottomDesc;

    public long getId() {
        return id;
    }

    public String getCardNo() {
        return cardNo;
    }

    public int getActivated() {
        return activated;
    }

    public String getIsProjectUse() {
        return isProjectUse;
    }

    public long getStartDate() {
        return startDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public boolean isRepeat() {
        return repeat;
    }

    public boolean isMultipleUse() {
        return multipleUse;
    }

    public boolean isFixedAmount() {
        return fixedAmount;
    }

    public double getAmount() {
        return amount;
    }

    public String getBalance() {
        return balance;
    }

    public String getDeductibles() {
        return deductibles;
    }

    public String getDescription() {
        return description;
    }

    public String getDiscount() {
        return discount;
    }

    public String getUsableProject() {
        return usableProject;
    }

    public boolean isCanChoice() {
        return canChoice;
    }

    public void setCanChoice(boolean canChoice) {
        this.canChoice = canChoice;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isOpenBottomDesc() {
        return openBottomDesc;
    }

    public void setOpenBottomDesc(boolean openBottomDesc) {
        this.openBottomDesc = openBottomDesc;
    }
}
