/*
 * An attribute with an id, a name and its list of GiftDetailValueEntity values.
 */
package com.rallevel.homeplus.entity.gift;

import java.io.Serializable;
import java.util.List;

public class GiftDetailAttrListEntity implements Serializable {

    private String id;
    private String attrName;
    private List<GiftDetailValueEntity> valueList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAttrName() {
        return attrName;
    }

    public void setAttrName(String attrName) {
        this.attrName = attrName;
    }

    /**
     * Returns the stored list itself, null until set, so callers read and change the same list
     * this object holds.
     */
    public List<GiftDetailValueEntity> getValueList() {
        return valueList;
    }

    public void setValueList(List<GiftDetailValueEntity> valueList) {
        this.valueList = valueList;
    }
}
