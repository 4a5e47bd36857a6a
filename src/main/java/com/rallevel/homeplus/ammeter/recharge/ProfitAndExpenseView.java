/*
 * Delivers profit and expense records together with a refresh flag and an int count, or a coded
 * error.
 */
package com.rallevel.homeplus.ammeter.recharge;

import com.rallevel.homeplus.entity.mine.ProfitAndExpenseEntity;
import com.rallevel.homeplus.view.base.BaseView;

import java.util.List;

public interface ProfitAndExpenseView extends BaseView {
    void showProfitRecords(List<ProfitAndExpenseEntity> profitRecords, boolean refresh, int count);
    void onError(String code, String message);
}
