/*
 * Pages through the user's income and expense records in a list that supports refresh and
 * load-more. First load, refresh and retry call loadDetails(false), and load-more calls
 * loadDetails(true). The presenter replies through showProfitRecords with the page, the same flag
 * and the total record count, or through onError. The loading layout shows empty only for an empty
 * first page and shows error on failure. Load-more switches off once the adapter holds total
 * items.
 */
package com.rallevel.homeplus.ui.activity.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.base.AnimationHelper;
import com.rallevel.homeplus.adapter2.ProfitAndExpenseAdapter;
import com.rallevel.homeplus.entity.mine.ProfitAndExpenseEntity;
import com.rallevel.homeplus.presenter.mine.WalletDetailsPresenter;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homeplus.ammeter.recharge.ProfitAndExpenseView;

import java.util.List;

@NBSInstrumented
public class MyWalletDetailsActivity extends BaseActivity implements ProfitAndExpenseView {

    private ProfitAndExpenseAdapter profitAdapter;
    @BindView(R.id.details_recyclerView)
    XRecyclerView mDetailsRecyclerView;

    private WalletDetailsPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_details;
    }

    @Override
    protected void initParams() {

        // Sets the icon and text of the empty state and hides its button.
        loadingLayout.setEmptyView(R.drawable.icon_expense, getString(R.string.dataIsEmpty), "");
        loadingLayout.setEmptyButtonVisible(false);

        profitAdapter = new ProfitAndExpenseAdapter(this, 1);
        mDetailsRecyclerView.setLoadingMoreEnabled(true);
        mDetailsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mDetailsRecyclerView.setAdapter(AnimationHelper.addSlideInAnimation(mDetailsRecyclerView, profitAdapter));
        // Names the key under which the list stores its last refresh time.
        mDetailsRecyclerView.setRefreshTimeShareperferenceKey("mDetailsRecyclerView");
    }

    @Override
    protected void bindViewListeners() {
        super.bindViewListeners();

        mDetailsRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // False asks for the first page and replaces the list; true asks for the next page
                // and appends it, as handled in showProfitRecords.
                MyWalletDetailsActivity.this.presenter.loadDetails(false);
            }

            @Override
            public void onLoadMore() {
                MyWalletDetailsActivity.this.presenter.loadDetails(true);
            }
        });

        // The retry action reloads from the first page rather than continuing the paging.
        loadingLayout.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                presenter.loadDetails(false);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void initPresenter() {
        this.presenter = new WalletDetailsPresenter();
        this.presenter.attachView(this);
    }

    @Override
    protected void initData() {
        presenter.loadDetails(false);
    }

    @Override
    public void onError(String errorCode, String e) {

        // On failure the refresh spinner stops and the layout switches to its error state.
        mDetailsRecyclerView.refreshComplete();
        loadingLayout.showError();

        handleError(errorCode, e);
    }

    @Override
    public void showProfitRecords(List<ProfitAndExpenseEntity> list, boolean loadMore, int total) {

        // The empty state appears only for an empty first page. An empty load-more page keeps the
        // current content.
        if (list.size() == 0 && !loadMore) {
            loadingLayout.showEmpty();
        } else {
            loadingLayout.showContent();
        }

        if (loadMore) {
            mDetailsRecyclerView.loadMoreComplete();
            profitAdapter.addItems(list);
        } else {
            mDetailsRecyclerView.refreshComplete();
            profitAdapter.setItems(list);
            // After the list is replaced, it scrolls back to the top so the newest first page is
            // visible.
            mDetailsRecyclerView.scrollToPosition(0);
        }

        // For example, with total 25 and 20 items held, load-more stays on; after the next page
        // brings the count to 25, it turns off.
        mDetailsRecyclerView.setLoadingMoreEnabled(profitAdapter.getItems().size() < total);
        profitAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Detached so the presenter stops reporting to this destroyed activity.
        presenter.detachView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(MyWalletDetailsActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, MyWalletDetailsActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(MyWalletDetailsActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(MyWalletDetailsActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(MyWalletDetailsActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(MyWalletDetailsActivity.class.getName());
        super.onStop();
    }
}
