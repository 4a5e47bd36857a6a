/*
 * Holder for a return code, a return message and an objects type, all strings.
 */
package com.rallevel.homeplus.entity.mine;

public class ExchangeResultEntity {
    public String retCode;
    public String retMsg;
    public String objectsType;
}
