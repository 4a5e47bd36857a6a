package com.rallevel.homeplus.event.mine;

/**
 * Posted when the user's help/recommend lists reload; observers refresh their figures.
 */
public class RefreshEvent {
}
