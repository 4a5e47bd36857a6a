/*
 * Shows the stored cards that can be applied, lets the user tick some, and returns the chosen ones
 * to the caller. Each pull-to-refresh first loads a flex-value dictionary through couponPresenter.
 * Its success callback then asks cardPresenter for the card list, which arrives in
 * showCanUseCoupons and replaces the adapter's items. cardPresenter also holds the selection: it
 * is seeded from the launching intent, toggled on item taps, and read back when the bottom button
 * finishes with RESULT_OK. Callbacks check that the bound list still exists, so responses arriving
 * after unbinding are dropped.
 */
package com.rallevel.homeplus.ui.activity.service;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.base.AnimationHelper;
import com.rallevel.homeplus.adapter.base.BaseRecyclerAdapter;
import com.rallevel.homeplus.adapter.service.CardCouponsActionAdapter;
import com.rallevel.homeplus.entity.service.CanUseCardCouponsEntity;
import com.rallevel.homeplus.presenter.CardCouponRequest;
import com.rallevel.homeplus.presenter.others.FlexValuesPresenter;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homeplus.view.CouponListView;
import com.rallevel.homeplus.view.others.TaskActionView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择储值卡列表
 */
@NBSInstrumented
public class ChoiceStoredCardActivity extends BaseActivity implements CouponListView, TaskActionView {

    @BindView(R.id.refresh_layout)
    protected XRecyclerView mXRecyclerView;

    private CardCouponRequest cardPresenter;
    private FlexValuesPresenter couponPresenter;
    private CardCouponsActionAdapter cardAdapter;
    /**
     * feeCodes and projectId default to empty strings and are passed unchanged to the card request
     * when the intent lacks them.
     */
    private String feeCodes = "";
    private String projectId = "";

    @Override
    protected void initData() {
        mXRecyclerView.refresh();// 加载数据
    }

    @Override
    protected void initViews() {
        mXRecyclerView.setLoadingMoreEnabled(false); // 禁止上拉加载更多

        mXRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Uses couponPresenter, and the code below uses cardPresenter, so initParams must already
        // have created both.
        cardAdapter = new CardCouponsActionAdapter(context, 1, couponPresenter);
        XRecyclerView recyclerView = mXRecyclerView;
        recyclerView.setAdapter(AnimationHelper.addSlideInAnimation(recyclerView, cardAdapter));

        Intent intent = getIntent();
        if (intent.hasExtra("extra_project_id")) {
            projectId = intent.getStringExtra("extra_project_id");
        }
        if (intent.hasExtra("extra_feecodes")) {
            feeCodes = intent.getStringExtra("extra_feecodes");
        }

        // Cards passed in under the same key that the result uses become the starting selection
        // held by cardPresenter.
        if (intent.hasExtra("extra_choiced_card")) {
            ArrayList<CanUseCardCouponsEntity> data = (ArrayList<CanUseCardCouponsEntity>) intent.getSerializableExtra("extra_choiced_card");
            cardPresenter.setSelected(data);
        }
    }

    @Override
    protected void bindViewListeners() {
        super.bindViewListeners();
        mXRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                // A refresh loads flex values only. The card list itself is requested in
                // onFlexValuesLoaded.
                ChoiceStoredCardActivity.this.loadFeeTypes();
            }

            @Override
            public void onLoadMore() {

            }
        });

        // cardAdapter is created in initViews, so listeners can only be bound after it has run.
        cardAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object data, int position) {
                CanUseCardCouponsEntity card = (CanUseCardCouponsEntity) data;
                // Taps on cards flagged as not choosable are ignored entirely.
                if (!card.isCanChoice()) return;

                // The presenter applies the toggle, and then the whole list is redrawn rather than
                // a single row.
                cardPresenter.selectCoupon(card, !card.isChecked());

                cardAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void initParams() {
        cardPresenter = new CardCouponRequest(this);
        couponPresenter = new FlexValuesPresenter(this);
    }

    private void loadFeeTypes() {
        hideLoading();
        FlexValuesPresenter presenter = couponPresenter;
        // Both dictionary codes are requested together in one comma-separated string.
        presenter.loadFlexValues(className, "1000106,1000107");
    }

    @Override
    public void showCanUseCoupons(List<CanUseCardCouponsEntity> entities) {

        // A null list means the views were already unbound, so this late result is discarded.
        if (mXRecyclerView == null) return;

        // An empty result shows the empty-state layout; the refresh still ends and the adapter
        // still receives the empty list.
        if (entities.size() == 0) {
            loadingLayout.showEmpty(R.drawable.ic_empty_stored_card, "无储值卡", "你管家手里的储值卡富可敌国，嘘");
        } else {
            hideLoading();
        }
        mXRecyclerView.refreshComplete();
        cardAdapter.replaceItems(entities);
    }

    @OnClick(R.id.btn_bottom_action)
    protected void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Returns the current selection under the same extra key used for input, then closes the
        // screen.
        if (view.getId() == R.id.btn_bottom_action) {
            Intent data = new Intent();
            data.putExtra("extra_choiced_card", cardPresenter.getSelected());
            setResult(RESULT_OK, data);
            finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onFlexValuesLoaded() {
        if (mXRecyclerView == null) return;
        // This is the second step of every refresh: the card query uses the fee codes and project
        // id read in initViews.
        cardPresenter.loadCoupons(className, "2", feeCodes, projectId);
    }

    @Override
    public void onError(String errorCode, String errorMessage) {
        // A failed card load only ends the refresh and reports the error; the items already shown
        // remain and no empty state appears.
        if (mXRecyclerView != null) {
            mXRecyclerView.refreshComplete();
            handleError(errorCode, errorMessage);
        }
    }

    @Override
    public void onFlexValuesError(String errorCode, String errorMessage) {
        // The dictionary load failed: the refresh ends and the items stay.
        if (mXRecyclerView == null) return;
        mXRecyclerView.refreshComplete();
        handleError(errorCode, errorMessage);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choice_stored_card;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The instrumentation calls bracket each lifecycle step around its super call; keep each
        // begin and end pair together when editing these methods.
        NBSTraceEngine.startTracing(ChoiceStoredCardActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, ChoiceStoredCardActivity.class.getName());
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(ChoiceStoredCardActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(ChoiceStoredCardActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(ChoiceStoredCardActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(ChoiceStoredCardActivity.class.getName());
        super.onStop();
    }
}
