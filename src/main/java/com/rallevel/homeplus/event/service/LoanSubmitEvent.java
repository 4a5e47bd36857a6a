package com.rallevel.homeplus.event.service;

/**
 * Posted after a payment or instalment application; the bill list reloads.
 */
public class LoanSubmitEvent {
}
