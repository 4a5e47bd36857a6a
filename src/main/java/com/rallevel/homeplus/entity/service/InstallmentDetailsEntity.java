/*
 * Read-only installment record. It uses Strings for codes, link, house name, amounts, period and
 * interest, longs for the apply, loan start and loan end dates, and an int status. Unpopulated
 * longs and ints read as 0 and Strings as null, so a 0 date cannot be told apart from an absent
 * one.
 */
package com.rallevel.homeplus.entity.service;

public class InstallmentDetailsEntity {
    private String partnerCode;
    private String merchantsCode;
    private String stageCode;
    private String h5link;
    private String houseFullName;
    private long applyDate;
    private String loanAmount;
    private String period;
    private String loanInterest;
    private long loanStartDate;
    private long loanEndDate;
    private int status;
    private String serviceAmount;

    public String getPartnerCode() {
        return partnerCode;
    }

    public String getMerchantsCode() {
        return merchantsCode;
    }

    public String getStageCode() {
        return stageCode;
    }

    /**
     * h5link is returned exactly as stored and is not validated or parsed here.
     */
    public String getH5link() {
        return h5link;
    }

    public String getHouseFullName() {
        return houseFullName;
    }

    public long getApplyDate() {
        return applyDate;
    }

    public String getLoanAmount() {
        return loanAmount;
    }

    public String getPeriod() {
        return period;
    }

    public String getLoanInterest() {
        return loanInterest;
    }

    public long getLoanStartDate() {
        return loanStartDate;
    }

    public long getLoanEndDate() {
        return loanEndDate;
    }

    /**
     * status is a plain int, and this class defines no named values for it.
     */
    public int getStatus() {
        return status;
    }

    public String getServiceAmount() {
        return serviceAmount;
    }
}
