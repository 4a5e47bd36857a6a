package com.rallevel.homeplus.event.common;

/**
 * Posted when the login session ended (expired token, logout).
 */
public class TokenExpiredEvent {
}
