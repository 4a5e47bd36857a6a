/*
 * Serializable pair of a name and a picture string, with no behaviour.
 */
package com.rallevel.homeplus.entity.house;

import java.io.Serializable;

public class HouseServiceBean implements Serializable {

    public String name;
    public String pic;
}
