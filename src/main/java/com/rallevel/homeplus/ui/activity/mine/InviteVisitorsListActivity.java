/*
 * Shows the user's invited visitors in a list with pull-to-refresh and load-more, and sends both
 * of its buttons to the add-visitor screen. A presenter created in initParams fetches pages and
 * calls back into the DataView methods here: showVisitors replaces the list contents,
 * appendVisitors extends them, and the error and message callbacks switch between the list and the
 * empty panel. The callbacks edit the same visitors object given to the adapter, then notify it.
 * The presenter must be attached before initData, the loading listener or onResume run, since each
 * of them calls refresh on it.
 */
package com.rallevel.homeplus.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.base.BaseRecyclerAdapter;
import com.rallevel.homeplus.adapter2.InviteVisitorsAdapter;
import com.rallevel.homeplus.ammeter.recharge.DataView;
import com.rallevel.homeplus.entity.mine.InviteVisitorsEntity;
import com.rallevel.homeplus.presenter.mine.InviteVisitorsPresenter;
import com.rallevel.homeplus.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请访客列表
 */
@NBSInstrumented
public class InviteVisitorsListActivity extends BaseActivity implements DataView<List<InviteVisitorsEntity>>, View.OnClickListener {
    @BindView(R.id.mRecycleView)
    XRecyclerView mRecycleView;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;
    @BindView(R.id.tv_add_visitor)
    TextView tv_add_visitor;
    @BindView(R.id.tv_sure)
    TextView tv_sure;
    private InviteVisitorsAdapter adapter;
    /**
     * Handed to the adapter in initRecyclerView; the callbacks clear and refill this same object
     * rather than assigning a new list, then notify the adapter.
     */
    private ArrayList<InviteVisitorsEntity> visitors;
    private InviteVisitorsPresenter presenter;

    /**
     * Sets up a vertical layout and an adapter over visitors. Pull-to-refresh calls
     * presenter.refresh and reaching the bottom calls presenter.loadMore, both with the argument
     * "1".
     */
    private void initRecyclerView() {
        final LinearLayoutManager manager = new LinearLayoutManager(context);
        mRecycleView.setLayoutManager(manager);
        // 创建适配器
        visitors = new ArrayList<>();
        adapter = new InviteVisitorsAdapter(context);
        adapter.setItems(visitors);
        mRecycleView.setAdapter(adapter);
        // Item clicks are accepted but do nothing.
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder holder, Object o, int pos) {
            }
        });
        mRecycleView.setPullRefreshEnabled(true);
        mRecycleView.setLoadingMoreEnabled(true);
        mRecycleView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                presenter.refresh("1");

            }

            @Override
            public void onLoadMore() {
                presenter.loadMore("1");

            }
        });
    }

    /**
     * Starts a fresh load: empties the shown list, shows the loading indicator and jumps to the
     * top before asking for the first page. It does nothing if initRecyclerView has not yet
     * created visitors.
     */
    private void resetList() {
        if (visitors != null) {
            visitors.clear();
            showLoading();
            mRecycleView.scrollToPosition(0);
            presenter.refresh("1");
        }
    }

    @Override
    protected void initData() {
        resetList();
    }

    @Override
    protected void initViews() {
        tv_add_visitor.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
        initRecyclerView();
    }

    @Override
    protected void initParams() {
        // Created here because initData, onResume and the loading listener all call it; attachView
        // gives it this activity as the DataView to report to.
        presenter = new InviteVisitorsPresenter();
        presenter.attachView(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_invite_visitors;
    }

    /**
     * Hides the confirm button along with the list, so only the empty panel and the add button
     * remain.
     */
    public void showEmptyState() {
        hideLoading();
        ll_empty.setVisibility(View.VISIBLE);
        mRecycleView.setVisibility(View.GONE);
        tv_sure.setVisibility(View.GONE);
    }

    /**
     * Treats a plain message as the end of the data. It keeps the list visible, marks it as having
     * no more pages and redraws with the items already held.
     */
    @Override
    public void showMessage(String message) {
        hideLoading();
        ll_empty.setVisibility(View.GONE);
        mRecycleView.setVisibility(View.VISIBLE);
        tv_sure.setVisibility(View.VISIBLE);
        mRecycleView.setNoMore(true);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showVisitors(List<InviteVisitorsEntity> data) {
        hideLoading();
        // An empty result ends the pull-to-refresh animation before switching to the empty panel,
        // so the header does not stay spinning.
        if (data.isEmpty()) {
            mRecycleView.refreshComplete();
            showEmptyState();
            return;
        }
        ll_empty.setVisibility(View.GONE);
        mRecycleView.setVisibility(View.VISIBLE);
        tv_sure.setVisibility(View.VISIBLE);
        // Replaces rather than appends, since this result answers a refresh of the first page.
        visitors.clear();
        visitors.addAll(data);
        // fewer than a full page means there is nothing more to load
        mRecycleView.setLoadingMoreEnabled(data.size() >= 10);
        mRecycleView.refreshComplete();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void appendVisitors(List<InviteVisitorsEntity> data) {
        hideLoading();
        ll_empty.setVisibility(View.GONE);
        mRecycleView.setVisibility(View.VISIBLE);
        tv_sure.setVisibility(View.VISIBLE);
        visitors.addAll(data);
        // Uses the same page-size rule as showVisitors: a 10-item page keeps load-more on, while a
        // 4-item page turns it off.
        mRecycleView.setLoadingMoreEnabled(data.size() >= 10);
        // Uses loadMoreComplete rather than refreshComplete because this result answers
        // onLoadMore.
        mRecycleView.loadMoreComplete();
        adapter.notifyDataSetChanged();
    }

    /**
     * Both buttons open AddVisitorsActivity. The instrumentation enter and exit calls bracket the
     * handling, and the click is then reported for tracking.
     */
    @OnClick({R.id.tv_sure, R.id.tv_add_visitor})
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.tv_sure:
            case R.id.tv_add_visitor:
                startActivity(new Intent(context, AddVisitorsActivity.class));
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(InviteVisitorsListActivity.class.getName());
        super.onResume();
        // Reloads the first page each time the screen comes back to the front, such as on
        // returning from AddVisitorsActivity, so newly added visitors appear.
        presenter.refresh("1");
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Errors fall back to the same layout as showEmptyState.
     */
    @Override
    public void showError(String message) {
        hideLoading();
        ll_empty.setVisibility(View.VISIBLE);
        mRecycleView.setVisibility(View.GONE);
        tv_sure.setVisibility(View.GONE);
    }

    @Override
    public void showMessage(String message, String type) {
        hideLoading();
        ll_empty.setVisibility(View.VISIBLE);
        mRecycleView.setVisibility(View.GONE);
        tv_sure.setVisibility(View.GONE);
        handleError(message, type);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This and the other lifecycle overrides below wrap the super call in
        // performance-monitoring hooks keyed by this class name and otherwise keep the default
        // behaviour.
        NBSTraceEngine.startTracing(InviteVisitorsListActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, InviteVisitorsListActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(InviteVisitorsListActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(InviteVisitorsListActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(InviteVisitorsListActivity.class.getName());
        super.onStop();
    }

}
