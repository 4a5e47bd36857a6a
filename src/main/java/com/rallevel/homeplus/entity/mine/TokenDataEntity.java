/*
 * Read-only response pairing a token with action, activity url and title, and a register message;
 * all five are Strings reached only through getters.
 */
package com.rallevel.homeplus.entity.mine;

public class TokenDataEntity {
    private String token;
    private String action;
    private String activityUrl;
    private String activityTitle;
    private String registerMsg;

    public String getToken() {
        return token;
    }

    public String getAction() {
        return action;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public String getActivityTitle() {
        return activityTitle;
    }

    public String getRegisterMsg() {
        return registerMsg;
    }
}
