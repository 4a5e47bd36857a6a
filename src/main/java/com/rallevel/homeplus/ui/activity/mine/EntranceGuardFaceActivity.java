/*
 * Face-enrollment entry screen. It inflates the same layout as EntranceGuardActivity, but hides
 * the entrance panel and shows the content panel under a face-entry title. Tapping the photo
 * button asks for camera and storage permission. Once permission is granted it opens
 * TakePhotoActivity and finishes itself; otherwise it shows a toast asking the user to enable
 * permissions. The lifecycle overrides only add instrumentation around the base calls.
 */
package com.rallevel.homeplus.ui.activity.mine;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.ui.base.BaseActivity;

@NBSInstrumented
public class EntranceGuardFaceActivity extends BaseActivity {

    @BindView(R.id.ll_entrance)
    protected LinearLayout ll_entrance;
    @BindView(R.id.rt_content)
    protected RelativeLayout rt_content;

    @Override
    protected int getLayoutId() {
        // Shares activity_entrance_guard with EntranceGuardActivity, so the layout must contain
        // both ll_entrance and rt_content for the binding to succeed.
        return R.layout.activity_entrance_guard;
    }

    @Override
    protected void initViews() {
        titleView.setmCenterDesc("人脸信息录入");
        // Because the layout is shared, the panels are toggled in code so that only the capture
        // content shows.
        ll_entrance.setVisibility(View.GONE);
        rt_content.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initParams() {

    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.take_photo_btn})
    protected void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (view.getId() == R.id.take_photo_btn) {
            requestPermissions(new PermissionCallback() {
                @Override
                public void onGranted() {
                    Intent intent = new Intent(context, TakePhotoActivity.class);
                    startActivity(intent);
                    // Finishing removes this entry screen, so leaving the photo screen does not
                    // return to it. The user lands back on the previous screen, and
                    // EntranceGuardActivity's onResume then refreshes the face status.
                    finish();
                }

                @Override
                public void onDenied() {
                    // On denial the screen stays open, so the user can tap the button again and be
                    // asked once more.
                    ToastUtils.showLong(R.string.open_permissions);
                }
            }, Manifest.permission_group.CAMERA, Manifest.permission_group.STORAGE);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(EntranceGuardFaceActivity.class.getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, EntranceGuardFaceActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(EntranceGuardFaceActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(EntranceGuardFaceActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(EntranceGuardFaceActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(EntranceGuardFaceActivity.class.getName());
        super.onStop();
    }
}
