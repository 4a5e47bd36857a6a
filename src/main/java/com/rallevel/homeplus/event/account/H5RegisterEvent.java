package com.rallevel.homeplus.event.account;

/**
 * Posted when the register task of an H5 page earned points; the web page shows the reward.
 */
public class H5RegisterEvent {
    private final long points;
    private final boolean completed;

    public H5RegisterEvent(long points, boolean completed) {
        this.points = points;
        this.completed = completed;
    }

    public long getPoints() {
        return points;
    }

    public boolean isCompleted() {
        return completed;
    }
}
