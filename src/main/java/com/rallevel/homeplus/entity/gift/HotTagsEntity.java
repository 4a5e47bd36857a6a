package com.rallevel.homeplus.entity.gift;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A search keyword; the ones the user searched are kept by ORMLite in tb_search_history.
 */
@DatabaseTable(tableName = "tb_search_history")
public class HotTagsEntity implements Serializable {

    @DatabaseField(columnName = "s_id", generatedId = true)
    private int s_id;
    @DatabaseField(columnName = "tagName")
    private String tagName;

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
}
