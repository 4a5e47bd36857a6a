/*
 * Shared screen callbacks for loading state, error codes and toasts.
 */
package com.rallevel.homeplus.view.base;

public interface BaseView {
    void showLoading();

    void showErrorCode(int code);

    void showToast(String toast);

    void hideLoading();
}
