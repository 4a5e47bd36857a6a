/*
 * Collects the data for submitting a gift order: store goods and count, detail text, a door-time
 * window, a delivery count, project and activity ids, receiver name, mobile and address split into
 * province, city, county and region ids and names, project name and alias, five amounts, check-in
 * and check-out dates, and a separate contact name and mobile. Every field is a public String with
 * plain accessors, so the class does no parsing, validation or calculation; whoever fills it
 * decides the formats.
 */
package com.rallevel.homeplus.entity.gift;

import java.io.Serializable;

public class GiftDetailaAddOrderEntity implements Serializable {

    public String storeGoodsId;
    /**
     * Count is text, not an int; nothing checks that it is a positive number, so a caller
     * computing totals from it must parse it and handle null.
     */
    public String count;
    public String detail;
    /**
     * The start and end of the window are independent strings; no check keeps the start before the
     * end.
     */
    public String doorTimeStart;
    public String doorTimeEnd;
    /**
     * Separate from count; nothing here relates the two values.
     */
    public String deliveryCount;
    /**
     * homeProjectId and projectId are distinct fields, and setting one never fills the other.
     */
    public String homeProjectId;
    public String activityId;
    /**
     * The receiver name and mobile here are independent of contactName and contactMobile further
     * down; no code copies values between the two pairs.
     */
    public String name;
    public String mobile;
    public String addressDetail;
    /**
     * Each address level stores an id and a name apart; nothing checks that a name matches its id,
     * so the pair can disagree if only one of them is updated.
     */
    public String provinceId;
    public String provinceName;
    public String cityId;
    public String cityName;
    public String countyId;
    public String countyName;
    /**
     * The region pair is a fourth level alongside province, city and county, with the same
     * unchecked id and name pairing.
     */
    public String regionId;
    public String regionName;
    /**
     * projectAlias is kept apart from projectName, and nothing derives one from the other.
     */
    public String projectId;
    public String projectName;
    public String projectAlias;
    /**
     * The five amounts are strings with no computed link: payAmount is not derived here from
     * totalAmount minus the sale amounts, so any such relation has to be kept by whoever fills the
     * object.
     */
    public String totalAmount;
    public String saleAmount;
    public String saleActivityAmount;
    public String saleCardAmount;
    public String payAmount;
    /**
     * Dates are plain strings in whatever format the caller chooses; check-out is not checked to
     * fall after check-in.
     */
    public String checkInDate;
    public String checkOutDate;
    public String contactName;
    public String contactMobile;

    public String getStoreGoodsId() {
        return storeGoodsId;
    }

    public void setStoreGoodsId(String storeGoodsId) {
        this.storeGoodsId = storeGoodsId;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getDoorTimeStart() {
        return doorTimeStart;
    }

    public void setDoorTimeStart(String doorTimeStart) {
        this.doorTimeStart = doorTimeStart;
    }

    public String getDoorTimeEnd() {
        return doorTimeEnd;
    }

    public void setDoorTimeEnd(String doorTimeEnd) {
        this.doorTimeEnd = doorTimeEnd;
    }

    public String getDeliveryCount() {
        return deliveryCount;
    }

    public void setDeliveryCount(String deliveryCount) {
        this.deliveryCount = deliveryCount;
    }

    public String getHomeProjectId() {
        return homeProjectId;
    }

    public void setHomeProjectId(String homeProjectId) {
        this.homeProjectId = homeProjectId;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCountyId() {
        return countyId;
    }

    public void setCountyId(String countyId) {
        this.countyId = countyId;
    }

    public String getCountyName() {
        return countyName;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getProjectAlias() {
        return projectAlias;
    }

    public void setProjectAlias(String projectAlias) {
        this.projectAlias = projectAlias;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getSaleAmount() {
        return saleAmount;
    }

    public void setSaleAmount(String saleAmount) {
        this.saleAmount = saleAmount;
    }

    public String getSaleActivityAmount() {
        return saleActivityAmount;
    }

    public void setSaleActivityAmount(String saleActivityAmount) {
        this.saleActivityAmount = saleActivityAmount;
    }

    public String getSaleCardAmount() {
        return saleCardAmount;
    }

    public void setSaleCardAmount(String saleCardAmount) {
        this.saleCardAmount = saleCardAmount;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getCheckInDate() {
        return checkInDate;
    }

    public void setCheckInDate(String checkInDate) {
        this.checkInDate = checkInDate;
    }

    public String getCheckOutDate() {
        return checkOutDate;
    }

    public void setCheckOutDate(String checkOutDate) {
        this.checkOutDate = checkOutDate;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactMobile() {
        return contactMobile;
    }

    public void setContactMobile(String contactMobile) {
        this.contactMobile = contactMobile;
    }
}
