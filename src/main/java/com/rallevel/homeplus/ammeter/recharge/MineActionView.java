package com.rallevel.homeplus.ammeter.recharge;

/**
 * Only onMessage and onError carry data; onCompleted and onSendCodeFailed take no arguments.
 */
public interface MineActionView {
    void onCompleted();
    void onSendCodeFailed();
    void onMessage(String message);
    void onError(String code, String message);
}
