package com.rallevel.homeplus.event.mine;

/**
 * Posted after a bank card is added or removed; card lists reload.
 */
public class BankcardChangedEvent {
}
