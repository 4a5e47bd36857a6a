/*
 * One commission record with amounts and names as Strings and three Date fields. The boolean
 * isShow is false until set. Being Serializable lets it be put into an Intent or Bundle as an
 * extra.
 */
package com.rallevel.homeplus.entity.agent;

import java.io.Serializable;
import java.util.Date;

public class CommissionDetailEntity implements Serializable {

    public String commissionType;
    public String amount;
    public String taxAmount;
    public String realAmount;
    public String customerName;
    public String mobileNum;
    public String projectName;
    public String rentAmount;
    public String totalAmount;
    public String rewardMethod;
    public String status;
    public Date time;
    public Date startDate;
    public Date endDate;
    public boolean isShow;
}
