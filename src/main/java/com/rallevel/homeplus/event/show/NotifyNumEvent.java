package com.rallevel.homeplus.event.show;

/**
 * A like (0), comment (1) or view (2) on the content item with the given id; lists bump that counter.
 */
public class NotifyNumEvent {
    private final int type;
    private final long id;

    public NotifyNumEvent(int type, long id) {
        this.type = type;
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public long getId() {
        return id;
    }
}
