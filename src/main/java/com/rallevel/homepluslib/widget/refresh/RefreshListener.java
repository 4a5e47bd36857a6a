package com.rallevel.homepluslib.widget.refresh;

/**
 * Called by RefreshFrameLayout when a refresh starts, by a pull or by autoRefresh(). The caller
 * ends it with refreshComplete().
 */
public interface RefreshListener {
    void onRefresh(RefreshFrameLayout frame);
}
