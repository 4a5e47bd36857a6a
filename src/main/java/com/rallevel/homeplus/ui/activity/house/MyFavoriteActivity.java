/*
 * Lists favorite entries in a pull-to-refresh, load-more list fed by FavoritePresenter. initParams
 * must create the presenter before initData, the listeners or the RxBus consumer call it, and
 * initViews must build the adapter before initEvents attaches its listener. Refresh, retry and a
 * FavoriteRefreshEvent on RxBus reload the first page, and load-more asks for the next one;
 * results arrive in showFavorites and failures in showFavoriteError. Deleting goes through a
 * confirmation dialog to removeFavorite, and showFavoriteItem takes the removed entity out of the
 * list. The RxBus subscription and the presenter's view link are released in onDestroy.
 */
package com.rallevel.homeplus.ui.activity.house;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.ObjectUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.house.MyFavoriteAdapter;
import com.rallevel.homeplus.adapter.base.AnimationHelper;
import com.rallevel.homeplus.entity.house.MyFavoriteEntity;
import com.rallevel.homeplus.presenter.house.FavoritePresenter;
import com.rallevel.homeplus.ui.activity.store.StoreDetailsActivity;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homeplus.host.FavoriteView;
import com.rallevel.homeplus.weiget.SwipeItemLayout;
import com.rallevel.homepluslib.utils.RxBus;
import com.rallevel.homepluslib.widget.dialog.MessageDialog;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

@NBSInstrumented
public class MyFavoriteActivity extends BaseActivity implements FavoriteView {


    @BindView(R.id.my_favorite_recyclerview)
    protected XRecyclerView mMyFavoriteRecyclerView;

