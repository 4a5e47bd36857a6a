/*
 * Serializable county entry for a LinkageView list, giving countyname as its display text through
 * getText.
 */
package com.rallevel.homeplus.entity.house;

import com.rallevel.homeplus.weiget.LinkageView;

import java.io.Serializable;

public class LeaseAreaEntity implements Serializable, LinkageView.LinkageAdapter.LinkageItem {

    public long countyid;
    public String countyname;

    public LeaseAreaEntity() {
    }

    /**
     * Sets only the id, so getText returns null until countyname is assigned.
     */
    public LeaseAreaEntity(long countyid) {
        this.countyid = countyid;
    }

    @Override
    public String getText() {
        return countyname;
    }
}
