/*
 * A min and max int pair; both default to 0, and nothing checks min against max.
 */
package com.rallevel.homeplus.entity.house;

import java.io.Serializable;

public class CityPriceEntity implements Serializable {

    public int min;
    public int max;
}
