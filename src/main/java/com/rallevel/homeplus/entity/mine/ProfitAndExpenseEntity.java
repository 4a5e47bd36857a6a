/*
 * Public fields for one income or withdrawal record, with createDate held as a long.
 */
package com.rallevel.homeplus.entity.mine;

public class ProfitAndExpenseEntity {
    public String withDrawStatusStr;
    public String type; //0提现，1分销提成
    public long createDate;
    public String amount;
    public String title;
}
