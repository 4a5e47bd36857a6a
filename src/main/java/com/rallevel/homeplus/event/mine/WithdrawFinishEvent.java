package com.rallevel.homeplus.event.mine;

/**
 * Posted when a withdrawal is done; the withdraw screen closes.
 */
public class WithdrawFinishEvent {
}
