/*
 * Mutable picture record with five text fields, each with a plain getter and setter. Being
 * Serializable without a declared serialVersionUID, its serialized form gets a computed id that
 * changes if the fields change. Setters store the given reference without checks, so null is
 * accepted.
 */
package com.rallevel.homeplus.entity.service;

import java.io.Serializable;

public class UpdatePictureEntity implements Serializable {
    private String path;
    private String subclass;
    private String aliyunAddress;
    private String picturePath;
    private String attachment;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getSubclass() {
        return subclass;
    }

    public void setSubclass(String subclass) {
        this.subclass = subclass;
    }

    public String getAliyunAddress() {
        return aliyunAddress;
    }

    public void setAliyunAddress(String aliyunAddress) {
        this.aliyunAddress = aliyunAddress;
    }

    public String getPicturePath() {
        return picturePath;
    }

    public void setPicturePath(String picturePath) {
        this.picturePath = picturePath;
    }

    public String getAttachment() {
        return attachment;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }
}
