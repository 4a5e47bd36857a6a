package com.rallevel.homeplus.event.service;

/**
 * Posted after an invoice request; the payment record list reloads.
 */
public class RefreshEvent2 {
}
