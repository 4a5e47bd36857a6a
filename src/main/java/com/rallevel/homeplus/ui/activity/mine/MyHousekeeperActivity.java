/*
 * Shows the customer's assigned steward by name and phone, and lets the user start an in-app chat
 * with the steward or dial them. initData checks the check-in state and then calls loadSteward,
 * which fetches the steward for the current customer id and fills the two text views. The fetched
 * entity is kept in steward, which both click branches read; a click before a steward arrives gets
 * a toast instead of an action. The chat branch asks the presenter created in initParams to fetch
 * a token, and status comes back through showMessage. The lifecycle overrides only wrap the base
 * behavior with tracing calls.
 */
package com.rallevel.homeplus.ui.activity.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rallevel.homeplus.AppApplication;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.entity.mine.MyStewardEntity;
import com.rallevel.homeplus.presenter.others.RongYunTokenPresenter;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homeplus.utils.SensorDataHelper;
import com.rallevel.homeplus.view.others.TaskStatusView;
import com.rallevel.homepluslib.http.basebean.BaseResponse;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;
import com.rallevel.homepluslib.widget.CircleImageView;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 我的管家
 */
@NBSInstrumented
public class MyHousekeeperActivity extends BaseActivity implements TaskStatusView {
    @BindView(com.rallevel.homeplus.R.id.recomm_head)
    CircleImageView recommHead;
    @BindView(com.rallevel.homeplus.R.id.housekeeper_name)
    TextView housekeeperName;
    @BindView(com.rallevel.homeplus.R.id.housekeeper_phone)
    TextView housekeeperPhone;

    /**
     * Null until loadSteward succeeds. Both click branches test it before use, and the dial dialog
     * reads mobiletel from it again when the user confirms.
     */
    private MyStewardEntity steward;
    /**
     * Created in initParams with this activity as its TaskStatusView, so its messages reach the
     * user through showMessage.
     */
    private RongYunTokenPresenter presenter;

    /**
     * Shows the loading state, then sends customerId from the app's user data to the steward
     * endpoint. On success it switches to content, stores the entity and shows truename and
     * mobiletel. On error it hands code and message to handleError.
     */
    private void loadSteward() {
        loadingLayout.showLoading();
        HashMap<String, Object> params = new HashMap<>();
        params.put("customerId", AppApplication.userData.getCustomerId());
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.myStewardUrl, this, params, new HttpCallback<BaseResponse<MyStewardEntity>>() {
            @Override
            public void onSuccess(BaseResponse<MyStewardEntity> result, Call call, Response response) {
                loadingLayout.showContent();
                steward = result.data;
                housekeeperName.setText(steward.truename);
                housekeeperPhone.setText(steward.mobiletel);
            }

            @Override
            public void onError(String code, String message) {
                handleError(code, message);
            }
        });
    }

    @Override
    protected void initData() {
        // If checkCheckIn fails, no request is made, so steward stays null and both buttons answer
        // with their toasts.
        if (!checkCheckIn()) return;
        loadSteward();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_housekeeper;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initParams() {
        presenter = new RongYunTokenPresenter(this);
    }

    /**
     * Both buttons share one handler, and the view id picks the branch. Each branch records the
     * click before checking steward, so a click is tracked even when the action is refused.
     */
    @OnClick({com.rallevel.homeplus.R.id.housekeeper_im, com.rallevel.homeplus.R.id.housekeeper_call})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.rallevel.homeplus.R.id.housekeeper_im:
                SensorDataHelper.instance.trackAppClick(SensorDataHelper.SensorPropertyPage.MY_HOUSEKEEPER_PAGE.getPageName(),
                        "IM", "IM");
                // Chat depends on the steward's username, while the call branch checks mobiletel
                // instead. So a steward with a phone but no username can be called but not
                // messaged.
                if (steward == null || TextUtils.isEmpty(steward.username)) {
                    showToast("请等待分配管家");
                    return;
                }
                // The loading indicator is shown and the token requested only when
                // ensureLoginForResult988 returns true. The indicator is hidden again in
                // showMessage.
                if (ensureLoginForResult988()) {
                    showLoading();
                    presenter.fetchToken();
                }
                break;
            case com.rallevel.homeplus.R.id.housekeeper_call:
                SensorDataHelper.instance.trackAppClick(SensorDataHelper.SensorPropertyPage.MY_HOUSEKEEPER_PAGE.getPageName(),
                        "电话", "电话");
                if (steward == null || TextUtils.isEmpty(steward.mobiletel)) {
                    showToast("暂无电话");
                    return;
                }
                // Asks for confirmation with the number in the message. Confirming opens the
                // dialer on a tel: URI through ACTION_DIAL, which fills in the number without
                // placing the call. Cancelling only dismisses the dialog.
                new AlertDialog.Builder(context)
                        .setTitle("提示")
                        .setMessage("确定拨打电话：" + steward.mobiletel + " 吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(DialogInterface dialog, int which) {
                                Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse(
                                        "tel:" + steward.mobiletel));
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(i);
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }
                        })
                        .create().show();
                break;
        }
    }

    @Override
    public void showMessage(final String msg) {
        // Posting through housekeeperName's message queue makes hiding the loader and showing the
        // toast run on the UI thread, whatever thread calls this.
        housekeeperName.post(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                showToast(msg);
            }
        });
    }

    /**
     * This and the lifecycle overrides below only bracket the super call with tracing begin and
     * end markers, so screen behavior stays that of BaseActivity.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(MyHousekeeperActivity.class.getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, MyHousekeeperActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(MyHousekeeperActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(MyHousekeeperActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(MyHousekeeperActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(MyHousekeeperActivity.class.getName());
        super.onStop();
    }

}
