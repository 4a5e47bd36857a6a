/*
 * Read-only pair of a long id and a change type string, exposed through getters with no setters.
 */
package com.rallevel.homeplus.entity.mine;

public class CheckRequestIsExistEntity {
    private long id;
    private String changeType;

    public long getId() {
        return id;
    }

    public String getChangeType() {
        return changeType;
    }
}
