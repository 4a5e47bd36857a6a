package com.rallevel.homeplus.event.login;

/**
 * Result of registration: success is set when the account was created by RegisterActivity,
 * otherwise points holds the points earned, which the top screen shows.
 */
public class LoginResultEvent {
    private final long points;
    private final boolean success;

    public LoginResultEvent(long points, boolean success) {
        this.points = points;
        this.success = success;
    }

    public long getPoints() {
        return points;
    }

    public boolean isSuccess() {
        return success;
    }
}
