/*
 * A county name and gbcode pair in public fields, with no logic.
 */
package com.rallevel.homeplus.entity.house;

import java.io.Serializable;

public class CountyEntity implements Serializable {

    public String countyName;
    public String gbcode;
}
