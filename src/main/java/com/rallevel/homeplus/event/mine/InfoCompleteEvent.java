package com.rallevel.homeplus.event.mine;

/**
 * Posted when the user's profile data changed; screens showing it reload.
 */
public class InfoCompleteEvent {
}
