package com.rallevel.homeplus.ui.activity.house;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.rallevel.homeplus.R;
import com.rallevel.homeplus.ui.base.BaseActivity;

/**
 * 签约信息提交成功: the last step of signing a lease online.
 */
public class AddLeaseSucceedActivity extends BaseActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, AddLeaseSucceedActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_lease_succeed;
    }

    @Override
    protected void initData() {
    }

    @OnClick(R.id.btn_finish)
    public void onViewClicked(View view) {
        finish();
    }
}
