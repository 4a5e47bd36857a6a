/*
 * One points change with its date and remark.
 */
package com.rallevel.homeplus.entity.others;

import java.util.Date;

public class SignHistoryEntity {

    public long pointsNum;
    public Date changeDate;
    public String remark;
}
