package com.rallevel.homeplus.events.bus;

/**
 * Carries a search keyword to the search field.
 */
public class SearchTextEvent {
    public String text;
}
