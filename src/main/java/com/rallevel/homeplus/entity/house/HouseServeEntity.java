/*
 * Serializable pair of a service name and a remark string.
 */
package com.rallevel.homeplus.entity.house;

import java.io.Serializable;

public class HouseServeEntity implements Serializable {

    public String serviceName;
    public String remark;
}
