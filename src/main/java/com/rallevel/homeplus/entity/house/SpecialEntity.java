/*
 * Serializable tag pair of a long tag id and a tag name.
 */
package com.rallevel.homeplus.entity.house;

import java.io.Serializable;

public class SpecialEntity implements Serializable {

    public long tagId;
    public String tagName;
}
