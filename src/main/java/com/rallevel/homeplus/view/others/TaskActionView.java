package com.rallevel.homeplus.view.others;

/**
 * The error callback is named onTaskError, so a class can also implement another view's onError
 * without a clash.
 */
public interface TaskActionView {
    void refreshTask();
    void onTaskError(String code, String message);
}
