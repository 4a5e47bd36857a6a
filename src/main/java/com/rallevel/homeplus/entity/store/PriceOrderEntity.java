/*
 * A named price-order option with a selected flag and an int type, all public and mutable.
 */
package com.rallevel.homeplus.entity.store;

import java.io.Serializable;

public class PriceOrderEntity implements Serializable {

    public String name;
    public boolean select;
    public int type;

    /**
     * The no-argument constructor leaves name null, select false and type 0.
     */
    public PriceOrderEntity() {
    }

    public PriceOrderEntity(String name, boolean select, int type) {
        this.name = name;
        this.select = select;
        this.type = type;
    }
}
