/*
 * Holds a steward's name, account, id, phone and email as public Strings, without logic.
 */
package com.rallevel.homeplus.entity.mine;

public class MyStewardEntity{
    /** 管家姓名 */
    public String truename;
    /** 管家账号 */
    public String username;
    /** 管家Id */
    public String userid;
    /** 电话号码 */
    public String mobiletel;
    /** 邮箱 */
    public String email;
}
