package com.rallevel.homeplus.view;

public interface IndexView {
    /**
     * position is an int; the interface itself enforces no range on it.
     */
    void showUnreadCount (int count);
}
