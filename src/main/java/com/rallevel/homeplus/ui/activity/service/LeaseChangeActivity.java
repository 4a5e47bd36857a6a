/*
 * Shows the current user's lease change records in a paged list and opens a detail screen for a
 * tapped row. Pull-to-refresh sets page to 1 and load-more advances it, and both then call
 * loadLeaseChanges. That method posts userId, a page size of 10 and page, then replaces or appends
 * rows depending on page. The response total decides whether more pages are offered, and the row
 * count decides between the content and empty states. The lifecycle overrides only wrap the base
 * calls with tracing.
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
import com.rallevel.homeplus.AppApplication;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.base.AnimationHelper;
import com.rallevel.homeplus.adapter.base.BaseRecyclerAdapter;
import com.rallevel.homeplus.adapter.service.LeaseChangeAdapter;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.dao.impl.FlexValuesDao;
import com.rallevel.homeplus.entity.others.FlexValuesEntity;
import com.rallevel.homeplus.entity.service.LeaseChangeEntity;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;
import com.rallevel.homepluslib.http.basebean.ListResponse;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 *租约变更列表页面
 */
@NBSInstrumented
public class LeaseChangeActivity extends BaseActivity {

    @BindView(R.id.xrecyclerview)
    protected XRecyclerView xrecyclerview;

    /**
     * The 1-based index of the page last requested. The loading listener sets it, and the request
     * callbacks read it to choose between replace and append and step it back on failure.
     */
    private int page;
    private LeaseChangeAdapter adapter;

    @Override protected int getLayoutId() {
        return R.layout.activity_lease_change;
    }

    @Override protected void initParams() {
    }

    @Override protected void initData() {
        // The first load runs only when checkCheckIn() is true; refresh() takes the same path as a
        // pull-down, whose handler sets page to 1 before requesting.
        if (this.checkCheckIn())
            xrecyclerview.refresh();
    }

    @Override protected void initViews() {
        List<FlexValuesEntity> items = new FlexValuesDao(getDatabaseHelper()).queryByType("1001002");

        xrecyclerview.setLoadingMoreEnabled(true);
        xrecyclerview.setLayoutManager(new LinearLayoutManager(context));
        adapter = new LeaseChangeAdapter(context, 1, items);
        // The list shows the wrapper returned by AnimationHelper, while the adapter field stays
        // the plain adapter used for getItem, setItems, addItems and getItemCount.
        xrecyclerview.setAdapter(AnimationHelper.addSlideInAnimation(xrecyclerview, adapter));
    }

    @Override protected void bindViewListeners() {
        super.bindViewListeners();
        xrecyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadLeaseChanges();
            }

            @Override
            public void onLoadMore() {
                // Incremented before the request, because loadLeaseChanges reads page when it builds
                // the parameters.
                page++;
                loadLeaseChanges();
            }
        });

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, Object o, int position) {
                // position is used directly as an index into the adapter's items; changeType and
                // id go to the detail screen as extras under the keys it reads back.
                LeaseChangeEntity item = adapter.getItem(position);
                Intent intent = new Intent(LeaseChangeActivity.this, LeaseDetailActivity.class);
                intent.putExtra("changeType", item.changeType);
                intent.putExtra("id", item.id);
                LeaseChangeActivity.this.context.startActivity(intent);
            }
        });
    }

    /**
     * 请求当前页的租约变更记录
     */
    private void loadLeaseChanges() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", AppApplication.userData.getId());
        params.put("pagesize", 10);
        params.put("page", page);

        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.personLeaseQueryUrl, this, params, new HttpCallback<ListResponse<LeaseChangeEntity>>() {
            @Override
            public void onSuccess(ListResponse<LeaseChangeEntity> response, Call call, Response response2) {
                // unbind in the view binding sets xrecyclerview to null, so a reply that arrives
                // after the views were cleared returns here without touching them.
                if (xrecyclerview == null) {
                    return;
                }
                List<LeaseChangeEntity> items = response.rows;

                // Example with total 25 and page size 10: page 1 sets 10 rows and keeps load-more
                // on because 10 != 25; page 2 appends to 20 and completes normally; page 3 appends
                // 5, reaching 25, and marks no more. With total 0, page 1 leaves 0 rows, disables
                // load-more and shows the empty state.
                if (page == 1) {
                    adapter.setItems(items);
                    xrecyclerview.refreshComplete();
                    xrecyclerview.setLoadingMoreEnabled(adapter.getItemCount() != response.total);
                } else {
                    adapter.addItems(items);
                    if (adapter.getItemCount() == response.total) {
                        xrecyclerview.setNoMore(true);
                    } else {
                        xrecyclerview.loadMoreComplete();
                    }
                }
                adapter.notifyDataSetChanged();

                // The empty state depends on all rows the adapter holds.
                if (adapter.getItemCount() > 0) {
                    loadingLayout.showContent();
                } else {
                    loadingLayout.showEmpty();
                }
            }

            @Override
            public void onError(String code, String msg) {
                if (xrecyclerview == null) {
                    return;
                }

                // A failed load-more steps page back, so the next load-more asks for the same page
                // again; a failed refresh keeps page at 1.
                if (page > 1) {
                    page--;
                    xrecyclerview.loadMoreComplete();
                }
                handleError(code, msg);
            }
        });
    }

    /**
     * Tracing starts before the base onCreate and the end marker follows it, so the whole base
     * setup falls inside the traced span.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(LeaseChangeActivity.class.getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, LeaseChangeActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(LeaseChangeActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(LeaseChangeActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(LeaseChangeActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(LeaseChangeActivity.class.getName());
        super.onStop();
    }
}
