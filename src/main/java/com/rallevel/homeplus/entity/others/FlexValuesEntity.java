/*
 * ORMLite mapping for tb_flex_value rows, each with a code and name plus a parent code in
 * superCode.
 */
package com.rallevel.homeplus.entity.others;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "tb_flex_value")
public class FlexValuesEntity implements Serializable{
    @DatabaseField(columnName = "s_id", generatedId = true)
    public int s_id;
    @DatabaseField(columnName = "id")
    public String id;
    @DatabaseField(columnName = "code")
    public String code;
    @DatabaseField(columnName = "name")
    public String name;
    @DatabaseField(columnName = "desc")
    public String desc;
    @DatabaseField(columnName = "superCode")
    public String superCode;
    /**
     * Not annotated, so it is not stored and starts false after each load.
     */
    public boolean isChecked = false;

    public FlexValuesEntity(String code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * ORMLite creates rows when loading through this no-argument constructor.
     */
    public FlexValuesEntity() {
    }

}
