/*
 * Lists occupancy contracts in an XRecyclerView, with loading delegated to
 * OccupancyContractPresenter. The presenter reports back through OccupancyView's
 * showOccupancyContracts and onError. A pull-to-refresh goes through refreshContracts, which
 * requests data only when checkCheckIn() passes, and load-more calls presenter.loadNextPage. An
 * ApplySuccessEvent on RxBus triggers a refresh after 500 ms, and tapping an item opens
 * ContractDetailsActivity with the contract's fields. onDestroy disposes the RxBus subscription,
 * and the other lifecycle overrides add NetworkBench tracing around super.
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
import com.rallevel.homeplus.adapter.service.OccupancyContractAdapter;
import com.rallevel.homeplus.adapter.base.AnimationHelper;
import com.rallevel.homeplus.adapter.base.BaseRecyclerAdapter;
import com.rallevel.homeplus.entity.service.OccupancyContractEntity;
import com.rallevel.homeplus.event.service.ApplySuccessEvent;
import com.rallevel.homeplus.presenter.OccupancyContractPresenter;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homeplus.view.OccupancyView;
import com.rallevel.homepluslib.utils.RxBus;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 入住合同列表
 **/
@NBSInstrumented
public class OccupancyContractActivity extends BaseActivity implements OccupancyView {
    @BindView(R.id.xrecyclerview)
    protected XRecyclerView mXRecyclerView;
    /**
     * Created in initParams with this activity as its view, so its results come back through
     * showOccupancyContracts or onError.
     */
    private OccupancyContractPresenter presenter;
    private OccupancyContractAdapter adapter;
    private Disposable disposable;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_occupancy_contract;
    }

    @Override
    protected void initParams() {
        presenter = new OccupancyContractPresenter(this);
    }

    @Override
    protected void initData() {
        // Unlike MyAmmeterActivity, this step is not gated here. The checkCheckIn() gate sits in
        // refreshContracts.
        mXRecyclerView.refresh();
    }

    @Override
    protected void initViews() {
        mXRecyclerView.setLoadingMoreEnabled(true);
        mXRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new OccupancyContractAdapter(this,1);
        mXRecyclerView.setAdapter(AnimationHelper.addSlideInAnimation(mXRecyclerView, adapter));
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // Same pattern as the ammeter list but with a 500 ms delay. initData leads to
        // refreshContracts, so the check-in gate still applies.
        disposable = RxBus.getInstance().observe(ApplySuccessEvent.class).subscribe(new Consumer<ApplySuccessEvent>() {
            @Override
            public void accept(ApplySuccessEvent applySuccessEvent) throws Exception {
                mXRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mXRecyclerView != null) {
                            if (adapter.getItems().size() > 0) {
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
                refreshContracts();
            }

            @Override
            public void onLoadMore() {
                // className comes from BaseActivity and is passed through to the presenter
                // unchanged.
                presenter.loadNextPage(className);
            }
        });

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, Object item, int position) {
                // The cast assumes every adapter item is an OccupancyContractEntity. Any other
                // item type throws ClassCastException.
                OccupancyContractEntity entity = (OccupancyContractEntity) item;
                Intent intent = new Intent(OccupancyContractActivity.this,ContractDetailsActivity.class);
                // ContractDetailsActivity receives four extras: contract id, project id, tenant
                // name and mobile number.
                intent.putExtra("extra_contract_id",entity.getId());
               intent.putExtra("extra_project_id",entity.getProjectId());
                intent.putExtra("extra_contract_name",entity.getTenantName());
                intent.putExtra("extra_contract_num",entity.getMobileNum());
                context.startActivity(intent);
            }
        });
    }

    private void refreshContracts() {
        // When the check fails, no request is sent and only refreshComplete() is called on the list.
        if (checkCheckIn()) {
            // The content layout is shown before the request, and showOccupancyContracts switches
            // to empty if the refreshed list has no items.
            loadingLayout.showContent();
            presenter.refresh(this);
        } else {
            mXRecyclerView.refreshComplete();
        }
    }

    @Override
    public void onError(String code, String msg) {
        // Both the refresh and load-more indicators are ended, because the failing request may
        // have come from either.
        if (mXRecyclerView != null) {
            mXRecyclerView.refreshComplete();
            mXRecyclerView.loadMoreComplete();
            handleError(code, msg);
        }
    }

    @Override
    protected void onDestroy() {
        // Disposes before super.onDestroy, so no ApplySuccessEvent reaches this screen during
        // teardown.
        disposable.dispose();
        super.onDestroy();
    }

    @Override
    public void showOccupancyContracts(List<OccupancyContractEntity> items, boolean hasNextPage, boolean isRefresh) {
        if (mXRecyclerView != null) {
            // Only a refresh decides between empty and content and ends the refresh header. A
            // next-page result leaves the loading layout as it is.
            if (isRefresh){
                if (items.size()==0){
                    loadingLayout.showEmpty();
                }else {
                    loadingLayout.showContent();
                }
                mXRecyclerView.refreshComplete();
            }
            // When hasNextPage is false, the footer is set to no-more and loadMoreComplete is not
            // called. When it is true, no-more is cleared again, so a refresh after the last page
            // lets load-more work once more.
            if (!hasNextPage) {
                mXRecyclerView.setNoMore(true);
            } else {
                mXRecyclerView.setNoMore(false);
                mXRecyclerView.loadMoreComplete();
            }
            // The adapter contents are replaced on both refresh and next-page results, so items
            // must be the full list to show.
            adapter.replaceItems(items);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate and the create-end mark follows it, so it covers
        // the base class's setup.
        NBSTraceEngine.startTracing(OccupancyContractActivity.class.getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, OccupancyContractActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(OccupancyContractActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(OccupancyContractActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(OccupancyContractActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(OccupancyContractActivity.class.getName());
        super.onStop();
    }
}
