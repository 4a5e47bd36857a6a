/*
 * Read-only contract reference with long entrust and house ids and a house full name, exposed only
 * through getters.
 */
package com.rallevel.homeplus.entity.mine;

public class ContractEntity {
    private long entrustId;
    private long houseId;
    private String houseFullName;

    public long getEntrustId() {
        return entrustId;
    }

    public long getHouseId() {
        return houseId;
    }

    public String getHouseFullName() {
        return houseFullName;
    }
}
