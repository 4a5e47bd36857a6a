/*
 * Holds one title string sent from a web page.
 */
package com.rallevel.homeplus.entity.others;

public class JsTitleEntity {

    public String title;//H5调用app
}
