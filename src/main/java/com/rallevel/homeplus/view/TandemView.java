/*
 * Delivers tandem entities and submit success, and reports a submit error or a failure with a
 * code.
 */
package com.rallevel.homeplus.view;

import com.rallevel.homeplus.entity.service.TandemEntity;

import java.util.List;

public interface TandemView {
    void onSubmitSuccess();
    void onSubmitError(String code, String message);
    void showTandems(List<TandemEntity> tandems);
    void onFailure(String code, String message);
}
