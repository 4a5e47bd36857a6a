/*
 * Delivers the installment introduction entity, or an error given as a code and message.
 */
package com.rallevel.homeplus.view;

import com.rallevel.homeplus.entity.service.InstallmentInstroduceEntity;

public interface InstallmentIntroView {
    void onError(String code, String message);
    void showIntroduction(InstallmentInstroduceEntity installmentInstroduce);
}
