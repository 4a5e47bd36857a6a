/*
 * Declares the same two callbacks as ServiceActionView: a coded error and a refresh.
 */
package com.rallevel.homeplus.view;

public interface ServiceResetView {
    void onError(String code, String message);
    void refresh();
}
