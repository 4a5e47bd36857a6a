package com.rallevel.homeplus.entity.agent;

import java.io.Serializable;
import java.util.Date;

/**
 * A customer's contract with its rent and commission figures. Every field is a String except
 * signDate, so amounts and the start and end dates arrive as text.
 */
public class CustomerContractEntity implements Serializable {

    public String rewardMethod;
    public String projectName;
    public String monthRent;
    public String totalRent;
    public String startDate;
    public String endDate;
    public String recCommission;
    public String guideCommission;
    public String commissionStatus;
    public String totalCommission;
    public Date signDate;
}
