/*
 * ORMLite table mapping for supported cities. Each annotated field becomes a column of the same
 * name in tb_support_city.
 */
package com.rallevel.homeplus.entity.others;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "tb_support_city")
public class CityEntity implements Serializable{
    /**
     * The key is generated by the database on insert. It is private with no accessor, so only
     * ORMLite reads or fills it.
     */
    @DatabaseField(columnName = "s_id", generatedId = true)
    private int s_id;
    @DatabaseField(columnName = "cityid")
    public long cityid;
    @DatabaseField(columnName = "cityname")
    public String cityname;
    @DatabaseField(columnName = "gbcode")
    public String gbcode;
    @DatabaseField(columnName = "wxStatus")
    public String wxStatus;
    @DatabaseField(columnName = "citysimplespell")
    public String citysimplespell;
    @DatabaseField(columnName = "rentAmountRange")
    public String rentAmountRange;
    @DatabaseField(columnName = "sortLetters")
    public String sortLetters;

    /**
     * The only accessor pair in the class; the field itself is public as well.
     */
    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
