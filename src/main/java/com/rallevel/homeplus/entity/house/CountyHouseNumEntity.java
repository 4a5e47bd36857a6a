/*
 * A county code and name with a house count and coordinates, in public fields with no logic.
 */
package com.rallevel.homeplus.entity.house;

import java.io.Serializable;

public class CountyHouseNumEntity implements Serializable {

    public String countyCode;
    public String countyName;
    public int houseNum;
    public double latitude;
    public double longitude;
}
