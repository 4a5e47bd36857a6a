/*
 * Shows a pull-to-refresh list of complaints and lets the user rate a complaint or cancel it with
 * a reason from its row. Every reload, whether from a pull, initData, a RefreshEvent on the bus or
 * a successful submit, goes through refreshComplaints. That method first asks FlexValuesPresenter
 * for dictionary values, then onFlexValuesLoaded asks ComplaintListRequest for the first page, and
 * showComplaints puts the rows into the adapter. Load-more skips the dictionary step and goes
 * straight to the list request. Both presenters report back through this activity's view
 * callbacks.
 */
package com.rallevel.homeplus.ui.activity.service;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.service.ComplaintProposalAdapter;
import com.rallevel.homeplus.entity.service.ComplaintProposalEntity;
import com.rallevel.homeplus.event.mine.RefreshEvent;
import com.rallevel.homeplus.presenter.others.FlexValuesPresenter;
import com.rallevel.homeplus.adapter.base.AnimationHelper;
import com.rallevel.homeplus.adapter.base.BaseRecyclerAdapter;
import com.rallevel.homeplus.presenter.ComplaintListRequest;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homeplus.view.others.TaskActionView;
import com.rallevel.homeplus.view.ComplaintListView;
import com.rallevel.homeplus.weiget.FlexValuesDialog;
import com.rallevel.homepluslib.utils.RxBus;
import com.rallevel.homepluslib.widget.dialog.EvaluationDialog;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Complaint list screen. A pull-to-refresh first loads the dictionary values and only then
 * requests the list, through refreshComplaints and onFlexValuesLoaded.
 */
@NBSInstrumented
public class ComplaintProposalActivity extends BaseActivity implements TaskActionView, ComplaintListView {

    @BindView(R.id.back_text_view)
    protected TextView mTVTitleCenter;
    @BindView(R.id.title_right_text_view)
    protected TextView mTVTitleRight;
    @BindView(R.id.xrecycler_view)
    protected XRecyclerView mXRecyclerView;

    /**
     * Loads and keeps the dictionary values; the adapter gets it when built, and the cancellation
     * dialog reads values from it.
     */
    private FlexValuesPresenter mPermissionPresenter;
    /**
     * Fetches complaint pages and sends cancellations and ratings; its results arrive in the
     * callbacks further down.
     */
    private ComplaintListRequest mComplaintPresenter;