    private FavoritePresenter presenter;
    private MyFavoriteAdapter adapter;
    private Disposable rxSubscription;
    /**
     * Entries beyond those held by the adapter, set in showFavorites as totalCount minus the
     * adapter size; for example 25 total with 20 shown gives 5. showFavoriteItem reads it but
     * never lowers it, so it keeps the value from the last page load.
     */
    private int remainingCount = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_favorite;
    }

    @Override
    protected void initData() {
        // The first page is requested only when ensureLoginForResult986() returns true; otherwise
        // the list stays empty until a refresh, retry or event triggers a load.
        if (ensureLoginForResult986()){
            presenter.loadFavorites(false);
        }
    }

    @Override
    protected void initViews() {
        adapter = new MyFavoriteAdapter(this, 1);
        // Load-more starts enabled and is later recomputed by showFavorites from the item count
        // against totalCount.
        mMyFavoriteRecyclerView.setLoadingMoreEnabled(true);
        mMyFavoriteRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mMyFavoriteRecyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));
        // The recycler view receives whatever AnimationHelper.addSlideInAnimation returns for
        // adapter, while this class still reads and edits items through adapter and announces
        // changes with notifyDataSetChanged.
        mMyFavoriteRecyclerView.setAdapter(AnimationHelper.addSlideInAnimation(mMyFavoriteRecyclerView, adapter));
        mMyFavoriteRecyclerView.setRefreshTimeShareperferenceKey("mMyFavoriteRecyclerView");
        mMyFavoriteRecyclerView.setItemScroll(true);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        adapter.setListener(new MyFavoriteAdapter.FavoriteListener() {
            @Override
            public void onItemClick(MyFavoriteEntity entity) {
                // onItemClick asks for deletion rather than opening the entry: only the dialog's
                // onConfirm calls presenter.removeFavorite, and cancel leaves the list unchanged.
                MessageDialog.create(context)
                        .showMessage("请确认是否删除", "", "取消", "确定", true, new MessageDialog.OnMessageActionListener() {
                            @Override
                            public void cancel() {

                            }

                            @Override
                            public void onConfirm() {
                                presenter.removeFavorite(entity);
                            }
                        });
            }

            @Override
            public void onCancelClick(MyFavoriteEntity entity) {
                // onCancelClick opens a detail screen chosen by the entity's ids: houseEntrustId 0
                // goes to StoreDetailsActivity with buildId, a nonzero houseEntrustId with roomId
                // 0 goes to HouseDetailActivity.start, and otherwise startWithGood also passes
                // roomId and id. For example houseEntrustId 12 with roomId 0 opens the house
                // detail with "12" and an empty second argument.
                long houseEntrustId = entity.houseEntrustId;
                if (houseEntrustId == 0) {//门店详情
                    Intent intent = new Intent(MyFavoriteActivity.this, StoreDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putLong("buildId", entity.buildId);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (entity.roomId == 0) {
                    HouseDetailActivity.start(MyFavoriteActivity.this, String.valueOf(houseEntrustId), "", entity.imagePath);
                } else {
                    HouseDetailActivity.startWithGood(MyFavoriteActivity.this, String.valueOf(houseEntrustId), String.valueOf(entity.roomId), String.valueOf(entity.id), entity.imagePath);
                }
            }
        });
        // Pull-to-refresh passes false to reload from the first page, and reaching the end passes
        // true for the next page; showFavorites treats the same flag as isLoadMode, appending on
        // true and replacing on false.
        mMyFavoriteRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
                presenter.loadFavorites(true);
            }

            @Override
            public void onRefresh() {
                presenter.loadFavorites(false);
            }
        });
        // Retry from the empty view reloads the first page; the NBS and Sensors calls only record
        // the click around it.
        loadingLayout.setOnEmptyRetryClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                presenter.loadFavorites(false);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Any FavoriteRefreshEvent on RxBus reloads the first page; the Disposable is kept so
        // onDestroy can stop these reloads once the activity is torn down.
        rxSubscription = RxBus.getInstance().observe(FavoriteRefreshEvent.class)
                .subscribe(new Consumer<FavoriteRefreshEvent>() {
                    @Override
                    public void accept(FavoriteRefreshEvent event) throws Exception {
                        presenter.loadFavorites(false);
                    }
                });
    }

    @Override
    protected void initParams() {
        presenter = new FavoritePresenter();
        presenter.attachView(this);
    }


    @Override
    public void showFavorites(List<MyFavoriteEntity> entities, boolean isLoadMode, int totalCount) {
        // An empty first page ends the refresh, shows the empty state and returns before touching
        // the adapter or the load-more flag. An empty load-more page falls through and only
        // recomputes them.
        if (ObjectUtils.isEmpty(entities) && !isLoadMode) {
            mMyFavoriteRecyclerView.refreshComplete();
            loadingLayout.showEmpty();
            return;
        }
        // From here the page is applied: load-more appends and ends the load-more indicator, while
        // a refresh replaces the items, ends the refresh indicator and scrolls back to the top.
        loadingLayout.showContent();
        if (isLoadMode) {
            mMyFavoriteRecyclerView.loadMoreComplete();
            adapter.addItems(entities);
        } else {
            mMyFavoriteRecyclerView.refreshComplete();
            adapter.setItems(entities);
            mMyFavoriteRecyclerView.scrollToPosition(0);
        }
        // Counts come from the adapter after the page is applied, so they cover all pages: with
        // totalCount 25, a first page of 20 gives remainingCount 5 with load-more on, and a second
        // page of 5 gives 0 with load-more off.
        remainingCount = totalCount - adapter.getItems().size();
        mMyFavoriteRecyclerView.setLoadingMoreEnabled(adapter.getItems().size() < totalCount);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showFavoriteItem(MyFavoriteEntity entity) {
        // contains and remove match by the entity's equals, so an entity that is not listed, such
        // as one already removed, changes nothing.
        if (adapter.getItems().contains(entity)) {
            adapter.getItems().remove(entity);
            adapter.notifyDataSetChanged();
            // reload when the list runs short while more items remain on the server
            if (remainingCount > 0 && adapter.getItems().size() < 10) {
                presenter.loadFavorites(false);
            }
            // The empty state is set here directly because the reload above runs only while
            // remainingCount is above 0.
            if (adapter.getItems().size() == 0) loadingLayout.showEmpty();
        }
    }

    @Override
    public void showFavoriteError(String code, String msg) {
        // Both indicators are ended because the failed request may have been a refresh or a
        // load-more.
        mMyFavoriteRecyclerView.refreshComplete();
        mMyFavoriteRecyclerView.loadMoreComplete();
        // Load errors show the empty state only when no items are shown, and the adapter keeps its items.
        if (adapter.getItems().isEmpty()) loadingLayout.showEmpty();
        handleErrorCode(code, msg, adapter.getItems().isEmpty());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown order: the superclass first, then the presenter's link to this view, then the
        // RxBus subscription so no later event triggers a load.
        presenter.detachView();
        rxSubscription.dispose();
    }

    /**
     * This override and the lifecycle and key overrides below only bracket the superclass call
     * with NBS tracing calls; super must stay between them for the timing to cover it.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(MyFavoriteActivity.class.getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, MyFavoriteActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(MyFavoriteActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(MyFavoriteActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(MyFavoriteActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(MyFavoriteActivity.class.getName());
        super.onStop();
    }

    /**
     * Carries no data; its type alone selects the RxBus consumer registered in initEvents.
     */
    public static class FavoriteRefreshEvent {

    }
}
