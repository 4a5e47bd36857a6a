/*
 * Serializable holder for one string id, with no other state.
 */
package com.rallevel.homeplus.entity.house;

import java.io.Serializable;

public class LeaseCustomerEntity implements Serializable {

    public String id;
}
