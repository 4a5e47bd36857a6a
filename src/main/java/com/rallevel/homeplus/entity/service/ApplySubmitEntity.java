/*
 * Mutable holder of three code strings, industryCode, workCode and managerCode, each with a getter
 * and setter. Nothing is validated, so empty or null codes are stored as given.
 */
package com.rallevel.homeplus.entity.service;

public class ApplySubmitEntity {
    private String industryCode;
    private String workCode;
    private String managerCode;

    public String getIndustryCode() {
        return industryCode;
    }

    public void setIndustryCode(String industryCode) {
        this.industryCode = industryCode;
    }

    public String getWorkCode() {
        return workCode;
    }

    public void setWorkCode(String workCode) {
        this.workCode = workCode;
    }

    public String getManagerCode() {
        return managerCode;
    }

    public void setManagerCode(String managerCode) {
        this.managerCode = managerCode;
    }
}
