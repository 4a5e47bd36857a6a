/*
 * Public mutable fields for one lease change record; applyDate is a java.util.Date, so holders can
 * change it in place.
 */
package com.rallevel.homeplus.entity.service;

import java.util.Date;

public class LeaseChangeEntity {
    public long id;
    public String changeCode;
    public String changeType;
    public String status;
    public String houseFullName;
    public String tenantName;
    public Date applyDate;
}
