/*
 * Serializable room row holding the name, rent and tenant details as strings, with leaseStartDate
 * as a long.
 */
package com.rallevel.homeplus.entity.house;

import java.io.Serializable;

public class HouseRoomEntity implements Serializable {

    public String roomName;
    public String standardRentAmount;
    public String tenantSex;
    public String tenantBirthday;
    public long leaseStartDate;
}
