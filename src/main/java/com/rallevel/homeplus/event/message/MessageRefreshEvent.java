package com.rallevel.homeplus.event.message;

/**
 * Posted when a message was read or deleted; the message list reloads.
 */
public class MessageRefreshEvent {
}
