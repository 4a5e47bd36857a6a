/*
 * Serves an installment application, delivering base info, the apply result and the submit result,
 * each as its own entity, plus a refresh request and four coded message levels.
 */
package com.rallevel.homeplus.view;

import com.rallevel.homeplus.entity.service.BaseInfoEntity;
import com.rallevel.homeplus.entity.service.InstallmentApplyEntity;
import com.rallevel.homeplus.entity.service.InstallmentSubmitBackEntity;

public interface InstallmentApplyView {
    void refresh();
    void onFailure(String code, String message);
    void onError(String code, String message);
    void onNotice(String code, String message);
    void onWarning(String code, String message);
    void showApplyResult(InstallmentApplyEntity installmentApply);
    void showBaseInfo(BaseInfoEntity baseInfo);
    void showSubmitResult(InstallmentSubmitBackEntity installmentSubmitBack);
}
