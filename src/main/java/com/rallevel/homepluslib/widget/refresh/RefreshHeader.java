package com.rallevel.homepluslib.widget.refresh;

/**
 * Receives the pull and refresh steps of a RefreshFrameLayout (see addRefreshHandler). The state
 * byte is one of the RefreshFrameLayout.STATE_* constants.
 */
public interface RefreshHeader {
    void onPullProgress(RefreshFrameLayout frame, boolean pullUp, byte state, RefreshPosition position);

    void onRefreshPrepare(RefreshFrameLayout frame);

    void onRefreshing(RefreshFrameLayout frame);

    void onReset(RefreshFrameLayout frame);

    void onRefreshEnd(RefreshFrameLayout frame);
}
