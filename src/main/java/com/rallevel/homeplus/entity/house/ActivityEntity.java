/*
 * Four public fields that ORMLite maps to columns of the same names, with no accessors or logic.
 */
package com.rallevel.homeplus.entity.house;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * An app activity (popup) from queryAppActivityList, kept by ORMLite in tb_activity.
 */
@DatabaseTable(tableName = "tb_activity")
public class ActivityEntity implements Serializable {

    /**
     * With id = true, ORMLite treats this field as the primary key but does not generate it, so
     * the value must be set before saving.
     */
    @DatabaseField(columnName = "id", id = true)
    public long id;
    @DatabaseField(columnName = "theme")
    public String theme;
    @DatabaseField(columnName = "activityUrl")
    public String activityUrl;
    @DatabaseField(columnName = "appPopImageUrl")
    public String appPopImageUrl;
}
