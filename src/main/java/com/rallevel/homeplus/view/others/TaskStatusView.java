/*
 * Holds a single callback, which takes one plain message string.
 */
package com.rallevel.homeplus.view.others;

public interface TaskStatusView {
    void showMessage(String message);
}
