/*
 * Read-only pair of strings, managerPersonName and loanContact1, null when not populated.
 */
package com.rallevel.homeplus.entity.service;

public class CancleInstallmentEntity {
    private String managerPersonName;
    private String loanContact1;

    public String getManagerPersonName() {
        return managerPersonName;
    }

    public String getLoanContact1() {
        return loanContact1;
    }
}
