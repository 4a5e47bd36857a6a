/*
 * Public mutable record of one tenant: customer and tenant ids, name, gender, mobile, sign, status
 * and message.
 */
package com.rallevel.homeplus.entity.service;

public class TenantRecordEntity {
    public long customerId;
    public long tenantId;
    public String fullName;
    public String gender;
    public String mobileNum;
    public String sign;
    public String status;
    public String message;
}
