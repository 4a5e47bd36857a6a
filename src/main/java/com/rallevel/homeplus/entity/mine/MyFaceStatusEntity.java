/*
 * Holds five String fields behind plain getters and setters, with no validation or derived values.
 * It does not implement Serializable, so Java object serialization rejects it as it stands.
 */
package com.rallevel.homeplus.entity.mine;

public class MyFaceStatusEntity {

    private String applyStatus;
    private String code;
    private String errorMsg;
    /**
     * The face link is kept in its own field, faceUrl, whereas MyFaceEntity calls the same kind of
     * value url.
     */
    private String faceUrl;
    private String message;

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

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
