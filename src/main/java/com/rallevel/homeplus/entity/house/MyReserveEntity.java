/*
 * Serializable reservation record with the bill id, status and flags as strings, the house name,
 * amount, a fail reason and two java.util.Date values.
 */
package com.rallevel.homeplus.entity.house;

import java.io.Serializable;
import java.util.Date;

public class MyReserveEntity implements Serializable {

    public String billId;
    public String status;
    public String isFlatShare;
    public String isReceipt;
    public String houseFullName;
    public String reservationAmount;
    public String failReason;
    public Date creationDate;
    public Date expectSignDate;
}
