/*
 * Public fields for one lease's details: original start and end, cancel date with reason, new
 * start and end, all mutable java.util.Date values.
 */
package com.rallevel.homeplus.entity.service;

import java.util.Date;

public class LeaseDetailEntity {
    public String contractCode;
    public String houseFullName;
    public Date startDate;
    public Date endDate;
    public Date cancelDate;
    public String reason;
    public Date applyDate;
    public Date newStartDate;
    public Date newEndDate;
    public String fdescribe;
    public String status;
}
