/*
 * Holds two read-only text values; nothing here assigns them, so they default to null.
 */
package com.rallevel.homeplus.entity.service;

public class InstallmentInstroduceEntity {
    private String corpus;
    private String interest;

    public String getCorpus() {
        return corpus;
    }

    public String getInterest() {
        return interest;
    }
}
