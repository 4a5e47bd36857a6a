/*
 * Shows an activity detail page: a web header with the activity's HTML body above a comment list,
 * plus a sign-up button whose visibility and text follow the intent extras and the presenter's
 * answers. initViews reads the extras and builds the views, initParams creates and attaches the
 * ActivityPresenter, and initData asks it for the activity and, for a logged-in user, the sign-up
 * state. The presenter replies through the ChannelDataView callbacks: showChannelData fills the
 * header and share button, setRefreshing stores the signed-up flag that onViewClicked checks, and
 * showError shows the off-shelf page. An RxBus event reloads the data until onDestroy disposes the
 * subscription.
 */
package com.rallevel.homeplus.ui.activity.show;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ObjectUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;
import com.rallevel.homeplus.AppApplication;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.show.CommentListAdapter;
import com.rallevel.homeplus.entity.service.ChannelDataEntity;
import com.rallevel.homeplus.event.task.AssistanceUpdateEvent;
import com.rallevel.homeplus.presenter.engagement.ActivityPresenter;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homeplus.utils.AppNavigator;
import com.rallevel.homeplus.utils.SensorDataHelper;
import com.rallevel.homeplus.channel.ChannelDataView;
import com.rallevel.homeplus.weiget.HeadWebView;
import com.rallevel.homeplus.weiget.ShareDialog;
import com.rallevel.homepluslib.utils.DateUtils;
import com.rallevel.homepluslib.utils.RxBus;
import com.rallevel.homepluslib.utils.StringUtils2;
import com.rallevel.homepluslib.widget.TitleView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

@SensorsDataIgnoreTrackAppViewScreen
@NBSInstrumented
public class ShowRegistActivity extends BaseActivity implements ChannelDataView {
    @BindView(R.id.detail_recyclerview)
    XRecyclerView detailRecyclerview;

    @BindView(R.id.sign_up_tv)
    TextView signUpTv;
    /**
     * Compared with "2" in setRefreshing, where it overrides the button text and disables the
     * button.
     */
    private String status;
    private CommentListAdapter adapter;
    private ActivityPresenter presenter;
    private HeadWebView headWebView;
    /**
     * Numeric id from the "id" extra, -1 when the extra is missing; initData uses it only when
     * isRegister is false.
     */
    private long activityIdValue;
    /**
     * String id used by loadActivity when isRegister is true, and by checkSubscribed in both
     * cases.
     */
    private String activityId;
    private String title;
    private String activityUrl;
    private String shareType;
    //是否已报名
    private boolean signedUp;

    private boolean isRegister;
    /**
     * Decides whether the sign-up button is shown at all.
     */
    private boolean hasRequiredField;
    /**
     * Kept so onDestroy can stop the AssistanceUpdateEvent reloads.
     */
    private Disposable eventSubscription;

    @Override
    protected void initData() {
        // The loading view stays until showChannelData or showError swaps it for content or an
        // empty page.
        loadingLayout.showLoading();
        if (isRegister) {
            presenter.loadActivity(activityId);
        } else {
            presenter.loadActivityById(activityIdValue);
        }
        // The sign-up state is only fetched for a logged-in user; otherwise signedUp keeps
        // whatever value it already has.
        if (AppApplication.userData != null) {
            presenter.checkSubscribed(activityId, true);
        }

    }

    @Override
    protected void initViews() {
        //获取活动信息
        title = getIntent().getStringExtra("title");
        if (StringUtils2.isEmpty(title)) {
            title = "活动详情";
        }
        activityIdValue = getIntent().getLongExtra("id", -1);
        activityId = getIntent().getStringExtra("activityId");
        activityUrl = getIntent().getStringExtra("activityUrl");
        shareType = getIntent().getExtras().getString("shareType", SensorDataHelper.SensorPropertyConstants.SHARE_ACTIVITY.getConstant());
        isRegister = getIntent().getBooleanExtra("isRegister", false);
        // True unless the requiredFieldFlag extra is a non-empty "0": null or "" gives true, "1"
        // gives true, and "0" gives false, which hides the sign-up button below.
        hasRequiredField = !ObjectUtils.isNotEmpty(getIntent().getStringExtra("requiredFieldFlag")) || !getIntent().getStringExtra("requiredFieldFlag").equals("0");
        Log.e("activityId", "activityId====>" + activityId);
        titleView.setmCenterDesc(title);
        setTitle(title);
        // Only pull-to-refresh is enabled, which is why onLoadMore below is empty.
        detailRecyclerview.setLoadingMoreEnabled(false);
        detailRecyclerview.setLayoutManager(new LinearLayoutManager(context));
        adapter = new CommentListAdapter(context, 2, null);
        detailRecyclerview.setAdapter(adapter);
        // The header makes the activity body scroll together with the comment list.
        headWebView = new HeadWebView(context);
        detailRecyclerview.addHeaderView(headWebView);
        headWebView.setDataVisible(true);
        signUpTv.setVisibility(hasRequiredField ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void bindViewListeners() {
        super.bindViewListeners();
        // Each AssistanceUpdateEvent reruns initData, which shows the loading view again and
        // refetches the activity and the sign-up state.
        eventSubscription = RxBus.getInstance().observe(AssistanceUpdateEvent.class).subscribe(new Consumer<AssistanceUpdateEvent>() {
            @Override
            public void accept(AssistanceUpdateEvent assistanceUpdateEvent) throws Exception {
                initData();
            }
        });
        detailRecyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh fetches nothing; it only closes the pull-to-refresh indicator after one
                // second. The null check covers the case where unbind has cleared the field before
                // the delayed runnable runs.
                detailRecyclerview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (detailRecyclerview != null) {
                            detailRecyclerview.refreshComplete();
                        }
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore() {

            }
        });


    }

