/*
 * Lets an implementer receive a balance-and-fee entity, a MyFragment.Count, a list of bankcards,
 * or an error as a code plus message, on top of BaseView's members.
 */
package com.rallevel.homeplus.ammeter.recharge;

import com.rallevel.homeplus.entity.mine.BalanceAndFeeEntity;
import com.rallevel.homeplus.entity.mine.BankcardEntity;
import com.rallevel.homeplus.ui.fragment.mine.MyFragment;
import com.rallevel.homeplus.view.base.BaseView;

import java.util.List;

public interface BalanceAndFeeView extends BaseView {
    void showBalanceAndFee(BalanceAndFeeEntity balanceAndFee);
    void showCount(MyFragment.Count count);
    void showBankcards(List<BankcardEntity> bankcards);
    void onError(String code, String message);
}
