/*
 * Serves a withdrawal flow in which the check and result callbacks each pair a bankcard with a
 * withdraw entity, alongside a balance callback, a plain message and three coded problem
 * callbacks.
 */
package com.rallevel.homeplus.ammeter.recharge;

import com.rallevel.homeplus.entity.mine.BalanceAndFeeEntity;
import com.rallevel.homeplus.entity.mine.BankcardEntity;
import com.rallevel.homeplus.entity.mine.WithdrawEntity;
import com.rallevel.homeplus.view.base.BaseView;

public interface WithdrawView extends BaseView {
    void showWithdrawCheck(BankcardEntity bankcard, WithdrawEntity withdraw);
    /**
     * isSmsSend and smsSendPhone are both Strings, so swapping them at a call site still compiles.
     */
    void showWithdrawResult(BankcardEntity bankcard, WithdrawEntity withdraw, String isSmsSend, String smsSendPhone);
    void showWithdraw(WithdrawEntity withdraw);
    void showBalance(BalanceAndFeeEntity balanceAndFee);
    void onFailure(String code, String message);
    void onReject(String code, String message);
    void onMessage(String message);
    void onError(String code, String message);
}
