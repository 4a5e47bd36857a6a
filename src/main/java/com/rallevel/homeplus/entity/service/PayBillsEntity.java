/*
 * One bill with its header data, amounts, status, an instalment flag and its fee items. All fields
 * but open are private with getters only, so they keep defaults unless filled by reflection. open
 * is the single value callers can change.
 */
package com.rallevel.homeplus.entity.service;

import java.math.BigDecimal;
import java.util.List;

public class PayBillsEntity {
    private long id;
    private String houseFullName;
    private String billCode;
    private String contractCode;
    private String rentName;
    private long billDate;
    private long startDate;
    private long endDate;
    /**
     * Both amounts are BigDecimal and may be null; the outstanding part is
     * totalAmount.subtract(receiptAmount), which throws on a null operand.
     */
    private BigDecimal totalAmount;
    private BigDecimal receiptAmount;
    private String billStatus;
    /**
     * An int flag rather than a boolean, so callers compare it against specific numbers.
     */
    private int ifBillInstallment;
    /**
     * The list of fee lines for this bill; it is null when never filled, so iterate only after a
     * null check.
     */
    private List<PayBillsItemEntity> billItems;
    /**
     * The only field with a setter; it is not part of the bill data and starts false.
     */
    private boolean open;

    public long getId() {
        return id;
    }

    public String getHouseFullName() {
        return houseFullName;
    }

    public String getBillCode() {
        return billCode;
    }

    public String getContractCode() {
        return contractCode;
    }

    public String getRentName() {
        return rentName;
    }

    public long getBillDate() {
        return billDate;
    }

    public long getStartDate() {
        return startDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public BigDecimal getReceiptAmount() {
        return receiptAmount;
    }

    public String getBillStatus() {
        return billStatus;
    }

    public int getIfBillInstallment() {
        return ifBillInstallment;
    }

    public List<PayBillsItemEntity> getBillItems() {
        return billItems;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
