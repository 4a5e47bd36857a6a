/*
 * Five text values describing a finished payment: product, transaction time, pay type, transaction
 * number and amount. Being Serializable, it can be passed through standard Java object
 * serialization.
 */
package com.rallevel.homeplus.entity.service;

import java.io.Serializable;

public class PaymentSuccessEntity implements Serializable {
    private String product;
    private String transactionTime;
    private String payType;
    private String transactionNumber;
    private String paymentAmount;

    /**
     * All five values are set once here and no setter exists, so an instance stays unchanged after
     * construction; null arguments pass through unchecked.
     */
    public PaymentSuccessEntity(String product, String transactionTime, String payType, String transactionNumber, String paymentAmount) {
        this.product = product;
        this.transactionTime = transactionTime;
        this.payType = payType;
        this.transactionNumber = transactionNumber;
        this.paymentAmount = paymentAmount;
    }

    public String getProduct() {
        return product;
    }

    public String getTransactionTime() {
        return transactionTime;
    }

    public String getPayType() {
        return payType;
    }

    public String getTransactionNumber() {
        return transactionNumber;
    }

    public String getPaymentAmount() {
        return paymentAmount;
    }
}
