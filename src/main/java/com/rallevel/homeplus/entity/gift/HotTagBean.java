/*
 * A search tag with a display name, a code and a selected flag that can be toggled in place
 * through its setter.
 */
package com.rallevel.homeplus.entity.gift;

import java.io.Serializable;

public class HotTagBean implements Serializable {

    private String tagName;
    private String tagCode;
    private boolean selected;

    /**
     * Leaves both strings null and selected false.
     */
    public HotTagBean() {
    }

    public HotTagBean(String tagName, String tagCode, boolean selected) {
        this.tagName = tagName;
        this.tagCode = tagCode;
        this.selected = selected;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getTagCode() {
        return tagCode;
    }

    public void setTagCode(String tagCode) {
        this.tagCode = tagCode;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Changing the flag on a shared instance is seen by every holder of that same object.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
