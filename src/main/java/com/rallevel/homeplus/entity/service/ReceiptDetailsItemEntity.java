/*
 * An attachment name paired with its stored address, both read-only text.
 */
package com.rallevel.homeplus.entity.service;

public class ReceiptDetailsItemEntity {
    private String attachment;
    private String aliyunAddress;

    public String getAttachment() {
        return attachment;
    }

    public String getAliyunAddress() {
        return aliyunAddress;
    }
}
