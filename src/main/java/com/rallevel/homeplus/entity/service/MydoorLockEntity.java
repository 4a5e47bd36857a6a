/*
 * Empty class with no fields or methods; it carries no data.
 */
package com.rallevel.homeplus.entity.service;

public class MydoorLockEntity {
}
