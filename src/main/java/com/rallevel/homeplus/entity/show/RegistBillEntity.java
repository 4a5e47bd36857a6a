/*
 * Empty Serializable class with no fields; it carries no data.
 */
package com.rallevel.homeplus.entity.show;

import java.io.Serializable;

public class RegistBillEntity implements Serializable {

}
