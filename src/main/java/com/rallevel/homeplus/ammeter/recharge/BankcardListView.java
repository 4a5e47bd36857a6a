/*
 * Hands an implementer a list of bankcard entities, or an error given as a code and message.
 */
package com.rallevel.homeplus.ammeter.recharge;

import com.rallevel.homeplus.entity.mine.BankcardEntity;
import com.rallevel.homeplus.view.base.BaseView;

import java.util.List;

public interface BankcardListView extends BaseView {
    void showBankcards(List<BankcardEntity> bankcardList);
    void onError(String code, String message);
}
