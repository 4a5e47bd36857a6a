/*
 * Read-only card or coupon record whose private fields have getters only, except openBottomDesc,
 * which also has a setter. Amount, balance, deductibles and discount are strings, the dates are
 * longs and activated is an int.
 */
package com.rallevel.homeplus.entity.mine;

public class CardVolumeEntity {
    /**
     * No constructor or setter assigns these fields, so they keep their defaults unless filled
     * reflectively.
     */
    private String cardNo;
    private int activated;
    private long startDate;
    private long endDate;
    private boolean repeat;
    private boolean multipleUse;
    private boolean fixedAmount;
    private String amount;
    private String balance;
    private String deductibles;
    private String description;
    private String discount;
    private String usableProject;
    /**
     * The one mutable field; it starts false and can be changed through the setter below.
     */
    private boolean openBottomDesc;

    public String getCardNo() {
        return cardNo;
    }

    public int getActivated() {
        return activated;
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

    public String getAmount() {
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

    public boolean isOpenBottomDesc() {
        return openBottomDesc;
    }

    /**
     * The only setter in the class; it changes this flag and nothing else.
     */
    public void setOpenBottomDesc(boolean openBottomDesc) {
        this.openBottomDesc = openBottomDesc;
    }
}
