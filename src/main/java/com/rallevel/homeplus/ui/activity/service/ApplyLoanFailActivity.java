/*
 * Shows a failed instalment application with two choices, both handled by onViewClicked. Changing
 * the information just closes this screen and goes back. Cancelling also closes
 * InstallmentApplyActivity through the shared ActivityStack.
 */
package com.rallevel.homeplus.ui.activity.service;

import android.view.View;

import com.rallevel.homeplus.R;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homepluslib.utils.ActivityStack;

/**
 * 分期申请失败: go back and change the application, or give it up.
 */
public class ApplyLoanFailActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_loan_fail;
    }

    @Override
    protected void initData() {
    }

    public void onViewClicked(View view) {
        // Ids other than the two buttons fall through the switch and do nothing.
        switch (view.getId()) {
            case R.id.btn_modify_information:
                finish();
                break;
            case R.id.btn_cancel_application:
                // Closing the application screen before this one means cancelling skips back past
                // the form instead of returning to it.
                ActivityStack.getInstance().finishActivity(InstallmentApplyActivity.class);
                finish();
                break;
        }
    }
}
