package com.rallevel.homeplus.event.service;

/**
 * Posted when the instalment list and details should reload.
 */
public class ListRefreshEvent {
}
