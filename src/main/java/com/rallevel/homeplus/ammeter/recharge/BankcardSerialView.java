/*
 * Delivers a bankcard serial entity, a plain message or a coded error, plus a hideSerialLoading
 * signal that takes no arguments.
 */
package com.rallevel.homeplus.ammeter.recharge;

import com.rallevel.homeplus.entity.mine.BankcardSerialEntity;
import com.rallevel.homeplus.view.base.BaseView;

public interface BankcardSerialView extends BaseView {
    void showSerial(BankcardSerialEntity bankcardSerial);
    void hideSerialLoading();
    void showMessage(String message);
    void onError(String code, String message);
}
