/*
 * Shows the invite-friends screen and turns the title bar's right-hand button into a share action.
 * initData calls onRightClick, which shares nothing itself: it builds the share image URL and a
 * link carrying the current user's id and mobile, then installs a listener that opens a
 * ShareDialog with them. The remaining overrides wrap each base lifecycle call with NetworkBench
 * instrumentation calls, so the monitoring agent sees creation, start, resume, restart, stop and
 * key presses.
 */
package com.rallevel.homeplus.ui.activity.agent;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.rallevel.homeplus.AppApplication;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homeplus.utils.SensorDataHelper;
import com.rallevel.homeplus.weiget.ShareDialog;
import com.rallevel.homepluslib.widget.TitleView;

/**
 * 邀请好友
 */
@NBSInstrumented
public class AddInvitesActivity extends BaseActivity {


    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_invites;
    }

    @Override
    protected void initParams() {

    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
        // Here onRightClick only registers the title-bar listener; without this call the
        // right-hand button has no action.
        onRightClick();
    }

    @Override
    protected void onRightClick() {
        final String shareImageUrl = ApiUrls.getAppHost() + "/crm/static/images/broker/share.png";
        // Both URLs are built once, when the listener is installed, so the link keeps the id and
        // mobile the user had at that moment.
        final String shareLink = ApiUrls.getAppHost() + ApiUrls.brokerShareUrl
                + "?recommenderId="+AppApplication.userData.getId()+"&recommenderMobile="+AppApplication.userData.getMobile();
        // The anonymous listener captures the two final strings, which is why they are declared
        // final above.
        titleView.setOnRightViewListener(new TitleView.OnRightClickListener() {
            @Override
            public void onRightClick(View v) {
                new ShareDialog(context)
                        .showWithCallback("发现一条全新致富道路，邀请您一起来加入", "发现一条全新致富道路，邀请您一起来加入",
                                shareImageUrl, shareLink, SensorDataHelper.SensorPropertyConstants.SHARE_INVITE_FRIENDS.getConstant(),
                                new ShareDialog.ShareCallback() {

                                    @Override
                                    public void onShareComplete() {
                                        // A completed share only writes a log line; the screen
                                        // itself does not change.
                                        Log.e("分享成功====242","242====》");
                                    }
                                });
            }
        });
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so the whole base creation, including layout setup,
        // falls inside the traced span.
        NBSTraceEngine.startTracing(AddInvitesActivity.class.getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, AddInvitesActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(AddInvitesActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(AddInvitesActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(AddInvitesActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(AddInvitesActivity.class.getName());
        super.onStop();
    }
}
