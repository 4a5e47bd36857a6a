package com.rallevel.homeplus.ui.order;

/**
 * Posted on RxBus to show another page of OrderActivity.
 */
public class PageSwitchEvent {
    public int position;

    public PageSwitchEvent(int position) {
        this.position = position;
    }
}
