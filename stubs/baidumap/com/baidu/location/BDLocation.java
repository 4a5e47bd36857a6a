// Stand-in for the Baidu Location SDK (not served by any registry): only the members this app calls.
package com.baidu.location;

public class BDLocation {

    /** A fix from the network. */
    public static final int TypeNetWorkLocation = 161;
    /** No fix: nothing to locate with. */
    public static final int TypeCriteriaException = 62;

    private double latitude = Double.MIN_VALUE;
    private double longitude = Double.MIN_VALUE;
    private int locType;
    private Address address = new Address.Builder().build();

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

    public int getLocType() {
        return locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }

    public void setAddr(Address address) {
        this.address = address;
    }

    public Address getAddress() {
        return address;
    }

    public String getCountry() {
        return address.country;
    }

    public String getProvince() {
        return address.province;
    }

    public String getCity() {
        return address.city;
    }

    public String getStreet() {
        return address.street;
    }
}
