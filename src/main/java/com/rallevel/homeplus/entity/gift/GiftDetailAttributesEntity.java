/*
 * Holds one attributeValId String behind a getter and setter, null until set.
 */
package com.rallevel.homeplus.entity.gift;

import java.io.Serializable;

public class GiftDetailAttributesEntity implements Serializable {

    private String attributeValId;

    public String getAttributeValId() {
        return attributeValId;
    }

    public void setAttributeValId(String attributeValId) {
        this.attributeValId = attributeValId;
    }
}
