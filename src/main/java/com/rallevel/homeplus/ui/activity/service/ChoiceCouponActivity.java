/*
 * Shows the coupons usable for a given project and set of fee codes, lets the user toggle the
 * choosable ones, and returns the selection. Pull-to-refresh starts a two-stage load: first the
 * fee-type dictionary, then, once that succeeds, the coupon list, which replaces the adapter's
 * items. The coupon presenter holds the selection, which is seeded from the caller's earlier
 * choice and read back on confirm. initViews uses both presenters, so it relies on initParams
 * having run first.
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
import com.rallevel.homeplus.adapter.service.CardCouponsAdapter;
import com.rallevel.homeplus.entity.service.CanUseCardCouponsEntity;
import com.rallevel.homeplus.presenter.CardCouponRequest;
import com.rallevel.homeplus.view.others.TaskActionView;
import com.rallevel.homeplus.view.CouponListView;
import com.rallevel.homeplus.presenter.others.FlexValuesPresenter;
import com.rallevel.homeplus.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择卡券界面
 */
@NBSInstrumented
public class ChoiceCouponActivity extends BaseActivity implements CouponListView, TaskActionView {

    /**
     * Bound by ChoiceCouponActivity_ViewBinding and nulled on unbind; every result callback checks
     * it for null before touching the screen.
     */
    @BindView(R.id.xrv)
    protected XRecyclerView mXRecyclerView;

    private CardCouponRequest couponPresenter;
    private FlexValuesPresenter dictPresenter;

    /**
     * Gets the dictionary presenter when it is built; its item list is replaced on each successful
     * coupon load.
     */
    private CardCouponsAdapter couponAdapter;

    // 收费项代码
    private String feeCodes = "";
    // 项目ID
    private String projectId = "";

    /**
     * The selection is returned under the same extra key that initViews reads, so a caller can
     * pass it back in to reopen the screen with the same coupons chosen.
     */
    @OnClick(R.id.tv_confirm)
    protected void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == R.id.tv_confirm) {
            Intent data = new Intent();
            data.putExtra("extra_choiced_coupon", couponPresenter.getSelected());
            setResult(RESULT_OK, data);
            finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choice_coupon;
    }

    @Override
    protected void initViews() {
        // Paging is off, so only a refresh loads data and onLoadMore stays empty.
        mXRecyclerView.setLoadingMoreEnabled(false);

        mXRecyclerView.setLayoutManager(new LinearLayoutManager(context));

        couponAdapter = new CardCouponsAdapter(context, 1
                , dictPresenter);
        mXRecyclerView.setAdapter(AnimationHelper.addSlideInAnimation(mXRecyclerView, couponAdapter));

        Intent intent = getIntent();
        // 选择卡券界面需要所选项目ID和收费项代码
        if (intent.hasExtra("extra_project_id"))
            projectId = intent.getStringExtra("extra_project_id");
        if (intent.hasExtra("extra_feecodes"))
            feeCodes = intent.getStringExtra("extra_feecodes");

        // 选择过的优惠卷
        if (intent.hasExtra("extra_choiced_coupon"))
        {
            // Unchecked cast of the serialized extra to a list of coupon entities, seeded into the
            // presenter before the first load starts.
            ArrayList<CanUseCardCouponsEntity> coupons = (ArrayList<CanUseCardCouponsEntity>) intent.getSerializableExtra("extra_choiced_coupon");
            couponPresenter.setSelected(coupons);
        }
    }

    @Override
    protected void initData() {
        // The load chain starts from the refresh listener set in bindViewListeners, so that
        // listener must be in place before this runs.
        mXRecyclerView.refresh();
    }

    @Override
    protected void bindViewListeners() {
        super.bindViewListeners();

        mXRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                // This loads only the dictionary; the coupon request is made later in
                // onFlexValuesLoaded.
                loadFeeTypes();
            }

            @Override
            public void onLoadMore() {
            }
        });

        // Taps on coupons that cannot be chosen are ignored; other taps flip the checked state
        // through the presenter, which owns the selection, and the whole list is redrawn rather
        // than one row.
        couponAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder holder, Object data,
                          int position) {
                CanUseCardCouponsEntity entity = (CanUseCardCouponsEntity) data;

                // 不可选择
                if (!entity.isCanChoice())
                    return;

                couponPresenter.selectCoupon(entity, !entity.isChecked());

                couponAdapter.notifyDataSetChanged();
            }
        });
    }

    private void loadFeeTypes() {
        // Switches back to content before loading, so an earlier empty or error state is cleared
        // while the refresh runs.
        loadingLayout.showContent();

        // Both dictionary codes are requested in one comma-separated string.
        dictPresenter.loadFlexValues(BaseActivity.className, "1000106,1000107");
    }

    @Override
    protected void initParams() {
        couponPresenter = new CardCouponRequest(this);
        dictPresenter = new FlexValuesPresenter(this);
    }

    @Override
    public void onFlexValuesLoaded() {
        if (mXRecyclerView == null)
            return;

        couponPresenter.loadCoupons(BaseActivity.className, "1", feeCodes,
                projectId);
    }

    @Override
    public void showCanUseCoupons(List<CanUseCardCouponsEntity> coupons) {
        if (mXRecyclerView == null)
            return;

        if (coupons.size() == 0) {
            loadingLayout.showEmpty(R.drawable.ic_placeholder_card_coupons,
                    "无优惠券", "天苍苍野茫茫，听说优惠券有点脸盲");
        } else
            loadingLayout.showContent();

        mXRecyclerView.refreshComplete();

        couponAdapter.replaceItems(coupons);
    }

    /**
     * Failure of the coupon request; the list keeps whatever items it showed before.
     */
    @Override
    public void onError(String code, String msg) {
        if (mXRecyclerView == null)
            return;

        mXRecyclerView.refreshComplete();
        // onFlexValuesError handles the dictionary-stage error; it ends the refresh but leaves the
        // items.
        handleError(code, msg);
    }

    /**
     * The coupon request is never made on this path, so the previous items stay on screen.
     */
    @Override
    public void onFlexValuesError(String code, String msg) {
        if (mXRecyclerView == null) {
            return;
        }

        mXRecyclerView.refreshComplete();
        handleError(code, msg);
    }

    /**
     * Instrumentation markers bracket the superclass call here and in the lifecycle overrides
     * below.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(ChoiceCouponActivity.class.getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, ChoiceCouponActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(ChoiceCouponActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(ChoiceCouponActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(ChoiceCouponActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(ChoiceCouponActivity.class.getName());
        super.onStop();
    }
}
