/*
 * Lists subscription entries in a pull-to-refresh, load-more, swipeable list fed by
 * SubscribePresenter. initParams must create the presenter before initData and the listeners call
 * it, and initViews must build the adapter before initEvents sets its listener. A row tap opens
 * SubscribeDetailActivity, while the row's action asks for confirmation and then calls
 * cancelSubscribe, and showSubscribe takes the cancelled entity out of the list. Page results
 * arrive in showSubscribes and failures in showSubscribeError, and remainingCount tells a removal
 * whether more entries remain to refill the list.
 */
package com.rallevel.homeplus.ui.activity.house;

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
import com.rallevel.homeplus.adapter.house.MySubscribeAdapter;
import com.rallevel.homeplus.adapter.base.AnimationHelper;
import com.rallevel.homeplus.entity.house.MySubscribeEntity;
import com.rallevel.homeplus.presenter.house.SubscribePresenter;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homeplus.host.SubscribeListView;
import com.rallevel.homeplus.weiget.SwipeItemLayout;
import com.rallevel.homepluslib.widget.dialog.MessageDialog;

import java.util.List;

@NBSInstrumented
public class MySubscribeActivity extends BaseActivity implements SubscribeListView {

    @BindView(R.id.my_subscribe_recyclerview)
    XRecyclerView mySubscribeRecyclerview;

    private MySubscribeAdapter adapter;
    private SubscribePresenter presenter;
    /**
     * totalCount minus the listed items after the last page, set in showSubscribes; for example a
     * total of 30 with 20 listed gives 10. showSubscribe reads it but never lowers it.
     */
    private int remainingCount = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_subscribe;
    }

    @Override
    protected void initData() {
        // The first page is requested only when ensureLoginForResult986() returns true.
        if (ensureLoginForResult986()){
            presenter.loadSubscribes(false);
        }
    }

    @Override
    protected void initViews() {
        adapter = new MySubscribeAdapter(this, 1);
        // Load-more starts on and is recomputed from the item count on every page.
        mySubscribeRecyclerview.setLoadingMoreEnabled(true);
        mySubscribeRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        mySubscribeRecyclerview.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));
        mySubscribeRecyclerview.setAdapter(AnimationHelper.addSlideInAnimation(mySubscribeRecyclerview, adapter));
        mySubscribeRecyclerview.setRefreshTimeShareperferenceKey("mMyFavoriteRecyclerView");
        mySubscribeRecyclerview.setItemScroll(true);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        adapter.setListener(new MySubscribeAdapter.OnSubscribeClickListener() {
            @Override
            public void onItemClick(MySubscribeEntity entity) {
                // Tapping a row opens the detail screen with the whole entity.
                SubscribeDetailActivity.launch(MySubscribeActivity.this, entity);
            }

            @Override
            public void onActionClick(MySubscribeEntity entity) {
                // Deletion needs confirmation: only onConfirm calls presenter.cancelSubscribe, and
                // cancel does nothing.
                MessageDialog.create(context)
                        .showMessage("请确认是否删除", "", "取消", "确定", true, new MessageDialog.OnMessageActionListener() {
                            @Override
                            public void cancel() {
                            }

                            @Override
                            public void onConfirm() {
                                presenter.cancelSubscribe(entity);
                            }
                        });
            }
        });
        // false reloads from the first page and replaces the list, and true asks for the next
        // page, which showSubscribes appends.
        mySubscribeRecyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
                presenter.loadSubscribes(true);
            }

            @Override
            public void onRefresh() {
                presenter.loadSubscribes(false);
            }
        });
        // Retry from the empty view reloads the first page; the other calls only record the click.
        loadingLayout.setOnEmptyRetryClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                presenter.loadSubscribes(false);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void initParams() {
        presenter = new SubscribePresenter();
        presenter.attachView(this);
    }

    @Override
    public void showSubscribes(List<MySubscribeEntity> entities, boolean isLoadMode, int totalCount) {
        // An empty page shows the empty state unless earlier items stay listed, and is still
        // applied, so an empty refresh clears the list.
        if (entities.size() == 0 && (!isLoadMode || adapter.getItems().size() == 0)) {
            loadingLayout.showEmpty();
        } else {
            loadingLayout.showContent();
        }
        // A load-more page is appended and ends the load-more indicator; a refresh replaces the
        // items and ends the refresh indicator without scrolling to the top.
        if (isLoadMode) {
            mySubscribeRecyclerview.loadMoreComplete();
            adapter.addItems(entities);
        } else {
            mySubscribeRecyclerview.refreshComplete();
            adapter.setItems(entities);
        }
        // Computed after the page is applied: total 30 with a first page of 20 gives 10 remaining
        // and load-more on, and a second page of 10 gives 0 with load-more off.
        remainingCount = totalCount - adapter.getItems().size();
        mySubscribeRecyclerview.setLoadingMoreEnabled(adapter.getItems().size() < totalCount);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showSubscribe(MySubscribeEntity entity) {
        // Matching uses the entity's equals, so an entity that is not listed is ignored.
        if (adapter.getItems().contains(entity)) {
            adapter.getItems().remove(entity);
            adapter.notifyDataSetChanged();
            // reload when the list runs short while more items remain on the server
            if (remainingCount > 0 && adapter.getItems().size() < 10) {
                presenter.loadSubscribes(false);
            }
            // Runs even when a reload was just requested above, so the empty state shows until
            // that reload returns.
            if (adapter.getItems().size() == 0) loadingLayout.showEmpty();
        }
    }

    @Override
    public void showSubscribeError(String code, String msg) {
        // Whether the list is empty is checked before the indicators are ended, and the listed
        // items are kept.
        handleErrorCode(code, msg, adapter.getItems().size() == 0);
        mySubscribeRecyclerview.refreshComplete();
        mySubscribeRecyclerview.loadMoreComplete();
        // A reported error switches the screen to the error view after the code and message are
        // handled, when no items are listed.
        if (adapter.getItems().size() == 0) loadingLayout.showError();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the presenter is detached, since this screen holds no RxBus subscription.
        presenter.detachView();
    }

    /**
     * This override and the lifecycle and key overrides below only bracket the superclass call
     * with NBS tracing calls.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(MySubscribeActivity.class.getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, MySubscribeActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(MySubscribeActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(MySubscribeActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(MySubscribeActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(MySubscribeActivity.class.getName());
        super.onStop();
    }
}
