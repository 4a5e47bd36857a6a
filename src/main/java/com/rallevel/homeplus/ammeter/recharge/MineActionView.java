package com.rallevel.homeplus.ammeter.recharge;

/**
 * Only onMessage and onError carry data; onFinished and refresh take no arguments.
 */
public interface MineActionView {
    void onFinished();
    void refresh();
    void onMessage(String message);
    void onError(String code, String message);
}
