package com.rallevel.homeplus.event.agent;

/**
 * Posted when recommended friends changed; agent screens reload.
 */
public class FriendsUpdateEvent {
}
