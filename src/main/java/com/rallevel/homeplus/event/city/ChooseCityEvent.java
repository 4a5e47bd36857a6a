package com.rallevel.homeplus.event.city;

/**
 * Posted when a city has been chosen; the home page refreshes.
 */
public class ChooseCityEvent {
}
