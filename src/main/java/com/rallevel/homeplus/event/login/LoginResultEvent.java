package com.rallevel.homeplus.event.login;

/**
 * Result of registration: success is set when the account was created by RegisterActivity,
 * otherwise data holds the points earned, which the top screen shows.
 */
public class LoginResultEvent {
    private final long data;
    private final boolean success;

    public LoginResultEvent(long data, boolean success) {
        this.data = data;
        this.success = success;
    }

    public long getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }
}
