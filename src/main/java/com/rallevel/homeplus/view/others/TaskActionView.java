package com.rallevel.homeplus.view.others;

/**
 * The error callback is named onFlexValuesError, so a class can also implement another view's onError
 * without a clash.
 */
public interface TaskActionView {
    void onFlexValuesLoaded();
    void onFlexValuesError(String code, String message);
}
