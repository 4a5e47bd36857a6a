/*
 * Write-only request holder: eighteen private String fields, each with a setter and no getter, so
 * values set here can be read back only by reflection. Every field is a String, including amounts,
 * periods and dates, so no format or range is checked on assignment. Callers must supply values
 * already in the expected textual form.
 */
package com.rallevel.homeplus.entity.service;

public class H5ApplyLoanBean {
    private String userId;
    private String requestNo;
    private String partnerCode;
    private String platformNo;
    private String realName;
    private String idCardNo;
    private String mobile;
    private String amount;
    private String period;
    private String periodUnit;
    private String userType;
    private String workJob;
    private String industry;
    private String oldBillStartDate;
    private String oldBillEndDate;
    private String returnUrl;
    private String files;
    private String extend;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRequestNo(String requestNo) {
        this.requestNo = requestNo;
    }

    public void setPartnerCode(String partnerCode) {
        this.partnerCode = partnerCode;
    }

    public void setPlatformNo(String platformNo) {
        this.platformNo = platformNo;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Stores the text as given; an empty string or a non-numeric value is accepted unchanged.
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public void setPeriodUnit(String periodUnit) {
        this.periodUnit = periodUnit;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setWorkJob(String workJob) {
        this.workJob = workJob;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    /**
     * The two old bill dates are set independently, and nothing checks that the start comes before
     * the end.
     */
    public void setOldBillStartDate(String oldBillStartDate) {
        this.oldBillStartDate = oldBillStartDate;
    }

    public void setOldBillEndDate(String oldBillEndDate) {
        this.oldBillEndDate = oldBillEndDate;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    public void setFiles(String files) {
        this.files = files;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }
}
