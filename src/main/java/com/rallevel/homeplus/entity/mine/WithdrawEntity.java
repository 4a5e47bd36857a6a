package com.rallevel.homeplus.entity.mine;

import java.io.Serializable;

/**
 * Serializable; amount and fee are kept as strings, not numbers.
 */
public class WithdrawEntity implements Serializable {

    public String pkId; //交易号
    public String bankCardNo;//卡号
    public String serNO; //流水号
    public String withdrawalsStatus; //转账成功状态
    public String amount; //金额
    public String fee; //手续费
}
