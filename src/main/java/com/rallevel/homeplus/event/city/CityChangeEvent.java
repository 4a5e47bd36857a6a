package com.rallevel.homeplus.event.city;

/**
 * Posted when the current city changed (chosen or located); cityId may be empty.
 */
public class CityChangeEvent {
    private final String cityName;
    private final String cityId;

    public CityChangeEvent(String cityName, String cityId) {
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
