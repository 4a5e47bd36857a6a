package com.rallevel.homeplus.event.house;

/**
 * Posted when the lease information flow is finished; its screens close.
 */
public class CloseEvent {
}
