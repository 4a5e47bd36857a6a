/*
 * Shows the user's messages in a pull-to-refresh, load-more list and leaves loading, paging and
 * read-marking to a presenter, which answers through the MyMessageView methods. A refresh starts
 * from initData, a list pull or the empty-view retry, passes a login check, and asks the presenter
 * for data; showMessages then fills the adapter and ends the spinners. Tapping an unread item
 * first asks the presenter to mark it read; showMessageDetail then posts a MessageRefreshEvent on
 * the RxBus and opens the detail screen. This screen also observes that event and reloads the list
 * half a second later.
 */
package com.rallevel.homeplus.ui.activity.mine;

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
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.base.AnimationHelper;
import com.rallevel.homeplus.adapter.base.BaseRecyclerAdapter;
import com.rallevel.homeplus.adapter2.MyMessageAdapter;
import com.rallevel.homeplus.ammeter.recharge.MyMessageView;
import com.rallevel.homeplus.entity.mine.MyMessageEntity;
import com.rallevel.homeplus.event.mine.InfoCompleteEvent;
import com.rallevel.homeplus.event.message.MessageRefreshEvent;
import com.rallevel.homeplus.presenter.mine.MyMessagePresenter;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homepluslib.utils.RxBus;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

@NBSInstrumented
public class MyMessageActivity extends BaseActivity implements MyMessageView {

    @BindView(R.id.recycle_view)
    protected XRecyclerView mXRecyclerView;

    /**
     * Created in initViews; bindViewListeners and the bus callback dereference it, so both rely on
     * initViews having run first.
     */
    private MyMessageAdapter adapter;
    private MyMessagePresenter presenter;
    /**
     * Subscription made in initEvents and disposed in onDestroy, so the bus stops calling into
     * this finished screen.
     */
    private Disposable disposable;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_message;
    }

    @Override
    protected void initParams() {
        presenter = new MyMessagePresenter(this);
    }

    @Override
    protected void initViews() {
        mXRecyclerView.setLoadingMoreEnabled(true);
        mXRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new MyMessageAdapter(this, 1);
        mXRecyclerView.setAdapter(AnimationHelper.addSlideInAnimation(mXRecyclerView, adapter));
    }

    @Override
    protected void initEvents () {
        super.initEvents();
        disposable = RxBus.getInstance().observe(MessageRefreshEvent.class).subscribe(new Consumer<MessageRefreshEvent>() {
            @Override
            public void accept(MessageRefreshEvent messageEvent) throws Exception {
                // Delayed by 500 ms and null-checked because the event may arrive after the view
                // is gone; this screen's own post in showMessageDetail also lands here, so reading
                // a message reloads the list.
                mXRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (null != mXRecyclerView) {
                            // Scrolls to the top only when there are rows, then reloads through
                            // initData.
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
    protected void initData() {
        // XRecyclerView.refresh shows the pull spinner and calls the listener's onRefresh, which
        // leads to refreshMessages.
        mXRecyclerView.refresh();
    }

    @Override
    protected void bindViewListeners() {
        super.bindViewListeners();
        mXRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshMessages();
            }

            @Override
            public void onLoadMore() {
                presenter.loadMore(className);
            }
        });
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, Object data, int position) {
                MyMessageEntity mr = (MyMessageEntity)data;

                // An isRead value of the string "0" marks an unread item; such items open only
                // after the presenter answers through showMessageDetail, while read items open at
                // once.
                if (mr != null && "0".equals(mr.getIsRead())) {
                    showLoading();
                    // 未读消息先标记为已读
                    presenter.markAsRead(className, mr);
                }

                else {
                    openDetail (mr);
                }
            }
        });

        loadingLayout.setOnEmptyRetryClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Retry from the empty view reuses the same refresh path as a pull.
                mXRecyclerView.refresh();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void onDestroy () {
        // Disposed before InfoCompleteEvent is posted, so this screen's own subscriber is gone
        // when other listeners react.
        disposable.dispose();
        RxBus.getInstance().post(new InfoCompleteEvent());
        super.onDestroy();
    }

    private void openDetail (MyMessageEntity mymessage) {
        Intent i = new Intent(context, MyMessageDetailActivity.class);
        // The id travels as a String under this key, so the detail screen has to read it as a
        // String extra.
        i.putExtra("extra_mymessage_id", Long.toString(mymessage.getId()));
        startActivity(i);
    }

    private void refreshMessages () {
        // With the login check failed, no request is sent and no callback will come, so the
        // spinner must be stopped here.
        if (!ensureLoginForResult986()){
            mXRecyclerView.refreshComplete();
            return;
        }

        // Clears any empty or error state so the list shows while loading.
        loadingLayout.showContent();
        presenter.refresh(className);
    }

    @Override
    public void showMessages(List<MyMessageEntity> mymessages, boolean hasMore, boolean isRefreshing) {
        // The binding sets this field to null on unbind, so a late presenter answer is dropped
        // here.
        if (null != mXRecyclerView) {
            if (mymessages.size() == 0) {
                // The empty layout carries the retry button wired in bindViewListeners.
                loadingLayout.showEmpty(R.mipmap.tip_myparking_none, "无消息", "小助手和你还不是太熟，好害羞-o-");
            } else
                loadingLayout.showContent();

            if (isRefreshing) {
                mXRecyclerView.refreshComplete();
            }
            // hasMore false turns load-more off; true turns it back on and ends any running
            // load-more spinner.
            if (!hasMore) {
                mXRecyclerView.setNoMore(true);
            } else {
                mXRecyclerView.setNoMore(false);
                mXRecyclerView.loadMoreComplete();
            }
            // replaceItems swaps the whole list, so the list passed must hold every row to show,
            // earlier pages included.
            adapter.replaceItems(mymessages);
        }
    }

    @Override
    public void showMessageDetail (MyMessageEntity mymessage) {
        if (null == mXRecyclerView) {
            return;
        }

        hideLoading();
        // Makes the subscriber from initEvents reload the list after 500 ms, so the item shows as
        // read on return.
        RxBus.getInstance().post(new MessageRefreshEvent());
        openDetail (mymessage);
    }

    @Override
    public void onFailure(String code, String message) {
        if (null != mXRecyclerView) {
            // Both spinners are stopped since the failure may come from either a refresh or a
            // load-more.
            mXRecyclerView.refreshComplete();
            mXRecyclerView.loadMoreComplete();

            handleError(code, message);
        }
    }

    @Override
    public void onError(String code, String message) {
        if (null == mXRecyclerView) {
            return;
        }

        // Unlike onFailure, this hides the blocking loading shown for mark-as-read and leaves the
        // list spinners alone.
        hideLoading();
        handleError(code, message);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so the whole of that call is inside the trace.
        NBSTraceEngine.startTracing(MyMessageActivity.class.getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, MyMessageActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(MyMessageActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(MyMessageActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(MyMessageActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(MyMessageActivity.class.getName());
        super.onStop();
    }
}
