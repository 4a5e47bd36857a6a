/*
 * Four text values set once by the constructor, with no getters or setters. Code outside the class
 * can read them only through reflection-based mapping.
 */
package com.rallevel.homeplus.entity.service;

public class TenantInfo {
    private String customerId;
    private String relationship;
    private String reason;
    private String reasonDetail;

    public TenantInfo(String customerId, String relationship, String reason, String reasonDetail) {
        this.customerId = customerId;
        this.relationship = relationship;
        this.reason = reason;
        this.reasonDetail = reasonDetail;
    }
}
