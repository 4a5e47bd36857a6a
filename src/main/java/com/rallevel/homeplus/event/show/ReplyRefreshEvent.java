package com.rallevel.homeplus.event.show;

/**
 * A like (0) or new reply (1) on the comment at the given position of the detail list.
 */
public class ReplyRefreshEvent {
    private final int type;
    private final int position;

    public ReplyRefreshEvent(int type, int position) {
        this.type = type;
        this.position = position;
    }

    public int getType() {
        return type;
    }

    public int getPosition() {
        return position;
    }
}
