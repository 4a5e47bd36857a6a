package com.rallevel.homeplus.view.others;

public interface TaskRefreshView {
    /**
     * These distinct names let a class implement this beside other views without clashing methods.
     */
    void hideTaskLoading();
    void onRefreshError(String code, String message);
}
