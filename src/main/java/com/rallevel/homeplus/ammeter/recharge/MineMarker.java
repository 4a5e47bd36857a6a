/*
 * Declares no methods, so any class can implement it without adding members.
 */
package com.rallevel.homeplus.ammeter.recharge;

public interface MineMarker {}
