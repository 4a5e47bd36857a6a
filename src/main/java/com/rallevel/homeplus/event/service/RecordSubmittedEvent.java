package com.rallevel.homeplus.event.service;

/**
 * Posted after a renter record is saved; the renter list reloads.
 */
public class RecordSubmittedEvent {
}
