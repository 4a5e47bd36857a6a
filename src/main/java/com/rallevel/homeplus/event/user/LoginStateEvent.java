package com.rallevel.homeplus.event.user;

/**
 * Posted when the user logged out from the mine tab.
 */
public class LoginStateEvent {
}
