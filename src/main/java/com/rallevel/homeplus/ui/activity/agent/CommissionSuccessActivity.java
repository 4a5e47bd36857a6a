/*
 * Confirms a commission transfer with a static layout whose only action, the finish button, closes
 * the screen; initData loads nothing.
 */
package com.rallevel.homeplus.ui.activity.agent;

import com.rallevel.homeplus.R;
import com.rallevel.homeplus.ui.base.BaseActivity;

/**
 * 佣金转出成功.
 */
public class CommissionSuccessActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_commission_success;
    }

    @Override
    protected void initViews() {
        findViewById(R.id.btn_finish).setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {
    }
}
