/*
 * Serializable public-field record of meter, contract and house identifiers. unitPrice is
 * BigDecimal, so decimal arithmetic on it stays exact. The remaining amounts are doubles, where
 * 0.1 + 0.2 gives 0.30000000000000004.
 */
package com.rallevel.homeplus.entity.service;

import java.io.Serializable;
import java.math.BigDecimal;

public class AmmeterRechargeEntity implements Serializable {
    public String id;
    public String uuid;
    public String contractId;
    public String contractCode;
    public String meterType;
    public String houseFullName;
    public String projectId;
    public String buildId;
    public BigDecimal unitPrice;
    public double remainElectricity;
    public double remainColdWater;
}
