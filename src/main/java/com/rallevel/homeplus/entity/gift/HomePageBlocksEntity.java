/*
 * Declares no fields, so each instance carries no data of its own.
 */
package com.rallevel.homeplus.entity.gift;

import java.io.Serializable;

public class HomePageBlocksEntity implements Serializable {

}
