/*
 * Serializable region entry for a LinkageView list, giving regionname as its display text through
 * getText.
 */
package com.rallevel.homeplus.entity.house;

import com.rallevel.homeplus.weiget.LinkageView;

import java.io.Serializable;

public class LeaseSmallAreaEntity implements Serializable, LinkageView.LinkageAdapter.LinkageItem {

    public long regionid;
    public String regionname;

    public LeaseSmallAreaEntity() {
    }

    /**
     * Sets only the id, so getText returns null until regionname is assigned.
     */
    public LeaseSmallAreaEntity(long regionid) {
        this.regionid = regionid;
    }

    @Override
    public String getText() {
        return regionname;
    }
}
