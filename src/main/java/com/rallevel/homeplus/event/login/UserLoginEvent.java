package com.rallevel.homeplus.event.login;

/**
 * Posted after a third-party account was bound to a mobile number; the login completes.
 */
public class UserLoginEvent {
}
