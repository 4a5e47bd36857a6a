/*
 * Read-only bundle of the request fields for an instalment application: request and partner
 * identifiers, applicant identity and mobile, amount and period with its unit, job details, old
 * bill dates, return address, files and an h5link. Every value is a String, including amount and
 * period, so callers must parse them before doing arithmetic. Nothing here assigns the fields, so
 * they stay null unless filled by reflection. Being Serializable without a declared
 * serialVersionUID, its serialized form gets a computed id that changes whenever fields are added
 * or removed.
 */
package com.rallevel.homeplus.entity.service;

import java.io.Serializable;

public class InstallmentSubmitBackEntity implements Serializable {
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
    /**
     * files is a single String, not a list; any splitting into several files happens outside this
     * class.
     */
    private String files;
    private String h5link;

    public String getRequestNo() {
        return requestNo;
    }

    public String getPartnerCode() {
        return partnerCode;
    }

    public String getPlatformNo() {
        return platformNo;
    }

    public String getRealName() {
        return realName;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAmount() {
        return amount;
    }

    public String getPeriod() {
        return period;
    }

    public String getPeriodUnit() {
        return periodUnit;
    }

    public String getUserType() {
        return userType;
    }

    public String getWorkJob() {
        return workJob;
    }

    public String getIndustry() {
        return industry;
    }

    public String getOldBillStartDate() {
        return oldBillStartDate;
    }

    public String getOldBillEndDate() {
        return oldBillEndDate;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public String getFiles() {
        return files;
    }

    public String getH5link() {
        return h5link;
    }
}
