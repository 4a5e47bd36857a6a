/*
 * Shows the user's payment records in a paged, pull-to-refresh list and opens invoices and
 * receipts from it. A refresh first loads flex values through FlexValuesPresenter, and only when
 * that succeeds does onFlexValuesLoaded ask PaymentRecordPresenter for the first page, which
 * arrives in showPaymentRecords. Load-more goes straight to PaymentRecordPresenter. A
 * RefreshEvent2 posted on RxBus scrolls the list to the top and reloads it after a delay, and
 * error callbacks stop the list's refresh and load-more indicators so the list can be pulled
 * again.
 */
package com.rallevel.homeplus.ui.activity.service;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.service.PaymentRecordAdapter;
import com.rallevel.homeplus.adapter.base.AnimationHelper;
import com.rallevel.homeplus.adapter.base.BaseRecyclerAdapter;
import com.rallevel.homeplus.entity.service.InvoiceInfoEntity;
import com.rallevel.homeplus.entity.service.PaymentRecordEntity;
import com.rallevel.homeplus.event.service.RefreshEvent2;
import com.rallevel.homeplus.mvp.invoice.detail.InvoiceDetailsActivity;
import com.rallevel.homeplus.mvp.invoice.info.InvoiceInfoActivity;
import com.rallevel.homeplus.presenter.others.FlexValuesPresenter;
import com.rallevel.homeplus.presenter.PaymentRecordPresenter;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homeplus.view.others.TaskActionView;
import com.rallevel.homeplus.view.InvoiceView;
import com.rallevel.homeplus.weiget.TipDialog;
import com.rallevel.homepluslib.utils.RxBus;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

@NBSInstrumented
public class PaymentRecordActivity extends BaseActivity implements InvoiceView, TaskActionView {

    @BindView(R.id.mXRecyclerView)
    protected XRecyclerView mXRecyclerView;

    private PaymentRecordAdapter adapter;
    private PaymentRecordPresenter recordPresenter;
    private FlexValuesPresenter presenter;

