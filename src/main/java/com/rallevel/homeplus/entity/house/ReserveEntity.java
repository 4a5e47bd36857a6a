/*
 * Serializable pair of strings for a reservation amount and a unit price.
 */
package com.rallevel.homeplus.entity.house;

import java.io.Serializable;

public class ReserveEntity implements Serializable {

    public String reservationAmount;
    public String unitPrice;
}
