/*
 * Serializable profile record for one user that mixes private fields behind accessors with public
 * fields read and written directly. Of the private fields, only userId, alias, mobile, email,
 * idCard, education, schoolName, enrolDate and token have setters, so the others change only
 * through reflective population or deserialization. Because it is Serializable, a whole instance
 * can be handed between components as one object.
 */
package com.rallevel.homeplus.entity.mine;

import java.io.Serializable;

public class UserDataEntity implements Serializable {
    private String id;
    private String userId;
    private String customerId;
    private String customerName;
    private String name;
    private String alias;
    private String mobile;
    private String email;
    private String image;
    private String gender;
    private String birthday;
    private String emotion;
    private String pkDna;
    private String idCard;
    private String idType;
    /**
     * authType has no accessor, so code reads and assigns this public field directly.
     */
    public String authType;
    /**
     * Public, and also given a setter in setIsAuthentication, but it has no getter, so reads go
     * through the field itself.
     */
    public String isAuthentication;
    /**
     * isBroker, isHpEmp and dataFinish are ints with getters only; an absent value reads as 0, not
     * null.
     */
    private int isBroker;
    private int isHpEmp;
    private int dataFinish;
    /**
     * These three public int flags default to 0 and have no accessors.
     */
    public int educationFinish;
    public int industryFinish;
    public int interesetFinish;
    private String education;
    private String schoolName;
    /**
     * From here the education and work fields alternate between private ones with accessors and
     * public ones used directly.
     */
    public String specialty;
    private String enrolDate;
    public String graduationDate;
    public String industry;
    public String vocation;
    public String company;
    public String workCityId;
    public String workCountyId;
    public String workRegionId;
    public String workAddress;
    public String workDetailAddress;
    public String type;
    public String wxAppUnionID;
    public String qqAppUserID;
    public String weiboAppUserID;
    private String token;

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getName() {
        return name;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getImage() {
        return image;
    }

    public String getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getEmotion() {
        return emotion;
    }

    public String getPkDna() {
        return pkDna;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getIdType() {
        return idType;
    }

    public void setIsAuthentication(String isAuthentication) {
        this.isAuthentication = isAuthentication;
    }

    public int getIsBroker() {
        return isBroker;
    }

    public int getIsHpEmp() {
        return isHpEmp;
    }

    public int getDataFinish() {
        return dataFinish;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getEnrolDate() {
        return enrolDate;
    }

    public void setEnrolDate(String enrolDate) {
        this.enrolDate = enrolDate;
    }

    /**
     * token can be written but has no getter, so once set it can leave the object only through
     * serialization or reflection.
     */
    public void setToken(String token) {
        this.token = token;
    }
}
