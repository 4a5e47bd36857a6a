package com.rallevel.homeplus.event.service;

/**
 * Posted after an electricity meter payment; the meter list reloads.
 */
public class AmmeterRefreshEvent {
}
