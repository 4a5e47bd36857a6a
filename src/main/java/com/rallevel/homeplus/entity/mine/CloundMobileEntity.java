/*
 * Holder for one public string field, cloundMobile, with no logic.
 */
package com.rallevel.homeplus.entity.mine;

public class CloundMobileEntity {
    public String cloundMobile;
}
