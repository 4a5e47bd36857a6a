/*
 * Result of finishing a task: return code, message and points granted.
 */
package com.rallevel.homeplus.entity.others;

public class TaskFinishEntity {

    public String retMsg;
    public long points;
    public String retCode;
}
