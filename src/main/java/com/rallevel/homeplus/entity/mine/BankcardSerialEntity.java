/*
 * Empty class with no fields, methods or interfaces, so its instances hold no data.
 */
package com.rallevel.homeplus.entity.mine;

public class BankcardSerialEntity {
}
