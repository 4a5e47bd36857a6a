/*
 * Wraps a single public billId string, null until assigned.
 */
package com.rallevel.homeplus.entity.service;

public class AmmeterPaymentEntity {
    public String billId;
}
