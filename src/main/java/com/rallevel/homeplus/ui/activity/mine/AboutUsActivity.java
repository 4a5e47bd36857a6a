/*
 * Shows the app's about screen. BaseActivity inflates the layout from getLayoutId, and initViews
 * fills the version label with the installed version name read through AppVersionUtils.
 */
package com.rallevel.homeplus.ui.activity.mine;

import android.widget.TextView;

import com.rallevel.homeplus.R;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homepluslib.utils.AppVersionUtils;

/**
 * 关于我们: the app and its version.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initViews() {
        TextView tvVersion = findViewById(R.id.tv_version);
        // The version name gets a fixed prefix, so version name 2.1.0 is shown as "版本 2.1.0".
        tvVersion.setText("版本 " + AppVersionUtils.getVersionName(context));
    }

    @Override
    protected void initData() {
    }
}
