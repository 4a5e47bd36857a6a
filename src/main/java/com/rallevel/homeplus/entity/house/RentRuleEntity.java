/*
 * Serializable filter or sort option with id, code, text, string min and max bounds, a sort name,
 * coordinates and a mutable select flag.
 */
package com.rallevel.homeplus.entity.house;

import java.io.Serializable;

public class RentRuleEntity implements Serializable {

    public String id;
    public String code;
    public String txt;
    public String min;
    public String max;
    public String sortname;
    public String latitude;
    public String longitude;
    public boolean select;
}
