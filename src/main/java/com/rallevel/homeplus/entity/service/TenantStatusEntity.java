/*
 * Holds a single public, mutable status text that defaults to null.
 */
package com.rallevel.homeplus.entity.service;

public class TenantStatusEntity {
    public String status;
}
