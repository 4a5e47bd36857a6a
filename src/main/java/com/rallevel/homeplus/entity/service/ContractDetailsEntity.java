/*
 * Serializable, read-only contract detail record. Codes and names are Strings, the start, end and
 * cancel dates are longs, and the rent and deposit amounts are BigDecimal. Attachments sit one
 * level down, in an AttachmentList whose public rows list holds ContractDetailsEnclosureEntity
 * items. AttachmentList is Serializable, so the whole tree serializes together.
 */
package com.rallevel.homeplus.entity.service;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class ContractDetailsEntity implements Serializable {
    private long id;
    private String rentContractCode;
    private String houseFullName;
    private String roomNames;
    private String rentType;
    private String status;
    private String buildAddr;
    private long startDate;
    private long endDate;
    private long cancelDate;
    private String checkOutType;
    private String reason;
    private BigDecimal rentAmount;
    private BigDecimal depositAmount;
    /**
     * isSendMail is a public int with no accessors; it is read and assigned directly and is 0 by
     * default.
     */
    public int isSendMail;
    private AttachmentList attachmentList;

    public long getId() {
        return id;
    }

    public String getRentContractCode() {
        return rentContractCode;
    }

    public String getHouseFullName() {
        return houseFullName;
    }

    public String getRoomNames() {
        return roomNames;
    }

    public String getRentType() {
        return rentType;
    }

    public String getStatus() {
        return status;
    }

    public String getBuildAddr() {
        return buildAddr;
    }

    public long getStartDate() {
        return startDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public long getCancelDate() {
        return cancelDate;
    }

    public String getCheckOutType() {
        return checkOutType;
    }

    public String getReason() {
        return reason;
    }

    public BigDecimal getRentAmount() {
        return rentAmount;
    }

    public BigDecimal getDepositAmount() {
        return depositAmount;
    }

    public AttachmentList getAttachmentList() {
        return attachmentList;
    }

    /**
     * Its only member is the public rows list, so reaching attachments takes
     * getAttachmentList().rows, and either step may be null.
     */
    public static class AttachmentList implements Serializable {
        public List<ContractDetailsEnclosureEntity> rows;
    }
}
