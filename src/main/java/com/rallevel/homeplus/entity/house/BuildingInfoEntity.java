/*
 * Adds no members, so it has exactly the fields and behaviour of ShelfHouseEntity.
 */
package com.rallevel.homeplus.entity.house;

public class BuildingInfoEntity extends ShelfHouseEntity {

}
