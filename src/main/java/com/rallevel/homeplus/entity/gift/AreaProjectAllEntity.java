/*
 * A project with its alias, short name and the ids and names of its province, city, county and
 * region, plus a projectArray of AreaProjectEntity. AreaProjectEntity has the same twelve String
 * fields but no list, so the nesting goes one level deep. Every accessor only reads or writes its
 * field, with no checks or conversion.
 */
package com.rallevel.homeplus.entity.gift;

import java.io.Serializable;
import java.util.List;

public class AreaProjectAllEntity implements Serializable {

    /**
     * Each area level has its id and name kept as separate Strings; setting one leaves the other
     * unchanged.
     */
    private String projectId;
    private String projectName;
    private String projectAlias;
    private String projectShortName;
    private String provinceId;
    private String provinceName;
    private String cityId;
    private String cityName;
    private String countyId;
    private String countyName;
    private String regionId;
    private String regionName;
    /**
     * Null until set; no accessor creates an empty list in its place.
     */
    private List<AreaProjectEntity> projectArray;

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

    public String getProjectShortName() {
        return projectShortName;
    }

    public void setProjectShortName(String projectShortName) {
        this.projectShortName = projectShortName;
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

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes through it show up in
     * this object.
     */
    public List<AreaProjectEntity> getProjectArray() {
        return projectArray;
    }

    /**
     * Keeps the reference it is given, null included, without copying it.
     */
    public void setProjectArray(List<AreaProjectEntity> projectArray) {
        this.projectArray = projectArray;
    }
}
