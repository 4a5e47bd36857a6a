/*
 * Lists the user's refund requests in a pull-to-refresh, load-more list and opens a refund's
 * detail on tap. initViews reads two sets of flex values from the local database by type code and
 * gives them to the adapter; initData triggers a refresh, whose listener sets pageNum to 1 and
 * requests the first page. Each load-more increments pageNum and requests the next page, and the
 * shared callback replaces or appends the adapter's items and uses the server's total to decide
 * whether more pages remain. A failed load-more rolls pageNum back so the same page is asked for
 * again.
 */
package com.rallevel.homeplus.ui.order;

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
import com.rallevel.homeplus.adapter.base.BaseRecyclerAdapter;
import com.rallevel.homeplus.adapter2.MyRefundAdapter;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.dao.impl.GiftFlexValuesDao;
import com.rallevel.homeplus.entity.mine.MyRefundEntity;
import com.rallevel.homeplus.entity.others.GiftFlexValuesEntity;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homepluslib.http.basebean.ListResponse;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 我的退货
 */
@NBSInstrumented
public class MyRefundActivity extends BaseActivity {

    @BindView(R.id.recycle_view)
    XRecyclerView mRecycleView;
    private MyRefundAdapter adapter;
    /**
     * One-based page index shared by the listener and the callback; 0 until the first refresh sets
     * it to 1.
     */
    private int pageNum;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_refund;
    }

    @Override
    protected void initParams() {
        
    }

    @Override
    protected void initData() {
        // Goes through the loading listener's onRefresh, which resets pageNum and fetches page 1,
        // rather than requesting directly.
        mRecycleView.refresh();
    }

    @Override
    protected void initViews() {
        // Two separate lookups by type code; the adapter receives both lists as returned.
        GiftFlexValuesDao dao = new GiftFlexValuesDao(getDatabaseHelper());
        List<GiftFlexValuesEntity> flexValuesEntity = dao.queryByType("70001");
        GiftFlexValuesDao managerStatusDao = new GiftFlexValuesDao(getDatabaseHelper());
        List<GiftFlexValuesEntity> managerStatusEntity = managerStatusDao.queryByType("82002");
        adapter = new MyRefundAdapter(context, flexValuesEntity, managerStatusEntity);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        mRecycleView.setLayoutManager(manager);
        // Load-more starts enabled and is recalculated after each first-page response.
        mRecycleView.setPullRefreshEnabled(true);
        mRecycleView.setLoadingMoreEnabled(true);
        mRecycleView.setAdapter(adapter);
    }

    @Override
    protected void bindViewListeners() {
        super.bindViewListeners();
        mRecycleView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
                // Advanced before the request; the error path undoes it, so a failed page is
                // retried on the next load-more rather than skipped.
                pageNum++;
                loadRefundPage();
            }

            @Override
            public void onRefresh() {
                pageNum = 1;
                loadRefundPage();
            }
        });
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object object, int position) {
                // Items are cast to MyRefundEntity, so every adapter item must be of that type;
                // its id is what the detail screen receives.
                MyRefundEntity entity = (MyRefundEntity) object;
                RefundDetailActivity.start(context, entity.id);
            }
        });
    }

    public void loadRefundPage() {
        Map<String, Object> params = new HashMap<>();
        // Pages hold 10 items, so page 3 asks for items 21 to 30.
        params.put("page", pageNum);
        params.put("pageSize", 10);
        HttpClient.request(ApiUrls.getAppHost()  + ApiUrls.myRefundListUrl, MyRefundActivity.this, params,
                new HttpCallback<ListResponse<MyRefundEntity>>() {
                    @Override
                    public void onSuccess(ListResponse<MyRefundEntity> response, Call call, Response raw) {
                        List<MyRefundEntity> rows = response.rows;
                        // total is the server's overall count, not this page's size; zero switches
                        // to the empty state whichever page was loaded.
                        if (response.total != 0){
                            loadingLayout.showContent();
                        } else {
                            loadingLayout.showEmpty();
                        }
                        // The first page replaces the items and ends the pull indicator; load-more
                        // stays on while the item count differs from total, e.g. 10 held of 25
                        // keeps it on, 25 of 25 turns it off.
                        if(pageNum == 1) {
                            adapter.setItems(rows);
                            mRecycleView.refreshComplete();
                            mRecycleView.setLoadingMoreEnabled(adapter.getItemCount() != response.total);
                        } else {
                            adapter.addItems(rows);
                            // For later pages the accumulated count is compared with total: 25 of
                            // 25 marks the list as having no more, anything else just ends the
                            // load-more spinner.
                            if (adapter.getItemCount() == response.total) {
                                mRecycleView.setNoMore(true);
                            } else {
                                mRecycleView.loadMoreComplete();
                            }
                        }
                        // Redraws the whole list after either branch.
                        adapter.notifyDataSetChanged();
                    }
                    @Override
                    public void onError(String code, String msg) {
                        // pageNum above 1 means a load-more failed, so the page is stepped back
                        // and its spinner ended; otherwise the pull indicator is ended. Both cases
                        // then pass code and msg to handleError.
                        if (pageNum > 1) {
                            pageNum--;
                            mRecycleView.loadMoreComplete();
                        } else {
                            mRecycleView.refreshComplete();
                        }
                        handleError(code,msg);
                    }
                });
    }

    /**
     * Tracing begins before and ends after the base onCreate, so the whole creation falls inside
     * it.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(MyRefundActivity.class.getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Reports the key to the monitoring agent, then defers to normal handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, MyRefundActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(MyRefundActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(MyRefundActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(MyRefundActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    /**
     * Only reports the stop before the base call; there is no end hook here.
     */
    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(MyRefundActivity.class.getName());
        super.onStop();
    }
}
