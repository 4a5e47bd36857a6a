/*
 * Serializable pair of strings: a result type and a reservation info status.
 */
package com.rallevel.homeplus.entity.house;

import java.io.Serializable;

public class QueryLeaseBean implements Serializable {

    public String resultType;
    public String reservationInfoStatus;
}
