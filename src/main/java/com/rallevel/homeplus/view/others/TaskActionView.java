package com.rallevel.homeplus.view.others;

/**
 * The error callback is named onError2, so a class can also implement another view's onError
 * without a clash.
 */
public interface TaskActionView {
    void refresh2();
    void onError2(String code, String message);
}
