package com.rallevel.homeplus.event.policy;

/**
 * Posted once the privacy policy has been accepted.
 */
public class PolicyEvent {
}
