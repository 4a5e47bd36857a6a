package com.rallevel.homeplus.event.show;

/**
 * Posted when the life content lists should reload.
 */
public class ShowRefreshEvent {
}
