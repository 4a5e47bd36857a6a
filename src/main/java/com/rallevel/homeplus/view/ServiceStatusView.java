/*
 * Reports either a coded failure or a successful cancellation.
 */
package com.rallevel.homeplus.view;

public interface ServiceStatusView {
    void onFailure(String code, String message);
    void onCancelSuccess();
}
