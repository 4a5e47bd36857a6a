package com.rallevel.homeplus.event.city;

/**
 * Posted whenever a city is picked in the city list.
 */
public class CityChangeEvent2 {
    private final String cityName;
    private final String cityId;

    public CityChangeEvent2(String cityName, String cityId) {
        this.cityName = cityName;
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityId() {
        return cityId;
    }
}
