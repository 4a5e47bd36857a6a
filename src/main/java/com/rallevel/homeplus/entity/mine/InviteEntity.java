package com.rallevel.homeplus.entity.mine;

public class InviteEntity {
    private String visitorCode;

    public String getVisitorCode() {
        return visitorCode;
    }
}
