/*
 * Serializable address record: contact name and mobile, province, city, county and region ids and
 * names, a detail line, and a project id, name and alias. Every field is public and has a getter,
 * and every field except id also has a setter.
 */
package com.rallevel.homeplus.entity.mine;

import java.io.Serializable;

public class MyAddressEntity implements Serializable {
    /**
     * id has no setter, but because it is public it can still be assigned directly.
     */
    public String id;
    public String name;
    public String mobile;
    /**
     * Each place level stores its id and its name separately; nothing here keeps them in step, so
     * setting one leaves the other unchanged.
     */
    public String provinceId;
    public String provinceName;
    public String cityId;
    public String cityName;
    public String countyId;
    public String countyName;
    public String regionId;
    public String regionName;
    /**
     * Free-text line kept apart from the structured place levels above.
     */
    public String addressDetail;
    /**
     * The project fields are independent of the address fields above and are set separately.
     */
    public String projectId;
    public String projectName;
    public String projectAlias;

    /**
     * Getters return the field as stored, with no null fallback.
     */
    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Setters store the value as given, with no null or format check.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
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

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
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
}
