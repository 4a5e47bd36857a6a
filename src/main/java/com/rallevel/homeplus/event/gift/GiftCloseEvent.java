package com.rallevel.homeplus.event.gift;

/**
 * Posted when an order is completed; the goods detail closes.
 */
public class GiftCloseEvent {
}
