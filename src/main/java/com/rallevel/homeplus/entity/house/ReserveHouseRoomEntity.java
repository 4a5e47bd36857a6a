/*
 * Empty Serializable class with no fields or methods, so its instances carry no state.
 */
package com.rallevel.homeplus.entity.house;

import java.io.Serializable;

public class ReserveHouseRoomEntity implements Serializable {

}
