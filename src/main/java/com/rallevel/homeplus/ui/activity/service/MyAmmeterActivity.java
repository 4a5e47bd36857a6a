/*
 * Shows the user's recharge records as a paged list. Records come from the recharge-list endpoint
 * with meterType "1" and are shown in an XRecyclerView. A refresh resets pageIndex2 to 1 and calls
 * loadRecharges, and its callback either replaces or appends adapter items and then switches
 * loadingLayout between content and empty. An AmmeterRefreshEvent on RxBus re-runs initData after
 * 800 ms, and onDestroy disposes that subscription. The lifecycle and key overrides wrap each
 * super call with NetworkBench tracing calls.
 */
package com.rallevel.homeplus.ui.activity.service;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.service.AmmeterRechargeAdapter;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.adapter.base.AnimationHelper;
import com.rallevel.homeplus.entity.service.AmmeterRechargeEntity;
import com.rallevel.homeplus.event.service.AmmeterRefreshEvent;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homepluslib.http.basebean.ListResponse;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;
import com.rallevel.homepluslib.utils.RxBus;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

@NBSInstrumented
public class MyAmmeterActivity extends BaseActivity {
    /**
     * Filled by MyAmmeterActivity_ViewBinding and set back to null by its unbind(), which is why
     * the async callbacks below check it for null.
     */
    @BindView(R.id.xrecyclerview)
    XRecyclerView xrecyclerview;
    private AmmeterRechargeAdapter adapter;
    /**
     * Page number sent as "page". onRefresh sets it to 1 and onLoadMore increments it before the
     * request. onSuccess reads the field when the response arrives, not when the request was sent,
     * so a newer refresh or load-more that changes it first also changes whether the response
     * replaces or appends.
     */
    private int pageIndex2;
    /**
     * Holds the RxBus subscription made in initEvents, released in onDestroy.
     */
    private Disposable disposable;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_ammeter;
    }

    @Override
    protected void initParams() {

    }


    @Override
    protected void initData() {
        // Nothing loads unless checkCheckIn() passes. When it does, refresh() on the list leads to
        // the onRefresh listener set in bindViewListeners, which fetches page 1.
        if (checkCheckIn()) {
            xrecyclerview.refresh();
        }
    }

    @Override
    protected void initViews() {
        // With load-more switched off, the page > 1 branch in loadRecharges runs only if
        // load-more is turned back on.
        xrecyclerview.setLoadingMoreEnabled(false);
        xrecyclerview.setLayoutManager(new LinearLayoutManager(context));
        adapter = new AmmeterRechargeAdapter(context,1);
        // The list gets the animated wrapper, while the field keeps the plain adapter for
        // setItems/addItems and item counts.
        xrecyclerview.setAdapter(AnimationHelper.addSlideInAnimation(xrecyclerview, adapter));
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // On each AmmeterRefreshEvent, the reload waits 800 ms on the view's message queue. It
        // runs only if the view is still bound, scrolls to the top when there are items, and then
        // goes back through initData so the checkCheckIn() gate applies again.
        disposable = RxBus.getInstance().observe(AmmeterRefreshEvent.class).subscribe(new Consumer<AmmeterRefreshEvent>() {
            @Override
            public void accept(AmmeterRefreshEvent ammeterRefreshEvent) throws Exception {
                xrecyclerview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (xrecyclerview != null) {
                            if (adapter.getItems().size() > 0) {
                                xrecyclerview.getLayoutManager().scrollToPosition(0);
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
        xrecyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Page 1 makes onSuccess replace the adapter contents instead of appending.
                pageIndex2 = 1;
                loadRecharges();
            }

            @Override
            public void onLoadMore() {
                pageIndex2++;
                loadRecharges();
            }
        });
    }

    private void loadRecharges() {
        // Requests 10 records per page: meterType as the string "1", pagesize and page as
        // integers.
        Map<String, Object> params = new HashMap<>();
        params.put("meterType", "1");
        params.put("pagesize", 10);
        params.put("page", pageIndex2);
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.rechargeListUrl, this, params, new HttpCallback<ListResponse<AmmeterRechargeEntity>>() {
            @Override
            public void onSuccess(ListResponse<AmmeterRechargeEntity> response, Call call, Response response2) {
                // The response can arrive after the views were unbound, so nothing is touched
                // then.
                if (xrecyclerview == null) {
                    return;
                }
                List<AmmeterRechargeEntity> data = response.data;
                // Page 1 replaces the items and ends the refresh header. Later pages append and
                // compare the adapter count with response.total. For example, with total 23 and 10
                // per page, if the count tracks the loaded records, pages 1–3 bring 10, 20 and
                // then 23, so only the third sets no-more.
                if (pageIndex2 == 1) {
                    adapter.setItems(data);
                    xrecyclerview.refreshComplete();
                } else {
                    adapter.addItems(data);
                    if (adapter.getItemCount() == response.total) {
                        xrecyclerview.setNoMore(true);
                    } else {
                        xrecyclerview.loadMoreComplete();
                    }
                }
                adapter.notifyDataSetChanged();
                // Only the size of the page just received decides this, not the size of the whole
                // list.
                if (data.size() > 0) {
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
                // Only the refresh state is ended here. The error itself goes to handleError.
                xrecyclerview.refreshComplete();
                handleError(code, msg);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further AmmeterRefreshEvent deliveries, so no delayed reload is scheduled for this
        // destroyed screen.
        disposable.dispose();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate, and the create-end mark follows it, so the tracing
        // spans the base class's setup.
        NBSTraceEngine.startTracing(MyAmmeterActivity.class.getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, MyAmmeterActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(MyAmmeterActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(MyAmmeterActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        // The started/stopped state calls come before super in onStart and onStop, unlike the
        // begin/end pairs around super in onRestart and onResume.
        NBSApplicationStateMonitor.getInstance().activityStarted(MyAmmeterActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(MyAmmeterActivity.class.getName());
        super.onStop();
    }
}
