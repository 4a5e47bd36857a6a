/*
 * Signals that an upload finished, or that it failed, with a code and message.
 */
package com.rallevel.homeplus.view.others;

public interface TaskRefreshView {
    void onUploadFinished();
    void onUploadFailed(String code, String message);
}
