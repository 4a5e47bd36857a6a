/*
 * Lets a logged-in user pick an optional reason from a server-supplied list and permanently cancel
 * their account. initParams asks FlexValuesPresenter to load a value list by code, and
 * onFlexValuesLoaded puts the result into the recycler adapter. Item clicks keep at most one
 * reason checked, toggling the clicked one. The submit button opens a confirmation dialog whose
 * confirm action posts the reason; on success the local login state is cleared, app-wide events
 * are posted on RxBus and the app returns to MainActivity.
 */
package com.rallevel.homeplus.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.rallevel.homeplus.AppApplication;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.base.AnimationHelper;
import com.rallevel.homeplus.adapter.base.BaseRecyclerAdapter;
import com.rallevel.homeplus.adapter2.FlexValuesAdapter;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.event.task.TaskEvent;
import com.rallevel.homeplus.event.common.TokenExpiredEvent;
import com.rallevel.homeplus.entity.others.FlexValuesEntity;
import com.rallevel.homeplus.event.mine.InfoCompleteEvent;
import com.rallevel.homeplus.presenter.others.FlexValuesPresenter;
import com.rallevel.homeplus.ui.activity.others.MainActivity;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homeplus.utils.AppNavigator;
import com.rallevel.homeplus.utils.SensorDataHelper;
import com.rallevel.homeplus.view.others.TaskActionView;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;
import com.rallevel.homepluslib.http.basebean.BaseResponse;
import com.rallevel.homepluslib.utils.RxBus;
import com.rallevel.homepluslib.utils.SpHelper;
import com.rallevel.homepluslib.widget.dialog.MessageDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

@NBSInstrumented
public class CancellationAccountActivity extends BaseActivity implements TaskActionView, BaseRecyclerAdapter.OnItemClickListener {
    @BindView(R.id.recyclerView)
    XRecyclerView mRecyclerView;
    /**
     * Replaced by the presenter's list in onFlexValuesLoaded.
     */
    List<FlexValuesEntity> flexValues = new ArrayList<>();
    private FlexValuesAdapter adapter;
    private FlexValuesPresenter presenter;
    /**
     * Kept in a field so the dialog's cancel callback can dismiss it.
     */
    MessageDialog confirmDialog;
    /**
     * Last clicked item, which may have been unchecked again; submitCancellation checks isChecked
     * before using its name.
     */
    FlexValuesEntity selectedItem;
    /**
     * Alias of this, used by the request callback to finish the screen.
     */
    Activity activity = CancellationAccountActivity.this;

    /**
     * 提交账号注销
     */
    private void submitCancellation() {
        // The reason is empty when nothing was clicked or the last clicked item was toggled off;
        // for example clicking A twice leaves A unchecked and sends "".
        String cancelReason = selectedItem != null&&selectedItem.isChecked ? selectedItem.name : "";
        showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("cancelReason", cancelReason);
        HttpClient.request(ApiUrls.getAppHost() + "/crm/app/pub/cancellation", className, map, new HttpCallback<BaseResponse<Object>>() {
            @Override
            public void onSuccess(BaseResponse<Object> reponse, Call call, Response response) {
                // On success the login data, cached user and analytics identity are cleared before
                // the events are posted, so listeners reacting to them already see a logged-out
                // state.
                hideLoading();
                ToastUtils.showShort("注销成功");
                AppNavigator.turnOnPush(CancellationAccountActivity.this);
                SpHelper.clearLoginData();
                AppApplication.userData = null;
                SensorsDataAPI.sharedInstance().logout();
                RxBus.getInstance().post(new InfoCompleteEvent());
                RxBus.getInstance().post(new TokenExpiredEvent());
                // The stored "info_complete" flag is reset for the next user.
                SpHelper.putBoolean("info_complete", false);
                RxBus.getInstance().post(new TaskEvent(3));
                Intent intent = new Intent(CancellationAccountActivity.this, MainActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing MainActivity in the
                // task and brings it forward.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // Finishes this screen too, in case it is not above MainActivity.
                activity.finish();

            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                // The error code and message are not shown; the user sees only a generic failure
                // toast.
                ToastUtils.showShort("注销失败");
                hideLoading();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cancellation_account;
    }

    @Override
    protected void initViews() {
        // Reload is turned off, so a failed load shows no retry.
        loadingLayout.setReloadEnabled(false);
        adapter = new FlexValuesAdapter(this, 1);
        // The whole list arrives in one load, so paging is disabled.
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(AnimationHelper.addSlideInAnimation(mRecyclerView, adapter));
        mRecyclerView.setRefreshTimeShareperferenceKey("BankcardActivity");
        // Clicks on list rows are sent to onItemClick below.
        adapter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initParams() {
        presenter = new FlexValuesPresenter(this);
        // This code must match the one read back in onFlexValuesLoaded.
        presenter.loadFlexValues(className,"1000172");
    }

    /**
     * Only delegates to the base class.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.btn_submit)
    public void onViewClicked() {
        // The click is logged for analytics before the confirmation dialog opens, so cancelled
        // attempts are counted too.
        SensorDataHelper.instance.trackAppClick(SensorDataHelper.SensorPropertyPage.SETTINGS_PAGE.getPageName(), "账号注销提交", "账号注销提交");
        confirmDialog = new MessageDialog(context);
        // Nothing is sent until the user confirms; cancelling only dismisses the dialog.
        confirmDialog.showMessage("注销确认", "请您注意，点击确认后，账号将永久 注销，无法恢复哦~", "取消", "确定", true, new MessageDialog.OnMessageActionListener() {
            @Override
            public void onConfirm() {
                submitCancellation();
            }

            @Override
            public void cancel() {
                confirmDialog.dismiss();
            }
        });
    }



    @Override
    public void onFlexValuesLoaded() {
        // A null or empty list leaves the adapter and loading layout unchanged, and the refresh
        // indicator is not stopped in that case.
        flexValues = presenter.getValues("1000172");
        if (flexValues != null && flexValues.size() > 0) {
            if (flexValues.size() != 0) {
                loadingLayout.showContent();
            }
            mRecyclerView.refreshComplete();
            adapter.setItems(flexValues);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFlexValuesError(String errorCode, String errorMsg) {
        // Only the refresh indicator is stopped; the error code and message are not shown.
        mRecyclerView.refreshComplete();
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, Object item, int position) {
        // Each item equal to the clicked one is toggled and every other item is unchecked, so at
        // most one reason is checked at a time.
        selectedItem = (FlexValuesEntity) item;
        List<FlexValuesEntity> list = adapter.getItems();
        for(FlexValuesEntity entity:list){
            if(selectedItem.equals(entity)){
                if(entity.isChecked){
                    entity.isChecked = false;
                }else{
                    entity.isChecked = true;
                }
            }else{
                entity.isChecked = false;
            }
        }
        // Hands the updated list back so the rows redraw their checked state.
        adapter.replaceItems(list);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate; the other overrides bracket their super call the
        // same way.
        NBSTraceEngine.startTracing(CancellationAccountActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, CancellationAccountActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(CancellationAccountActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(CancellationAccountActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(CancellationAccountActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(CancellationAccountActivity.class.getName());
        super.onStop();
    }
}
