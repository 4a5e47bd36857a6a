package com.rallevel.homeplus.event.task;

/**
 * Asks MainActivity to switch to the tab with the given index.
 */
public class TaskEvent {
    private final int tabIndex;

    public TaskEvent(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public int getTabIndex() {
        return tabIndex;
    }
}
