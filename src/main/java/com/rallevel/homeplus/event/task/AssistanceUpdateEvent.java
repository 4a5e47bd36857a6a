package com.rallevel.homeplus.event.task;

/**
 * Posted when an assistance (help) activity changed; web pages and lists reload.
 */
public class AssistanceUpdateEvent {
}
