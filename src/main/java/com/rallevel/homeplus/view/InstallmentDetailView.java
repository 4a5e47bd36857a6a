/*
 * Delivers one installment's details and the result of cancelling it, a refresh request, and
 * failure, warning or error codes.
 */
package com.rallevel.homeplus.view;

import com.rallevel.homeplus.entity.service.CancleInstallmentEntity;
import com.rallevel.homeplus.entity.service.InstallmentDetailsEntity;

public interface InstallmentDetailView {
    void refresh();
    void onFailure(String code, String message);
    void onWarning(String code, String message);
    void onError(String code, String message);
    void showCancelResult(CancleInstallmentEntity cancelInstallment);
    void showInstallmentDetails(InstallmentDetailsEntity installmentDetails);
}
