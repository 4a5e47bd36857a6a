/*
 * Shows the user's repair orders in a paged pull-to-refresh list, where each order can be
 * cancelled, given pictures with a comment, rated, or opened in a detail screen. A refresh runs in
 * two steps: refreshRepairs asks the FlexValuesPresenter for values, and only onFlexValuesLoaded
 * then asks the OnLineRepairPresenter to refresh the list. Load-more goes straight to the order
 * presenter. Results and errors come back through the RepairListView and TaskActionView callbacks.
 * The success callbacks scroll to the top and call initData, which runs the same two-step refresh,
 * and an RxBus RepairRefreshEvent starts that reload after a delay.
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
import com.rallevel.homeplus.adapter.base.AnimationHelper;
import com.rallevel.homeplus.adapter.base.BaseRecyclerAdapter;
import com.rallevel.homeplus.adapter.service.OnLineRepairAdapter;
import com.rallevel.homeplus.event.service.RepairRefreshEvent;
import com.rallevel.homeplus.entity.service.OnLineRepairEntity;
import com.rallevel.homeplus.entity.service.UpdatePictureEntity;
import com.rallevel.homeplus.presenter.OnLineRepairPresenter;
import com.rallevel.homeplus.presenter.others.FlexValuesPresenter;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homeplus.view.RepairListView;
import com.rallevel.homeplus.view.others.TaskActionView;
import com.rallevel.homeplus.weiget.PictureCommentDialog;
import com.rallevel.homepluslib.utils.RxBus;
import com.rallevel.homepluslib.widget.dialog.EvaluationDialog;
import com.rallevel.homepluslib.widget.dialog.MessageDialog;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class OnLineRepairActivity extends BaseActivity implements RepairListView, TaskActionView {
    @BindView(R.id.tv_common_title_center)
    protected TextView mTVTitleCenter;
    @BindView(R.id.tv_common_title_right)
    protected TextView mTVTitleRight;
    @BindView(R.id.xrv_content_list)
    protected XRecyclerView mXRecyclerView;
    /**
     * Runs the first step of each refresh, and is also handed to the adapter; it must be created
     * in initParams before initViews builds the adapter.
     */
    private FlexValuesPresenter repairPresenter;
    /**
     * Pages and refreshes the order list and sends the cancel, evaluation and attachment requests.
     */
    private OnLineRepairPresenter orderPresenter;
    private OnLineRepairAdapter repairAdapter;
    /**
     * Kept so onDestroy can dispose the RxBus subscription made in initEvents.
     */
    private Disposable subscription;
    /**
     * Each of these dialog fields holds the latest dialog of its kind, replaced on every open; its
     * callbacks return early while it is still null.
     */
    private PictureCommentDialog pictureDialog;
    private EvaluationDialog scoreDialog;

    private void refreshRepairs() {
        // When the check fails no request is sent, so the refresh indicator is stopped here or it
        // would keep spinning.
        if (checkCheckIn()) {
            loadingLayout.showContent();
            // The two codes go as one comma-separated string; the answer arrives in
            // onFlexValuesLoaded or onFlexValuesError.
            repairPresenter.loadFlexValues(className, "1008904,1008903");
        } else {
            mXRecyclerView.refreshComplete();
        }
    }

    @Override
    public void onAttachmentsSubmitted() {
        // Drops the callback if no picture dialog has been opened yet.
        if (pictureDialog == null) return;
        ToastUtils.showLong(R.string.submit_evaluation_content_success);
        pictureDialog.dismiss();
        mXRecyclerView.getLayoutManager().scrollToPosition(0);
        // initData calls XRecyclerView.refresh, which goes back through the onRefresh listener and
        // so into refreshRepairs.
        initData();
    }

    @Override
    public void onError(String code, String error) {
        // The view binding's unbind sets this field to null, so callbacks that arrive after that
        // are ignored here and in the other handlers.
        if (mXRecyclerView != null) {
            // Both indicators are stopped because the failed request may have been a refresh or a
            // load-more.
            mXRecyclerView.refreshComplete();
            mXRecyclerView.loadMoreComplete();
            handleError(code, error);
        }
    }

    @Override
    public void refresh() {
        // Closes the score dialog with a thanks toast, then returns to the top and reloads.
        if (scoreDialog == null) return;
        ToastUtils.showLong(R.string.thanks_evaluation);
        scoreDialog.dismiss();
        mXRecyclerView.getLayoutManager().scrollToPosition(0);
        initData();
    }

    @Override
    public void onFailure(String code, String error) {
        // Resets the dialog's submit button and leaves the dialog open, so the user can submit
        // again.
        if (scoreDialog == null) return;
        scoreDialog.resetSubmitButton();
        handleErrorCode(code, error, false);
    }

    @Override
    protected void initData() {
        // Only starts the widget's refresh; the loading itself runs through the onRefresh listener
        // set in bindViewListeners.
        mXRecyclerView.refresh();
    }

    @Override
    protected void initViews() {
        mXRecyclerView.setLoadingMoreEnabled(true);
        mXRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // This must run before bindViewListeners, which attaches listeners to repairAdapter.
        repairAdapter = new OnLineRepairAdapter(context, repairPresenter, 1);
        // The widget may receive a wrapping adapter, so repairAdapter is kept for direct use by
        // getItems and replaceItems.
        mXRecyclerView.setAdapter(AnimationHelper.addSlideInAnimation(mXRecyclerView,repairAdapter));

        mTVTitleCenter.setText(getString(R.string.my_repair_order));
        mTVTitleRight.setText(getString(R.string.i_want_repair));
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // The handler posts its work to the view 500 ms later, and the runnable checks the view
        // field again because it may have been unbound by then.
        subscription = RxBus.getInstance().<RepairRefreshEvent>observe(RepairRefreshEvent.class)
                .subscribe(new Consumer<RepairRefreshEvent>() {
                    @Override
                    public void accept(RepairRefreshEvent event) throws Exception {
                        // 延迟刷新列表，视图已解绑时不处理
                        mXRecyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mXRecyclerView != null) {
                                    // On an empty list the scroll is skipped, but the reload still
                                    // runs.
                                    if (repairAdapter.getItems().size() > 0) {
                                        mXRecyclerView.getLayoutManager().scrollToPosition(0);
                                    }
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
        mXRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshRepairs();
            }

            @Override
            public void onLoadMore() {
                // Load-more asks the order presenter for the next page. Refresh goes through
                // refreshRepairs instead.
                orderPresenter.loadNextPage(className);
            }
        });
        // The adapter's three action buttons map to cancel with confirmation, picture comment and
        // rating, each bound to the tapped order.
        repairAdapter.setListener(new OnLineRepairAdapter.RepairActionListener() {

            @Override
            public void onFirstAction(final OnLineRepairEntity entity,int position) {
                // The first action asks for confirmation and then calls cancelRepairOrder.
                showCancelDialog(entity);
            }

            @Override
            public void onSecondAction(final OnLineRepairEntity entity,int position) {
                showPictureDialog(entity);
            }

            @Override
            public void onThirdAction(final OnLineRepairEntity entity,int position) {
                showScoreDialog(entity);
            }
        });
        repairAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, Object o, int position) {
                // The item object is cast to OnLineRepairEntity, so the adapter must hold only
                // that type.
                final OnLineRepairEntity repair = (OnLineRepairEntity) o;
                Intent intent = new Intent(OnLineRepairActivity.this, RepairOrderDetailsActivity.class);
                // The detail screen receives the order id under the key extra_order_id.
                intent.putExtra("extra_order_id", repair.getId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initParams() {
        repairPresenter = new FlexValuesPresenter(this);
        orderPresenter = new OnLineRepairPresenter(this);
    }

    @Override
    public void onWarning(String code, String error) {
        // Resets the picture dialog's submit button and leaves the dialog open.
        if (pictureDialog == null) return;
        pictureDialog.resetSubmitButton();
        handleErrorCode(code, error, false);
    }

    @Override
    public void onNotice(String code, String error) {
        if (mXRecyclerView == null) return;
        // Ends the loading indicator that showLoading starts when a cancel is confirmed.
        hideLoading();
        handleErrorCode(code, error, false);
    }

    @Override
    public void showRepairs(List<OnLineRepairEntity> data, boolean hasMore, boolean refresh) {
        if (mXRecyclerView != null) {
            // An empty result shows the empty state, and the empty list is still passed to the
            // adapter.
            if (data.size() == 0) {
                loadingLayout.showEmpty();
            } else {
                loadingLayout.showContent();
            }
            // 有下拉刷新动作
            if (refresh) {
                // Only a refresh stops the pull indicator; a load-more leaves it alone.
                mXRecyclerView.refreshComplete();
            }
            // 通过true和false设置上拉是否还能再加载
            if (!hasMore) {
                mXRecyclerView.setNoMore(true);
            } else {
                mXRecyclerView.setNoMore(false);
                mXRecyclerView.loadMoreComplete();
            }
            // The adapter gets the data only after the indicator and footer state are set.
            repairAdapter.replaceItems(data);
        }
    }

    @OnClick({R.id.iv_common_title_back, R.id.tv_common_title_right})
    protected void onClick(View view) {
        // The Enter and Exit calls wrap the whole switch so the instrumentation times each click.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.iv_common_title_back:
                finish();
                break;
            case R.id.tv_common_title_right:
                startActivity(new Intent(context, IWantRepairActivity.class));
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_on_line_repair;
    }

    @Override
    protected void onDestroy() {
        // Disposing stops RxBus events from posting reloads to a destroyed screen.
        subscription.dispose();
        super.onDestroy();
    }

    @Override
    public void onFlexValuesLoaded() {
        if (mXRecyclerView == null) return;
        // This is the second step of a refresh; it is skipped once the view is unbound.
        orderPresenter.refresh(className);
    }

    @Override
    public void onFlexValuesError(String code, String error) {
        // Stops both indicators, because no list request follows when the flex values fail.
        if (mXRecyclerView != null) {
            mXRecyclerView.refreshComplete();
            mXRecyclerView.loadMoreComplete();
            handleError(code, error);
        }
    }

    @Override
    public void clearList() {
        if (mXRecyclerView == null) return;
        // Hides the loading indicator, shows a cancel-success toast, returns to the top and
        // reloads.
        hideLoading();
        ToastUtils.showLong(R.string.order_cancel_success);
        mXRecyclerView.getLayoutManager().scrollToPosition(0);
        initData();
    }

    private void showCancelDialog(final OnLineRepairEntity entity) {
        MessageDialog.create(context)
                .showMessage(getString(R.string.confirm_order), "", getString(R.string.cancel), getString(R.string.confirm),
                        false, new MessageDialog.OnMessageActionListener() {
                            @Override
                            public void cancel() {
                            }

                            @Override
                            public void onConfirm() {
                                orderPresenter.cancelRepairOrder(className, entity.getId());
                                // The loading indicator is shown after the request is sent and is
                                // hidden again in clearList or onNotice.
                                showLoading();
                            }
                        });
    }

    private void showScoreDialog(final OnLineRepairEntity entity) {
        // A new dialog is created on each tap and replaces the field, so refresh and onFailure act
        // on the one opened last.
        scoreDialog = EvaluationDialog.create(context);
        scoreDialog.setListener(new EvaluationDialog.OnSubmitListener() {
            @Override
            public void onSubmit(int content, int price, int attitude, String message) {
                // The three integer scores and the message are sent together with the id of the
                // order whose button was tapped.
                orderPresenter.submitRepairEvaluation(className, entity.getId(), content, price, attitude, message);
            }
        });
        scoreDialog.showEvaluation();
    }

    private void showPictureDialog(final OnLineRepairEntity entity) {
        // The activity is passed as well as the context.
        pictureDialog = PictureCommentDialog.create(context, this);
        pictureDialog.setSubmitListener(new PictureCommentDialog.SubmitListener() {
            @Override
            public void onSubmit(List<UpdatePictureEntity> list, String message) {
                // A null picture list becomes an empty one, so the presenter always gets a list.
                if (list == null) list = new ArrayList<>();
                orderPresenter.submitRepairAttachments(className, entity.getId(), message, list);
            }
        });
        pictureDialog.setupViews();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the instrumentation also covers the base
        // activity's setup.
        NBSTraceEngine.startTracing(OnLineRepairActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, OnLineRepairActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(OnLineRepairActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(OnLineRepairActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(OnLineRepairActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(OnLineRepairActivity.class.getName());
        super.onStop();
    }
}
