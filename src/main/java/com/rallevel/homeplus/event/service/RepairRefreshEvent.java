package com.rallevel.homeplus.event.service;

/**
 * Posted after a repair order is submitted; the repair list reloads.
 */
public class RepairRefreshEvent {
}
