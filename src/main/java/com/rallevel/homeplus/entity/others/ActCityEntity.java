/*
 * Serializable city record with public fields. Only sortLetters has a setter, so it can also be
 * assigned after loading.
 */
package com.rallevel.homeplus.entity.others;

import java.io.Serializable;

public class ActCityEntity implements Serializable {
    public String cityId;
    public String cityCode;
    public String cityName;
    public String sortLetters;

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
