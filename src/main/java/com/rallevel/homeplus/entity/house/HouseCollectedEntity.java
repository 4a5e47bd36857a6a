/*
 * Serializable holder for a single string id, with no logic.
 */
package com.rallevel.homeplus.entity.house;

import java.io.Serializable;

public class HouseCollectedEntity implements Serializable {

    public String id;
}
