/*
 * Shows a paged list of channel items in a RecyclerView and opens a detail screen when one is
 * tapped. The BaseActivity hooks create the presenter, build the adapter and layout manager,
 * request the first page, and wire pull-to-refresh, load-more and empty-view retry to
 * presenter.loadChannelData. The flag passed in is false for a fresh first page and true for the
 * next page. The presenter answers through showChannels or showChannelResult with the same flag,
 * so the activity knows whether to replace or append rows and whether to finish the refresh
 * spinner or the load-more footer. initEvents and bindViewListeners use the adapter built in
 * initParams, so they depend on it having run first.
 */
package com.rallevel.homeplus.ui.activity.house;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.house.NewSpecialTopicListAdapter;
import com.rallevel.homeplus.entity.house.SpecialTopicEntity;
import com.rallevel.homeplus.entity.service.ChannelDataEntity;
import com.rallevel.homeplus.adapter.base.AnimationHelper;
import com.rallevel.homeplus.host.ChannelListView;
import com.rallevel.homeplus.presenter.house.ChannelDataPresenter;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homeplus.utils.AppNavigator;
import com.rallevel.homeplus.weiget.HomePlusRefreshLayout;
import com.rallevel.homeplus.weiget.LoadMoreFooterView;
import com.rallevel.homepluslib.utils.SpHelper;
import com.rallevel.homepluslib.widget.refresh.RefreshFrameLayout;
import com.rallevel.homepluslib.widget.refresh.RefreshListener;

import java.util.List;

/**
 * 专题列表
 */
@NBSInstrumented
public class SpecialTopicListActivity extends BaseActivity implements ChannelListView {

    /**
     * Assigned by the generated view binding from the layout; null again after unbind.
     */
    @BindView(R.id.seller_special_topic_recycler_view)
    protected RecyclerView mSpecialTopicRecyclerView;
    @BindView(R.id.srl_stl)
    protected HomePlusRefreshLayout mRefreshLayout;

    /**
     * Holds every row loaded so far; its size compared with the server's totalCount decides when
     * paging stops.
     */
    private NewSpecialTopicListAdapter adapter;
    private LinearLayoutManager layoutManager;
    private ChannelDataPresenter presenter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_special_topic_list;
    }

    @Override
    protected void initPresenter() {
        presenter = new ChannelDataPresenter();
        // Registering this activity as the view lets the presenter call back into showChannels and
        // showChannelResult.
        presenter.attachView(this);
    }

    @Override
    protected void initParams() {
        adapter = new NewSpecialTopicListAdapter();
        layoutManager = new LinearLayoutManager(context);
        // Only the footer is set up here; the load-more listener itself is attached in
        // bindViewListeners.
        adapter.setEnableLoadMore(true);
        adapter.setLoadMoreView(new LoadMoreFooterView());
        mSpecialTopicRecyclerView.setLayoutManager(layoutManager);
        // The RecyclerView receives whatever AnimationHelper.addSlideInAnimation returns for this
        // adapter.
        mSpecialTopicRecyclerView.setAdapter(AnimationHelper.addSlideInAnimation(mSpecialTopicRecyclerView, adapter));
    }

    @Override
    protected void initData() {
        // false requests a first page, the same request a pull-to-refresh sends.
        presenter.loadChannelData(false);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast relies on every row being a ChannelDataBean, which holds because
                // showChannels only adds lists of that type.
                ChannelDataEntity.ChannelDataBean item = (ChannelDataEntity.ChannelDataBean) adapter.getItem(position);
                SpecialTopicEntity specialTopic = new SpecialTopicEntity();
                specialTopic.activityId = item.getActivityId();
                specialTopic.description = item.getDescription();
                // The numeric shelves id becomes text by concatenation with an empty string and is
                // stored both in goodsShelvesId and through setShelvesId.
                specialTopic.goodsShelvesId = item.getShelvesId() + "";
                specialTopic.setShelvesId(item.getShelvesId() + "");
                specialTopic.goodsShelvesName = item.getShelvesName();
                specialTopic.id = item.getId() + "";
                // Calling equals on the literal means a null type yields "false" rather than
                // throwing.
                specialTopic.isLink = "link".equals(item.getType()) ? "true" : "false";
                specialTopic.roomNum = item.getRoomNum();
                specialTopic.template = item.getTemplate();
                specialTopic.title = item.getTitle();
                specialTopic.typeImage = item.getTypeImg();
                specialTopic.shortTitle = item.getShortTitle();
                // The item's url is made absolute and a cityCode query is appended from the stored
                // city_code, with 440100 used when none is stored.
                specialTopic.url = AppNavigator.toAbsoluteUrl(item.getUrl()) + "?cityCode=" + SpHelper.getString("city_code", "440100");
                SpecialTopicDetailActivity.launch(SpecialTopicListActivity.this, specialTopic);
            }
        });
    }

    @Override
    protected void bindViewListeners() {
        super.bindViewListeners();
        mRefreshLayout.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh(RefreshFrameLayout refreshFrameLayout) {
                // A refresh always starts again from the first page.
                presenter.loadChannelData(false);
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // true makes the resulting showChannels call append rather than replace.
                presenter.loadChannelData(true);
            }
        }, mSpecialTopicRecyclerView);

        // Retry from the empty view repeats the first-page request.
        loadingLayout.setOnEmptyRetryClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The tracing hooks bracket the reload so the click is recorded around it.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                presenter.loadChannelData(false);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void showChannels(List<ChannelDataEntity.ChannelDataBean> list, int totalCount, boolean isMore) {
        // A null or empty page from a refresh shows the empty view, and one from a load-more
        // ends paging.
        if (list != null && list.size() > 0) {
            if (isMore) {
                adapter.addData(list);
            } else {
                // A first page replaces all rows, and only this branch stops the refresh spinner.
                adapter.setNewData(list);
                mRefreshLayout.refreshComplete();
            }
            // With totalCount 25 and pages of 10, after two pages size 20 is below 25 so
            // loadMoreComplete allows another request; after the third page of 5, size 25 reaches
            // 25 and loadMoreEnd stops paging.
            if (adapter.getData().size() >= totalCount) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }
        } else if (isMore) {
            adapter.loadMoreEnd();
        } else {
            mRefreshLayout.refreshComplete();
            loadingLayout.showEmpty();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching stops the presenter from calling back into a destroyed activity.
        presenter.detachView();
    }

    @Override
    public void showChannelResult(String code, String message, boolean isMore) {
        // A failed next page marks the footer as failed so it can be retried, while a failed first
        // page only stops the spinner; both cases then pass code and message to handleError.
        if (isMore) {
            adapter.loadMoreFail();
        } else {
            mRefreshLayout.refreshComplete();
        }
        handleError(code, message);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the base class setup falls inside the traced
        // span.
        NBSTraceEngine.startTracing(SpecialTopicListActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, SpecialTopicListActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(SpecialTopicListActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(SpecialTopicListActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(SpecialTopicListActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(SpecialTopicListActivity.class.getName());
        super.onStop();
    }
}
