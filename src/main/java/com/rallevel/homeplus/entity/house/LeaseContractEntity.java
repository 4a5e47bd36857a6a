/*
 * Serializable form state for a lease contract: rent type, bill day, long start and end times,
 * work and education details, FlexValuesEntity choices, the chosen payment mode, the work city,
 * county and region, and a tenant list.
 */
package com.rallevel.homeplus.entity.house;

import com.rallevel.homeplus.entity.others.FlexValuesEntity;
import java.io.Serializable;
import java.util.ArrayList;

public class LeaseContractEntity implements Serializable {

    public int rentType;
    public int billDate;
    public long startDate;
    public long endDate;
    public String houseImg;
    public String company;
    public String workAddress;
    public String workDetailAddress;
    public String schoolName;
    public String majorName;
    public String eduStartTime;
    public String eduEndTime;
    public FlexValuesEntity payMonth;
    public FlexValuesEntity industry;
    public FlexValuesEntity vocation;
    public FlexValuesEntity education;
    public PaidModeEntity chargePaidId;
    public LeaseCityEntity workCityId;
    public LeaseAreaEntity workCountyId;
    public LeaseSmallAreaEntity workRegionId;
    /**
     * Starts as an empty list rather than null, so tenants can be added straight after
     * construction.
     */
    public ArrayList<TenantEntity> tenantCustomerList = new ArrayList<>();
}
