/*
 * Lists the user's installments in a paged XRecyclerView. Pull-to-refresh and load-more go to the
 * presenter, which answers through showInstallments or onError. initData starts a refresh through
 * the list widget, and its onRefresh listener checks checkCheckIn before asking the presenter. A
 * ListRefreshEvent on RxBus scrolls to the top and reruns initData half a second later; that
 * subscription is disposed in onDestroy. Tapping an item opens InstallmentDetailsActivity with the
 * item's id.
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
import com.rallevel.homeplus.adapter.service.InstallmentAdapter;
import com.rallevel.homeplus.entity.service.InstallmentListEntity;
import com.rallevel.homeplus.event.service.ListRefreshEvent;
import com.rallevel.homeplus.presenter.InstallmentListPresenter;
import com.rallevel.homeplus.adapter.base.AnimationHelper;
import com.rallevel.homeplus.adapter.base.BaseRecyclerAdapter;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homeplus.view.InstallmentListView;
import com.rallevel.homepluslib.utils.RxBus;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 我的分期列表
 */
@NBSInstrumented
public class InstallmentListActivity extends BaseActivity implements InstallmentListView {


    /**
     * Created in initParams; the loading listener and refreshInstallments both call it.
     */
    private InstallmentListPresenter presenter;
    @BindView(R.id.xrv_installments)
    protected XRecyclerView mXRecyclerView;
    private InstallmentAdapter adapter;

    @Override
    protected void initViews() {
        titleView.setmCenterDesc("我的分期");
        setTitle("我的分期");
        mXRecyclerView.setLoadingMoreEnabled(true);
        mXRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new InstallmentAdapter(this, 1);
        // The list is given an animation wrapper, while the plain adapter field is still used for
        // items and click handling.
        mXRecyclerView.setAdapter(AnimationHelper.addSlideInAnimation(mXRecyclerView, adapter));
    }

    /**
     * Created in initEvents and disposed in onDestroy.
     */
    private Disposable subscription;


    @Override
    protected void initEvents() {
        super.initEvents();
        subscription = RxBus.getInstance()
                .observe(ListRefreshEvent.class)
                .subscribe(new Consumer<ListRefreshEvent>() {
                    @Override
                    public void accept(ListRefreshEvent o) throws Exception {
                        // Runs 500 ms later on the view's message queue. mXRecyclerView is checked
                        // because the binding nulls it when cleared.
                        mXRecyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mXRecyclerView != null) {
                                    // Scrolls back to the top only when the list has items.
                                    if (adapter.getItems().size() > 0) {
                                        mXRecyclerView.getLayoutManager().scrollToPosition(0);
                                    }
                                    // initData calls refresh(), which fires onRefresh and leads to
                                    // refreshInstallments.
                                    initData();
                                }
                            }
                        }, 500);
                    }
                });
    }

    private void refreshInstallments() {
        // When checkCheckIn fails, no request is sent and refreshComplete only stops the refresh
        // indicator.
        if (checkCheckIn()) {
            loadingLayout.showContent();
            presenter.refresh();
        } else {
            mXRecyclerView.refreshComplete();
        }
    }

    @Override
    protected void bindViewListeners() {
        super.bindViewListeners();
        mXRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
                // Load-more goes straight to the presenter without the checkCheckIn test used on
                // refresh.
                presenter.loadNextPage();
            }

            @Override
            public void onRefresh() {
                refreshInstallments();
            }
        });
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, RecyclerView.ViewHolder holder, Object data, int position) {
                // Items in this adapter are InstallmentListEntity, so the cast matches what
                // showInstallments supplies.
                InstallmentListEntity entity = (InstallmentListEntity) data;
                Intent intent = new Intent(InstallmentListActivity.this, InstallmentDetailsActivity.class);
                // The details screen reads the id under this extra key.
                intent.putExtra("extra_installment_id", entity.getId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    protected void initParams() {
        presenter = new InstallmentListPresenter(this);
    }

    @Override
    public void onError(String code, String message) {
        // Both the refresh and load-more indicators are stopped, because the failing request may
        // have been either.
        if (mXRecyclerView != null) {
            mXRecyclerView.refreshComplete();
            mXRecyclerView.loadMoreComplete();
            handleError(code, message);
        }
    }

    @Override
    protected void initData() {
        // Shows the refresh header and fires the listener's onRefresh, so loading goes through the
        // same path as a user pull.
        mXRecyclerView.refresh();
    }

    @Override
    protected void onDestroy() {
        // Ends the RxBus subscription so events posted after destruction no longer reach this
        // activity.
        subscription.dispose();
        super.onDestroy();
    }

    @Override
    public void showInstallments(List<InstallmentListEntity> result, boolean hasNext, boolean refresh) {
        if (mXRecyclerView != null) {
            if (refresh) {
                // An empty first page switches to the empty state instead of an empty list.
                if (result.size() == 0) {
                    loadingLayout.showEmpty(R.mipmap.empty_ic_default, "光秃秃", "小璞提醒您,您暂时无分期");
                } else {
                    loadingLayout.showContent();
                }
                mXRecyclerView.refreshComplete();
            }
            // With no next page the footer shows no-more; otherwise the footer is reset so the
            // next scroll can load more.
            if (!hasNext) {
                mXRecyclerView.setNoMore(true);
            } else {
                mXRecyclerView.setNoMore(false);
                mXRecyclerView.loadMoreComplete();
            }
            adapter.replaceItems(result);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_installment_list;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(InstallmentListActivity.class.getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, InstallmentListActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(InstallmentListActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(InstallmentListActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(InstallmentListActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(InstallmentListActivity.class.getName());
        super.onStop();
    }
}
