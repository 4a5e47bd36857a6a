/*
 * Displays one failure message taken from the launching intent and offers a single button that
 * closes the screen; it loads no data of its own.
 */
package com.rallevel.homeplus.ui.activity.agent;

import android.widget.TextView;

import com.rallevel.homeplus.R;
import com.rallevel.homeplus.ui.base.BaseActivity;

/**
 * 佣金转出失败: shows the server's reason, passed as extra "info".
 */
public class CommissionFailActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_commission_fail;
    }

    @Override
    protected void initViews() {
        TextView tvFailInfo = findViewById(R.id.tv_fail_info);
        // getStringExtra returns null when the caller sets no "info" extra, and the text is then
        // null.
        tvFailInfo.setText(getIntent().getStringExtra("info"));
        findViewById(R.id.btn_finish).setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {
    }
}
