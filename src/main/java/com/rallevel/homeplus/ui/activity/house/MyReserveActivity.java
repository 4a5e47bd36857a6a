/*
 * Lists reserve entries in a pull-to-refresh, load-more list fed by ReservePresenter, and lets a
 * row's bill go on to payment. initParams must create the presenter before initData, the listeners
 * or onBillClick use it, and initViews must build the adapter before initEvents and showReserves
 * touch it. Page results arrive in showReserves and failures in showReserveError, while a
 * ReserveRefreshEvent on RxBus reloads the first page after a short delay. A bill click asks the
 * presenter to confirm the collection, and showConfirmCollection then opens OtherPaymentActivity.
 */
package com.rallevel.homeplus.ui.activity.house;

import android.content.Intent;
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
import com.rallevel.homeplus.adapter.house.MyReserveAdapter;
import com.rallevel.homeplus.adapter.base.AnimationHelper;
import com.rallevel.homeplus.dao.impl.FlexValuesDao;
import com.rallevel.homeplus.entity.house.MyReserveEntity;
import com.rallevel.homeplus.entity.others.FlexValuesEntity;
import com.rallevel.homeplus.entity.service.ConfirmCollectionEntity;
import com.rallevel.homeplus.presenter.house.ReservePresenter;
import com.rallevel.homeplus.ui.activity.service.OtherPaymentActivity;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homeplus.host.ReserveListView;
import com.rallevel.homepluslib.utils.RxBus;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

@NBSInstrumented
public class MyReserveActivity extends BaseActivity implements ReserveListView, MyReserveAdapter.OnBillClickListener {

    @BindView(R.id.my_reserve_recyclerview)
    XRecyclerView mMyReserveRecyclerView;

    private ReservePresenter presenter;
    private MyReserveAdapter adapter;
    /**
     * Subscription to ReserveRefreshEvent, kept so onDestroy can dispose it.
     */
    private Disposable rxSubscription;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_reserve;
    }

    @Override
    protected void initData() {
        // The first page is requested here only when ensureLoginForResult986() returns true.
        if (ensureLoginForResult986()){
            presenter.loadReserves(false);
        }
    }

    @Override
    protected void initViews() {
        //字典表
        FlexValuesDao flexValuesDao = new FlexValuesDao(getDatabaseHelper());
        // Dictionary entries of type "1000012" are read from the local database once and handed to
        // the adapter; setting this activity as its listener routes bill clicks to onBillClick.
        List<FlexValuesEntity> flexValuesEntities = flexValuesDao.queryByType("1000012");
        adapter = new MyReserveAdapter(this, 1,flexValuesEntities);
        adapter.setListener(this);
        mMyReserveRecyclerView.setLoadingMoreEnabled(true);
        mMyReserveRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mMyReserveRecyclerView.setAdapter(AnimationHelper.addSlideInAnimation(mMyReserveRecyclerView, adapter));
        mMyReserveRecyclerView.setRefreshTimeShareperferenceKey("mMyReserveRecyclerView");
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // Refresh passes false to reload from the first page and load-more passes true for the
        // next; showReserves treats the same flag as append on true and replace on false.
        mMyReserveRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
                presenter.loadReserves(true);
            }

            @Override
            public void onRefresh() {
                presenter.loadReserves(false);
            }
        });
        loadingLayout.setOnEmptyRetryClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                presenter.loadReserves(false);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        rxSubscription = RxBus.getInstance().observe(ReserveRefreshEvent.class)
                .subscribe(new Consumer<ReserveRefreshEvent>() {
                    @Override
                    public void accept(ReserveRefreshEvent event) throws Exception {
                        // The reload is posted on the recycler view to run on the UI thread 500 ms
                        // after the event, scrolling to the top before requesting the first page.
                        mMyReserveRecyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mMyReserveRecyclerView.scrollToPosition(0);
                                presenter.loadReserves(false);
                            }
                        }, 500);

                    }
                });
    }

    @Override
    protected void initParams() {
        presenter = new ReservePresenter();
        presenter.attachView(this);
    }

    @Override
    public void showReserves(List<MyReserveEntity> entityList, boolean hasMore, int totalCount) {
        // hasMore selects append (true) or replace (false) below. An empty page shows the empty
        // state when it replaces, or when it appends to an empty list; an empty appended page with
        // items already listed keeps the content. The page is applied either way, so an empty
        // replace clears the list.
        if (entityList.size() == 0 && (!hasMore || adapter.getItems().size() == 0)) {
            loadingLayout.showEmpty();
        } else {
            loadingLayout.showContent();
        }
        if (hasMore) {
            mMyReserveRecyclerView.loadMoreComplete();
            adapter.addItems(entityList);
        } else {
            mMyReserveRecyclerView.refreshComplete();
            adapter.setItems(entityList);
        }
        // Load-more stays on while fewer items are listed than totalCount; for example 10 listed
        // of 15 keeps it on, and 15 of 15 turns it off.
        mMyReserveRecyclerView.setLoadingMoreEnabled(adapter.getItems().size() < totalCount);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showReserveError(String code, String msg) {
        // Always passes false as the third argument, whatever the list holds, and leaves the
        // refresh and load-more indicators as they are.
        handleErrorCode(code, msg, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        // Disposed after the presenter is detached, so no further event starts a reload.
        rxSubscription.dispose();
    }

    @Override
    public void showCancelError(String code, String msg) {
        // A cancel failure is reported through handleError, then the pending refresh is ended and
        // the error view is shown regardless of how many items are listed.
        handleError(code, msg);
        mMyReserveRecyclerView.refreshComplete();
        loadingLayout.showError();
    }

    /**
     * This override and the lifecycle and key overrides below only bracket the superclass call
     * with NBS tracing calls.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(MyReserveActivity.class.getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, MyReserveActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(MyReserveActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(MyReserveActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(MyReserveActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(MyReserveActivity.class.getName());
        super.onStop();
    }

    /**
     * Carries no data; posting it on RxBus triggers the delayed reload set up in initEvents.
     */
    public static class ReserveRefreshEvent {

    }

    @Override
    public void onBillClick(String billNo) {
        // className is passed along with the bill number; the confirmed result is handled by
        // showConfirmCollection.
        presenter.confirmCollection(className, billNo);
    }

    @Override
    public void showConfirmCollection(ConfirmCollectionEntity entity) {
        // The entity travels as the collection_entity extra together with pay_type 1 for
        // OtherPaymentActivity to read.
        Intent intent = new Intent(context, OtherPaymentActivity.class);
        intent.putExtra("collection_entity", entity);
        intent.putExtra("pay_type", 1);
        startActivity(intent);
    }
}