    @Override
    protected void initParams() {
        // initData and the share callback both call into the presenter. attachView lets the
        // presenter reach this activity's ChannelDataView callbacks.
        presenter = new ActivityPresenter();
        presenter.attachView(this);
    }


    @Override
    public void showMessage(String code, String message) {
        // Coded errors from the presenter go to the base activity's handleErrorCode.
        handleErrorCode(code, message, false);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        // Disposing here stops AssistanceUpdateEvent from calling initData on a destroyed
        // activity.
        if (eventSubscription != null) {
            eventSubscription.dispose();
        }
    }


    @SuppressLint("CheckResult")
    @OnClick(R.id.sign_up_tv)
    public void onViewClicked() {
        // Nothing happens unless ensureLoginForResult986 returns true and the user is not yet
        // signed up. A tap from a signed-up user is ignored. Otherwise the registration page opens
        // for a result with request code 567.
        if (ensureLoginForResult986()) {
            if (!signedUp) {
                Intent intent = new Intent(this, H5RegistActivity.class);
                intent.putExtra("extra_title", "活动报名");
                intent.putExtra("extra_url", activityUrl);
                this.startActivityForResult(intent, 567);
                return;
            }
        }
    }

    @Override
    public void showChannelData(final ChannelDataEntity.ChannelDataBean channelData) {
        // A null payload shows the empty page instead of the content.
        if (channelData != null) {
            SensorDataHelper.instance.trackPageView(title, ShowRegistActivity.class.getName(), channelData.getTitle());
            // An empty txt leaves the header's HTML unchanged.
            if (!TextUtils.isEmpty(channelData.getTxt())) {
                headWebView.setHtmlData(channelData.getTxt());
            }
            headWebView.setTitle(channelData.getTitle());
            headWebView.setViewTimeVisible(false);
            headWebView.setAuthor(channelData.getCityName());
            headWebView.setDate(DateUtils.formatDate(channelData.getReleaseDate()));
            // The share button is wired only after data arrives and captures this channelData. A
            // later reload replaces the listener with the new values.
            titleView.setOnRightViewListener(new TitleView.OnRightClickListener() {
                @Override
                public void onRightClick(View v) {
                    new ShareDialog(context).
                            showWithCallback(channelData.getTitle(), channelData.getDescription(),
                                    channelData.getTypeImg(), AppNavigator.toAbsoluteUrl(channelData.getUrl()),
                                    shareType,
                                    new ShareDialog.ShareCallback() {
                                        @Override
                                        public void onShareComplete() {
                                            // The share task is only reported for a logged-in
                                            // user.
                                            if (AppApplication.userData != null) {
                                                presenter.completeShareTask("shareshow", ShowRegistActivity.this.context);
                                            }
                                        }
                                    });
                }
            });
            loadingLayout.showContent();
        } else {
            loadingLayout.showEmpty();
        }
    }

    @Override
    public void setRefreshing(boolean subscribed) {
        // onViewClicked checks signedUp to decide whether to open the registration page.
        this.signedUp = subscribed;
        if (subscribed) {
            signUpTv.setText(R.string.sign_up_done);
        } else {
            signUpTv.setText(R.string.sign_up_now);
        }
        // This check runs after the text is set, so a status of "2" overrides both texts and also
        // disables the button.
        if ("2".equals(status)) {
            signUpTv.setText(R.string.sign_up_already);
            signUpTv.setEnabled(false);
        }
    }

    @Override
    public void showError(String errorInfo) {
        // Any load error is shown as an off-shelf empty page, with the error text as a toast.
        loadingLayout.showEmpty(R.drawable.ic_error_off_shelf, "已下架", "春华秋梦一场空，下次请再>..<");
        showToast(errorInfo);
    }

    @Override
    public void setLoading(boolean isSigningUp) {
        // Unlike onViewClicked, false here opens the registration page with startActivity, so no
        // result comes back.
        if (isSigningUp) {
            showErrorCode(R.string.sign_up_doing);
        } else {
            Intent intent = new Intent(this, H5RegistActivity.class);
            intent.putExtra("extra_title", "活动报名");
            intent.putExtra("extra_url", activityUrl);
            startActivity(intent);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_detail;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Each lifecycle override places the monitoring agent's hooks before and after the super
        // call, so the base activity's work falls between them.
        NBSTraceEngine.startTracing(ShowRegistActivity.class.getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, ShowRegistActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(ShowRegistActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(ShowRegistActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(ShowRegistActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(ShowRegistActivity.class.getName());
        super.onStop();
    }
}
