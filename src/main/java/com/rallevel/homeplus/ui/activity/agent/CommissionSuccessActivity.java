package com.rallevel.homeplus.ui.activity.agent;

import android.view.View;

import butterknife.OnClick;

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
    protected void initData() {
    }

    @OnClick(R.id.btn_finish)
    public void onViewClicked(View view) {
        finish();
    }
}
