package com.rallevel.homeplus.event.service;

/**
 * Posted after a lease application is sent; the occupancy contract list reloads.
 */
public class ApplySuccessEvent {
}
