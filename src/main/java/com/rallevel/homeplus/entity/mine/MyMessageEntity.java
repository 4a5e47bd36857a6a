/*
 * Serializable read-only message record with a long id, title, content, source, source type, a
 * string read flag, a params string and a long last-update time.
 */
package com.rallevel.homeplus.entity.mine;

import java.io.Serializable;

public class MyMessageEntity implements Serializable {
    private long id;
    private String title;
    private String content;
    private String source;
    private String sourceType;
    /**
     * isRead is a string, not a boolean, so any read check compares its text and must allow null.
     */
    private String isRead;
    /**
     * params is held as one raw string, and this class does no parsing of it.
     */
    private String params;
    private long lastUpdateDate;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getSource() {
        return source;
    }

    public String getSourceType() {
        return sourceType;
    }

    public String getIsRead() {
        return isRead;
    }

    public String getParams() {
        return params;
    }

    public long getLastUpdateDate() {
        return lastUpdateDate;
    }
}
