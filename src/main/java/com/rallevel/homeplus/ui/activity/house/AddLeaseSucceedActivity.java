/*
 * Shows a fixed confirmation that the lease information was submitted. It needs no parameters,
 * loads no data, and closes on its only button.
 */
package com.rallevel.homeplus.ui.activity.house;

import android.app.Activity;
import android.content.Intent;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.ui.base.BaseActivity;

/**
 * 签约信息提交成功: the last step of signing a lease online.
 */
public class AddLeaseSucceedActivity extends BaseActivity {

    /**
     * Takes an Activity rather than a plain Context, so the intent can be started without adding a
     * new-task flag.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, AddLeaseSucceedActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_lease_succeed;
    }

    @Override
    protected void initViews() {
        findViewById(R.id.btn_finish).setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {
    }
}
