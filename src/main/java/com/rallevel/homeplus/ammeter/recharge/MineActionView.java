package com.rallevel.homeplus.ammeter.recharge;

/**
 * Only onMessage and onError carry data; finish2 and refresh take no arguments.
 */
public interface MineActionView {
    void finish2();
    void refresh();
    void onMessage(String message);
    void onError(String code, String message);
}
