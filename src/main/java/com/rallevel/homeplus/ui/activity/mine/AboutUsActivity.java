package com.rallevel.homeplus.ui.activity.mine;

import android.widget.TextView;

import butterknife.BindView;

import com.rallevel.homeplus.R;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homepluslib.utils.AppVersionUtils;

/**
 * 关于我们: the app and its version.
 */
public class AboutUsActivity extends BaseActivity {

    @BindView(R.id.tv_version)
    TextView tvVersion;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initViews() {
        tvVersion.setText("版本 " + AppVersionUtils.getVersionName(context));
    }

    @Override
    protected void initData() {
    }
}
