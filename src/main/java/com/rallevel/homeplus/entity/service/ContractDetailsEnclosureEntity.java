/*
 * Serializable, read-only attachment descriptor with three strings, including fileType. It is the
 * row type used in ContractDetailsEntity.AttachmentList.
 */
package com.rallevel.homeplus.entity.service;

import java.io.Serializable;

public class ContractDetailsEnclosureEntity implements Serializable {
    private String attachment;
    private String aliyunAddress;
    private String fileType;

    public String getAttachment() {
        return attachment;
    }

    public String getAliyunAddress() {
        return aliyunAddress;
    }

    public String getFileType() {
        return fileType;
    }
}
