package com.rallevel.homeplus.event.main;

/**
 * Posted before going back to the main screen after a failed load.
 */
public class RetryEvent {
    public final int type;

    public RetryEvent(int type) {
        this.type = type;
    }
}
