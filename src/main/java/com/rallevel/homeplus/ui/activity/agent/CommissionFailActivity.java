package com.rallevel.homeplus.ui.activity.agent;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rallevel.homeplus.R;
import com.rallevel.homeplus.ui.base.BaseActivity;

/**
 * 佣金转出失败: shows the server's reason, passed as extra "info".
 */
public class CommissionFailActivity extends BaseActivity {

    @BindView(R.id.tv_fail_info)
    TextView tvFailInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_commission_fail;
    }

    @Override
    protected void initViews() {
        tvFailInfo.setText(getIntent().getStringExtra("info"));
    }

    @Override
    protected void initData() {
    }

    @OnClick(R.id.btn_finish)
    public void onViewClicked(View view) {
        finish();
    }
}
