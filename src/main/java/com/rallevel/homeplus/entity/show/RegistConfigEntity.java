/*
 * A public name with a display flag that defaults to false.
 */
package com.rallevel.homeplus.entity.show;

import java.io.Serializable;

public class RegistConfigEntity implements Serializable {

    public String name;
    public boolean display;
}
