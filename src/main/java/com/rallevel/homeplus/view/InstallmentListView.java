/*
 * Delivers a page of installments flagged by notFirst and full, or a coded error.
 */
package com.rallevel.homeplus.view;

import com.rallevel.homeplus.entity.service.InstallmentListEntity;

import java.util.List;

public interface InstallmentListView {
    void onError(String code, String message);
    void showInstallments(List<InstallmentListEntity> installmentList, boolean notFirst, boolean full);
}
