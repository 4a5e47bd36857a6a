/*
 * One building record: id, name, address, a rentAmountDemand double and coordinates, all public
 * fields with no logic.
 */
package com.rallevel.homeplus.entity.house;

import java.io.Serializable;

public class CountyHouseEntity implements Serializable {

    public long buildId;
    public String buildName;
    public String buildAddr;
    public double rentAmountDemand;
    public double latitude;
    public double longitude;
}