    private Disposable refreshSubscription;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_payment_record;
    }

    @Override
    protected void initParams() {
        mXRecyclerView.setLoadingMoreEnabled(true);
        mXRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter receives presenter here, so it gets a non-null presenter only if
        // initPresenter has already run.
        adapter = new PaymentRecordAdapter(context, 1, presenter);
        // The list gets the adapter wrapped in a slide-in animation, while item clicks and invoice
        // callbacks are set on the unwrapped adapter.
        mXRecyclerView.setAdapter(AnimationHelper.addSlideInAnimation(mXRecyclerView, adapter));
        adapter.setListener(new PaymentRecordAdapter.PaymentInvoiceListener() {
            @Override
            public void onOpenInvoice(long billsId) {
                showLoading();
                recordPresenter.loadInvoiceInfo(className, billsId);
            }

            @Override
            public void onLookInvoice(long billsId) {
                InvoiceDetailsActivity.Companion.start(PaymentRecordActivity.this, billsId);
            }

            @Override
            public void onShowFailReason(String reason) {
                TipDialog.create(context).showTip(reason);
            }
        });
    }

    @Override
    protected void initPresenter() {
        presenter = new FlexValuesPresenter(this);
        recordPresenter = new PaymentRecordPresenter(this);
    }

    @Override
    protected void initData() {
        // Triggering the list's refresh runs the loading listener's onRefresh, so the first load
        // takes the same path as a pull-to-refresh.
        mXRecyclerView.refresh();
    }


    @Override
    protected void initEvents() {
        super.initEvents();
        refreshSubscription = RxBus.getInstance().observe(RefreshEvent2.class)
                .subscribe(new Consumer<RefreshEvent2>() {
                    @Override
                    public void accept(RefreshEvent2 refreshEvent) throws Exception {
                        // The reload waits 800 ms, and the null check inside covers the activity
                        // having been torn down in that time.
                        mXRecyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mXRecyclerView != null) {
                                    // The list scrolls to position 0 only when it has items, then
                                    // initData starts a fresh load from the top.
                                    if (adapter.getItems().size() > 0) {
                                        mXRecyclerView.getLayoutManager().scrollToPosition(0);
                                    }
                                    initData();
                                }
                            }
                        }, 800);
                    }
                });
    }

    @Override
    protected void bindViewListeners() {
        super.bindViewListeners();
        mXRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshRecords();
            }

            @Override
            public void onLoadMore() {
                // Paging goes through recordPresenter, while pull-to-refresh goes through
                // refreshRecords.
                recordPresenter.loadNextPage(className);
            }
        });

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, Object data, int position) {
                //跳转到收据
                PaymentRecordEntity entity = (PaymentRecordEntity) data;
                // The record's id is passed as "extra_bills_id", the key ReceiptDetailsActivity
                // reads; without it that screen shows a parameter error and closes.
                Intent intent = new Intent(context, ReceiptDetailsActivity.class);
                intent.putExtra("extra_bills_id", entity.getId());
                startActivity(intent);
            }
        });
    }

    /**
     * Loads nothing unless checkCheckIn passes, and in that case only stops the refresh indicator
     * so it does not spin forever. Otherwise it starts the flex-value load for code "1000010", and
     * a successful load continues in onFlexValuesLoaded.
     */
    private void refreshRecords() {
        if (checkCheckIn()) {
            loadingLayout.showContent();
            presenter.loadFlexValues(className, "1000010");
        } else {
            mXRecyclerView.refreshComplete();
        }
    }


    @Override
    public void onError(String methodName, String error) {
        // Errors reported here hide the loading overlay first so it does not stay over the list.
        hideLoading();
        handleErrorCode(methodName, error, false);
    }

    @Override
    public void onWarning(String methodName, String errorMsg) {
        // The null check skips everything once the views are unbound; otherwise both indicators
        // are stopped whichever kind of load failed.
        if (null != mXRecyclerView) {
            mXRecyclerView.refreshComplete();
            mXRecyclerView.loadMoreComplete();
            handleError(methodName, errorMsg);
        }
    }

    @Override
    public void onFlexValuesLoaded() {
        // A null list means the screen is gone, so the record request is not sent.
        if (mXRecyclerView == null) {
            return;
        }
        // Second step of a refresh: fetch the first page of records.
        recordPresenter.refresh(className);
    }

    @Override
    public void onFlexValuesError(String methodName, String error) {
        // Same cleanup as onWarning, since a failed flex-value load also ends the refresh.
        if (null != mXRecyclerView) {
            mXRecyclerView.refreshComplete();
            mXRecyclerView.loadMoreComplete();
            handleError(methodName, error);
        }
    }

    @Override
    public void showInvoiceInfo(InvoiceInfoEntity entity) {
        hideLoading();
        InvoiceInfoActivity.Launcher.start(this, entity);
    }

    @Override
    public void showPaymentRecords(List<PaymentRecordEntity> items, boolean isHasNextPage, boolean isRefresh) {
        if (null != mXRecyclerView) {
            // An empty result switches to the empty view but still goes on to update the list
            // state and clear the adapter.
            if (items.size() == 0) {
                loadingLayout.showEmpty();
            } else {
                loadingLayout.showContent();
            }
            // Only a refresh stops the pull indicator; load-more completion is handled with the
            // paging flag below.
            if (isRefresh) {
                mXRecyclerView.refreshComplete();
            }
            // With no next page, setNoMore(true) stops further load-more requests; otherwise
            // load-more stays enabled and its indicator is stopped.
            if (!isHasNextPage) {
                mXRecyclerView.setNoMore(true);
            } else {
                mXRecyclerView.setNoMore(false);
                mXRecyclerView.loadMoreComplete();
            }
            // The whole adapter list is replaced with items, not appended to.
            adapter.replaceItems(items);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing the RxBus subscription stops refresh events from reaching this destroyed
        // screen.
        if (refreshSubscription != null && !refreshSubscription.isDisposed()) {
            refreshSubscription.dispose();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Each lifecycle override below brackets the super call with instrumentation begin and end
        // calls for this class.
        NBSTraceEngine.startTracing(PaymentRecordActivity.class.getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, PaymentRecordActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(PaymentRecordActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(PaymentRecordActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(PaymentRecordActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(PaymentRecordActivity.class.getName());
        super.onStop();
    }
}
