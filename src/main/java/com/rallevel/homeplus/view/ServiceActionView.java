/*
 * Declares only a coded error callback and a refresh that takes no arguments.
 */
package com.rallevel.homeplus.view;

public interface ServiceActionView {
    void onError(String code, String message);
    void refresh();
}
