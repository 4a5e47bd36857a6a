package com.rallevel.homeplus.event.message;

/**
 * Carries the number of unread messages.
 */
public class UnreadCountEvent {
    private final int count;

    public UnreadCountEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
