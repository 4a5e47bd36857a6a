/*
 * Serializable city entry for a LinkageView list, giving cityname as its display text through
 * getText.
 */
package com.rallevel.homeplus.entity.house;

import com.rallevel.homeplus.weiget.LinkageView;

import java.io.Serializable;

public class LeaseCityEntity implements Serializable, LinkageView.LinkageAdapter.LinkageItem {

    public long cityid;
    public String cityname;

    public LeaseCityEntity() {
    }

    /**
     * Sets only the id, so getText returns null until cityname is assigned.
     */
    public LeaseCityEntity(long cityid) {
        this.cityid = cityid;
    }

    @Override
    public String getText() {
        return cityname;
    }
}
