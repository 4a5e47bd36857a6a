/*
 * Plain data holder with a getter and setter pair for each of its seven fields. All fields are
 * Strings except the Integer list customerId. Nothing is derived or checked, so values come back
 * exactly as they were set. It implements Serializable, so every field type it holds must stay
 * serializable for instances to be written out.
 */
package com.rallevel.homeplus.entity.mine;

import java.io.Serializable;
import java.util.List;

public class MyFaceEntity implements Serializable {

    private String applyStatus;
    private String code;
    /**
     * Despite the singular name this holds a list, and the getter returns the stored reference
     * itself, so changes made through it reach this object.
     */
    private List<Integer> customerId;
    private String errorMsg;
    private String message;
    private String openApprove;
    private String url;

    public String getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(String applyStatus) {
        this.applyStatus = applyStatus;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<Integer> getCustomerId() {
        return customerId;
    }

    public void setCustomerId(List<Integer> customerId) {
        this.customerId = customerId;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getOpenApprove() {
        return openApprove;
    }

    public void setOpenApprove(String openApprove) {
        this.openApprove = openApprove;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
