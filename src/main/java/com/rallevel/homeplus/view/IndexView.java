package com.rallevel.homeplus.view;

public interface IndexView {
    /**
     * count is an int; the interface itself enforces no range on it.
     */
    void showUnreadCount (int count);
}
