package com.rallevel.homeplus.event.order;

/**
 * Posted after a delivery request or payment; the order detail closes.
 */
public class DistributionSubmittedEvent {
}
