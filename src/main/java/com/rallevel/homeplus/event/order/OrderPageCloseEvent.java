package com.rallevel.homeplus.event.order;

/**
 * Posted after a refund request is sent; the order detail closes.
 */
public class OrderPageCloseEvent {
}
