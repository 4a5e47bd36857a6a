/*
 * Holds a key and three maps keyed by String. The maps hold lists of FlexValuesEntity,
 * GiftFlexValuesEntity and HouseFlexValuesEntity respectively, and each map stays null when unset.
 */
package com.rallevel.homeplus.entity.others;

import java.util.List;
import java.util.Map;

public class AllFlexEntity {
    private String key;
    private Map<String, List<FlexValuesEntity>> homeplus;
    private Map<String, List<GiftFlexValuesEntity>> added;
    private Map<String, List<HouseFlexValuesEntity>> hs;

    public String getKey() {
        return key;
    }

    public Map<String, List<FlexValuesEntity>> getHomeplus() {
        return homeplus;
    }

    public Map<String, List<GiftFlexValuesEntity>> getAdded() {
        return added;
    }

    public Map<String, List<HouseFlexValuesEntity>> getHs() {
        return hs;
    }
}
