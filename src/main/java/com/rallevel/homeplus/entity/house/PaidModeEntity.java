/*
 * Serializable payment-mode option with an id and a charge name.
 */
package com.rallevel.homeplus.entity.house;

import java.io.Serializable;

public class PaidModeEntity implements Serializable {

    public String id;
    public String chargeName;
}
