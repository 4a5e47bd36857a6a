package com.rallevel.homeplus.event.mine;

/**
 * Posted when the points total may have changed; it is reloaded.
 */
public class IntegralUpdateEvent {
}
