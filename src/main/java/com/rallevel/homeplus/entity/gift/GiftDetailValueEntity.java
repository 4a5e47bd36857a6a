/*
 * One attribute value record carrying its own id, an attributeId, the value text and a
 * description; nothing here checks that attributeId matches any loaded attribute record.
 */
package com.rallevel.homeplus.entity.gift;

import java.io.Serializable;

public class GiftDetailValueEntity implements Serializable {

    public String id;
    /**
     * All four fields are public strings, so direct writes bypass the setters, which add no checks
     * in any case.
     */
    public String attributeId;
    public String attributeValue;
    public String attributeDesc;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAttributeId() {
        return attributeId;
    }

    public void setAttributeId(String attributeId) {
        this.attributeId = attributeId;
    }

    public String getAttributeValue() {
        return attributeValue;
    }

    public void setAttributeValue(String attributeValue) {
        this.attributeValue = attributeValue;
    }

    public String getAttributeDesc() {
        return attributeDesc;
    }

    public void setAttributeDesc(String attributeDesc) {
        this.attributeDesc = attributeDesc;
    }
}
