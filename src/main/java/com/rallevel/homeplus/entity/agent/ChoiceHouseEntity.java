package com.rallevel.homeplus.entity.agent;

import java.io.Serializable;

/**
 * A house or room entry with rent and lease type; the boolean choice defaults to false.
 */
public class ChoiceHouseEntity implements Serializable {

    public String houseAddress;
    public String houseEntrustId;
    public String roomId;
    public String rentAmountDemand;
    public String leaseType;
    public boolean choice;
}
