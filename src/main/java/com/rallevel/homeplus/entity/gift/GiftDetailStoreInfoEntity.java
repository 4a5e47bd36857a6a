/*
 * Holds the store shown on a gift detail: id, name, supplier name, logo, slogan, address,
 * coordinates and an int selfSupport value. Fields are private and reached only through accessors
 * that store and return values unchanged.
 */
package com.rallevel.homeplus.entity.gift;

import java.io.Serializable;

public class GiftDetailStoreInfoEntity implements Serializable {

    private String id;
    private String name;
    private String supplierName;
    private String logo;
    private String slogan;
    private String address;
    /**
     * Coordinates are primitive doubles that default to 0.0, so a store whose position was never
     * set reads as latitude 0, longitude 0 rather than null; selfSupport likewise reads as 0 when
     * unset.
     */
    private double latitude;
    private double longitude;
    private int selfSupport;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getSlogan() {
        return slogan;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getSelfSupport() {
        return selfSupport;
    }

    public void setSelfSupport(int selfSupport) {
        this.selfSupport = selfSupport;
    }
}