    private ComplaintProposalAdapter mAdapter;
    /**
     * The RefreshEvent subscription is opened in initEvents and disposed in onDestroy.
     */
    private Disposable mRefreshSubscription;
    /**
     * Null until a row's secondary action is first tapped; after that a new dialog is built on
     * each tap.
     */
    private FlexValuesDialog mInputDialog;
    private EvaluationDialog mRatingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_complaint_proposal;
    }

    @Override
    protected void initViews() {
        mXRecyclerView.setLoadingMoreEnabled(true);
        mXRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The dictionary presenter is handed over here, so initParams must already have set
        // mPermissionPresenter.
        mAdapter = new ComplaintProposalAdapter(context, mPermissionPresenter, 1);

        // The list is given whatever addSlideInAnimation returns, while mAdapter keeps the
        // reference used for the listeners and replaceItems.
        mXRecyclerView.setAdapter(AnimationHelper.addSlideInAnimation(mXRecyclerView, mAdapter));
        mTVTitleCenter.setText(getString(R.string.complaint));
        mTVTitleRight.setText(getString(R.string.i_want_complaint));
    }

    @Override
    protected void initData() {
        // 获取投诉列表
        mXRecyclerView.refresh();
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // 监听到页面更新通知后，延迟刷新列表数据
        mRefreshSubscription = RxBus.getInstance()
                .observe(RefreshEvent.class)
                .subscribe(new Consumer<RefreshEvent>() {
                    @Override
                    public void accept(RefreshEvent refreshEvent) throws Exception {
                        // Each event schedules its own reload 500 ms later, so several events
                        // close together cause several reloads.
                        mXRecyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // After unbind sets mXRecyclerView to null, this check stops a
                                // delayed reload from touching released views.
                                if (mXRecyclerView != null) {
                                    if (mAdapter.getItems().size() > 0) {
                                        mXRecyclerView.getLayoutManager().scrollToPosition(0);
                                    }
                                    // initData calls refresh() on the list, which goes back
                                    // through onRefresh and refreshComplaints. It does not call the
                                    // presenter directly.
                                    initData();
                                }
                            }
                        }, 500);
                    }
                });
    }

    @Override
    protected void bindViewListeners() {
        super.bindViewListeners();
        // Pull-down reloads the dictionary before the list, while load-more asks only for the next
        // page.
        mXRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                refreshComplaints();
            }

            @Override
            public void onLoadMore() {
                mComplaintPresenter.loadMore(className);
            }
        });

        // The primary row action opens the rating dialog and the secondary one opens the
        // cancellation-reason dialog, each for the tapped row.
        mAdapter.setListener(new ComplaintProposalAdapter.OnActionListener() {
            @Override
            public void onPrimaryAction(ComplaintProposalEntity entity, int position) {
                showRatingDialog(entity);
            }

            @Override
            public void onSecondaryAction(ComplaintProposalEntity entity, int position) {
                showInputDialog(entity);
            }
        });

        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, Object o, int position) {
                // The clicked item is cast to ComplaintProposalEntity, and its id goes to the
                // detail screen under extra_order_id.
                ComplaintProposalEntity selectedItem = (ComplaintProposalEntity) o;
                Intent intent = new Intent(context, ComplaintOrderDetailsActivity.class);
                intent.putExtra("extra_order_id", selectedItem.getId());
                startActivity(intent);
            }
        });
    }

    /**
     * Handles both the back image and the right title text; the Enter and Exit calls bracket the
     * switch for the instrumentation agent.
     */
    @OnClick({R.id.back_image_view, R.id.title_right_text_view})
    protected void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.back_image_view:
                finish();
                break;

            case R.id.title_right_text_view:
                startActivity(new Intent(context, IWantComplaintActivity.class));
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void initParams() {
        // Both presenters take this activity as their view, which is how their results reach the
        // callbacks below.
        mPermissionPresenter = new FlexValuesPresenter(this);
        mComplaintPresenter = new ComplaintListRequest(this);
    }

    @Override
    protected void onDestroy() {
        // Disposing stops later events from posting reloads; a reload already posted is still
        // stopped by the null check in its Runnable.
        mRefreshSubscription.dispose();
        super.onDestroy();
    }

    @Override
    public void showComplaints(List<ComplaintProposalEntity> items, boolean hasMoreData, boolean shouldClearData) {
        // mXRecyclerView is null after unbind, so a response that arrives after the views are
        // released is dropped.
        if (mXRecyclerView == null) return;

        // An empty result shows the empty state, but the adapter is still given the empty list
        // below.
        if (items.size() == 0) {
            loadingLayout.showEmpty();
        } else {
            loadingLayout.showContent();
        }

        // shouldClearData marks a first-page result, so only that case closes the pull-to-refresh
        // header.
        if (shouldClearData) mXRecyclerView.refreshComplete();

        // For example, a first page with more data behind it closes the header, turns load-more
        // back on and ends the footer; a last page turns load-more off.
        if (!hasMoreData) {
            mXRecyclerView.setNoMore(true);
        } else {
            mXRecyclerView.setNoMore(false);
            mXRecyclerView.loadMoreComplete();
        }

        mAdapter.replaceItems(items);
    }

    @Override
    public void onFlexValuesLoaded() {
        // Second step of a refresh: once the dictionary is ready, the list presenter is asked for
        // the first page.
        if (mXRecyclerView == null) return;

        mComplaintPresenter.refresh(className);
    }

    @Override
    public void onEvaluateSuccess() {
        // Returns early when no rating dialog has been opened or the views are gone.
        if (mRatingDialog == null || mXRecyclerView == null) return;

        hideLoading();

        ToastUtils.showLong(R.string.hint_submit_evaluate);
        mRatingDialog.dismiss();
        // Scrolling to the top and reloading makes the rated row show its new state.
        mXRecyclerView.getLayoutManager().scrollToPosition(0);
        initData();
    }

    @Override
    public void onError(String errorCode, String errorMessage) {
        if (mXRecyclerView == null) return;

        // Re-enables the cancellation dialog's submit button so the user can retry.
        mInputDialog.resetSubmitButton();
        handleErrorCode(errorCode, errorMessage, false);
    }

    @Override
    public void refresh() {
        if (mXRecyclerView == null) return;
        mInputDialog.dismiss();

        ToastUtils.showLong(R.string.hint_submit_complaint_reply);
        mXRecyclerView.getLayoutManager().scrollToPosition(0);
        initData();
    }

    @Override
    public void onWarning(String errorCode, String errorMessage) {
        if (mXRecyclerView == null) return;

        // Both indicators are closed because a warning may answer either a refresh or a load-more,
        // and an open one would keep spinning.
        mXRecyclerView.refreshComplete();
        mXRecyclerView.loadMoreComplete();
        handleError(errorCode, errorMessage);
    }

    @Override
    public void onFlexValuesError(String errorCode, String errorMessage) {
        if (mXRecyclerView == null) return;

        // A failed dictionary load has to end the pull here, because onFlexValuesLoaded and the
        // list request then never run.
        mXRecyclerView.refreshComplete();
        mXRecyclerView.loadMoreComplete();
        handleError(errorCode, errorMessage);
    }

    // 先加载字典配置，加载完成后再刷新列表
    private void refreshComplaints() {
        // If checkCheckIn fails, nothing is requested and the header closes at once instead of
        // spinning.
        if (checkCheckIn()) {
            loadingLayout.showContent();
            // Both dictionary codes are loaded together; showInputDialog later reads the values of
            // the second code.
            mPermissionPresenter.loadFlexValues(className, "1008932,1008935");
        } else {
            mXRecyclerView.refreshComplete();
        }
    }

    @Override
    public void onFailure(String errorCode, String errorMessage) {
        // Ends a failed rating submit by hiding the progress, re-enabling the dialog's submit
        // button and reporting the error.
        if (mRatingDialog == null) return;

        hideLoading();
        mRatingDialog.resetSubmitButton();
        handleError(errorCode, errorMessage);
    }

    private void showInputDialog(final ComplaintProposalEntity entity) {
        // The reason choices come from the dictionary loaded during the last refresh.
        mInputDialog = FlexValuesDialog.create(context, mPermissionPresenter.getValues("1008935"));

        mInputDialog.setOnSubmitListener(new FlexValuesDialog.ValueSubmitListener() {
            @Override
            public void onSubmit(String content) {
                // The entity is captured when the dialog opens, so the cancellation goes to the row
                // that was tapped.
                mComplaintPresenter.cancelComplaint(className, entity.getId(), content);
            }
        });
        mInputDialog.setUpDialog();
    }

    private void showRatingDialog(final ComplaintProposalEntity entity) {
        mRatingDialog = EvaluationDialog.create(context);
        mRatingDialog.setListener(new EvaluationDialog.OnSubmitListener() {
            @Override
            public void onSubmit(int attitudeScore, int speedScore, int qualityScore, String content) {
                // The three scores and the text go to the presenter with the tapped row's id; on
                // success onEvaluateSuccess closes the dialog.
                mComplaintPresenter.submitEvaluation(className, entity.getId(), attitudeScore, speedScore, qualityScore, content);
            }
        });
        mRatingDialog.showEvaluation();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so that the base class setup falls inside the
        // measured span.
        NBSTraceEngine.startTracing(ComplaintProposalActivity.class.getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Each key press is reported before the default handling, whose result is returned
        // unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode, ComplaintProposalActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(ComplaintProposalActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(ComplaintProposalActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        // The state monitor is told about the start before the framework start runs; onStop
        // reports the stop the same way.
        NBSApplicationStateMonitor.getInstance().activityStarted(ComplaintProposalActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(ComplaintProposalActivity.class.getName());
        super.onStop();
    }
}
