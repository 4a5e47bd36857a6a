/*
 * Shows the user's bank cards in a pull-to-refresh list. Tapping a card opens its detail page, or,
 * in pick mode, returns the tapped card to the caller. BankcardListPresenter does the loading:
 * initParams creates and attaches it, and initData, pull-to-refresh, the retry button and each
 * BankcardChangedEvent on RxBus call loadBankcards. The presenter answers through showBankcards or
 * onError. The add button opens BankcardAddActivity unless ten or more cards are listed.
 */
package com.rallevel.homeplus.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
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
import com.rallevel.homeplus.adapter2.BankcardAdapter;
import com.rallevel.homeplus.ammeter.recharge.BankcardListView;
import com.rallevel.homeplus.entity.mine.BankcardEntity;
import com.rallevel.homeplus.event.mine.BankcardChangedEvent;
import com.rallevel.homeplus.presenter.mine.BankcardListPresenter;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homepluslib.utils.RxBus;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 银行卡列表
 */

@NBSInstrumented
public class BankcardActivity extends BaseActivity implements BankcardListView {


    @BindView(R.id.recycler_view)
    XRecyclerView mRecyclerView;

    // 列表类型，默认为普通list
    private int pickType;
    private BankcardAdapter adapter;
    private BankcardListPresenter presenter;
    private Disposable rxSubscription;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_bankcard;
    }

    @Override
    protected void initParams() {
        presenter = new BankcardListPresenter();
        // attachView links the presenter to this BankcardListView, whose showBankcards and onError
        // receive its results.
        presenter.attachView(this);
    }

    @Override
    protected void initViews() {
        // Any value other than 1 keeps browse mode, and that includes a missing extra, which
        // defaults to 0.
        pickType = getIntent().getIntExtra("type", 0);

        // The empty state shows an image and a message, and setEmptyButtonVisible(false) hides its
        // button.
        loadingLayout.setEmptyView(R.drawable.img_empty_qb, getString(R.string.bankcard_empty), "");
        loadingLayout.setEmptyButtonVisible(false);

        adapter = new BankcardAdapter(this, 1);
        // showBankcards replaces the whole list at once, so load-more paging is switched off and
        // only pull-to-refresh remains.
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is wrapped for a slide-in animation, but the field keeps the unwrapped
        // adapter, which later item updates and the card count use.
        mRecyclerView.setAdapter(AnimationHelper.addSlideInAnimation(mRecyclerView, adapter));
        mRecyclerView.setRefreshTimeShareperferenceKey("BankcardActivity");
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // The subscription is kept so onDestroy can dispose it; otherwise the bus could still call
        // into the presenter after the activity is gone.
        rxSubscription = RxBus.getInstance().observe(BankcardChangedEvent.class).subscribe(new Consumer<BankcardChangedEvent>() {
            @Override
            public void accept(BankcardChangedEvent event) throws Exception {
                // 银行卡变更后刷新列表
                presenter.loadBankcards();
            }
        });
    }

    @Override
    protected void bindViewListeners() {
        super.bindViewListeners();

        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                presenter.loadBankcards();
            }

            @Override
            public void onLoadMore() {

            }
        });

        loadingLayout.setOnRetryClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The retry click runs between the NBS enter and exit calls and is then reported
                // through SensorsDataAutoTrackHelper.
                presenter.loadBankcards();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object data, int position) {
                BankcardEntity bankcardEntity = (BankcardEntity) data;
                // 选择模式下返回所选银行卡，否则进入银行卡详情页
                if (1 == pickType) {
                    Intent intent = new Intent();
                    // The card is returned under the bankcard_info key, the same key the detail
                    // page receives in browse mode.
                    intent.putExtra("bankcard_info", bankcardEntity);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Intent intent = new Intent(BankcardActivity.this, BankcardDetailActivity.class);
                    intent.putExtra("bankcard_info", bankcardEntity);
                    startActivity(intent);
                }
            }
        });
    }

    @OnClick(R.id.iv_bank_add)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_bank_add:
                // Ten is the cap. With ten cards listed the count is 10, the check is true and a
                // toast replaces navigation; with nine cards the add screen opens.
                if (adapter.getItemCount() >= 10) {
                    ToastUtils.showShort("银行卡只能添加10张！");
                    return;
                }
                Intent intent = new Intent(context, BankcardAddActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void initData() {
        presenter.loadBankcards();
    }

    @Override
    public void showBankcards(List<BankcardEntity> datas) {
        // An empty list shows the empty view and any other size shows the content; the items are
        // set in both cases, so the adapter gets the latest list.
        if (datas.size() == 0) {
            loadingLayout.showEmpty();
        } else {
            loadingLayout.showContent();
        }
        // refreshComplete ends the pull-to-refresh indicator whether the load came from a pull, a
        // bus event, a retry or initData.
        mRecyclerView.refreshComplete();
        adapter.setItems(datas);
        // Scrolling to position 0 after the items are replaced shows the new list from its first
        // card.
        mRecyclerView.scrollToPosition(0);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(String code, String description) {
        // Errors also stop the refresh indicator, so a failed pull does not leave it spinning. The
        // error layout shown next has the retry button that reloads.
        mRecyclerView.refreshComplete();
        loadingLayout.showError();
        handleError(code, description);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // detachView pairs with the attachView in initParams. The bus subscription is disposed
        // only if it is still active.
        presenter.detachView();
        if (!rxSubscription.isDisposed())
            rxSubscription.dispose();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(BankcardActivity.class.getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, BankcardActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(BankcardActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(BankcardActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(BankcardActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(BankcardActivity.class.getName());
        super.onStop();
    }
}
