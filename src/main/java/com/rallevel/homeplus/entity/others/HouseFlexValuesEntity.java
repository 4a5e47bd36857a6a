/*
 * ORMLite mapping for tb_house_flex_value rows with code, name and parent superCode, without a
 * desc column.
 */
package com.rallevel.homeplus.entity.others;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "tb_house_flex_value")
public class HouseFlexValuesEntity {

    @DatabaseField(columnName = "s_id", generatedId = true)
    public int s_id;
    @DatabaseField(columnName = "id")
    public String id;
    @DatabaseField(columnName = "code")
    public String code;
    @DatabaseField(columnName = "name")
    public String name;
    @DatabaseField(columnName = "superCode")
    public String superCode;
    /**
     * Not persisted, so it is false again after every load.
     */
    public boolean isChecked = false;

}
