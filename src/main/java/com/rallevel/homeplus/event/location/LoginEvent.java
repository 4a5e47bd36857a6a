/*
 * The constructor fixes the city and area names and ids in final fields, so subscribers cannot
 * change them once the event is posted. Four more string fields are not final and have getters,
 * but no member of this class assigns them.
 */
package com.rallevel.homeplus.event.location;

/**
 * Posted when a city and area (project) were chosen; sign and tokens stay null for it.
 */
public class LoginEvent {
    private final String cityName;
    private final String cityId;
    private final String areaName;
    private final String areaId;
    private String sign;
    private String lpToken;
    private String csToken;
    private String weTokenUpdated;

    /**
     * No argument is checked, so a null name or id reaches subscribers unchanged.
     */
    public LoginEvent(String cityName, String cityId, String areaName, String areaId) {
        this.cityName = cityName;
        this.cityId = cityId;
        this.areaName = areaName;
        this.areaId = areaId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityId() {
        return cityId;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getSign() {
        return sign;
    }

    public String getLpToken() {
        return lpToken;
    }

    public String getCsToken() {
        return csToken;
    }

    public String getWeTokenUpdated() {
        return weTokenUpdated;
    }
}
