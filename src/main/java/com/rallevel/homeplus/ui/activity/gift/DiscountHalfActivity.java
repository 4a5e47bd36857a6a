/*
 * Shows a list of discounts handed over by the caller, and closes when any of its three controls
 * is tapped. initViews reads the list and a sureorder string from the intent, passes the string to
 * the adapter's constructor and the list to setDiscounts. initData hides the "know" button when
 * GiftDetailActivity.discountSelected is true, a static flag that this screen shares with that
 * one. The screen returns no result to its caller.
 */
package com.rallevel.homeplus.ui.activity.gift;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.gift.ActivityDiscountAdapter;
import com.rallevel.homeplus.entity.gift.GiftDetailDiscountEntity;
import com.rallevel.homeplus.ui.base.BaseActivity;

import java.util.List;

/**
 * 优惠券弹窗列表
 */

@NBSInstrumented
public class DiscountHalfActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.discounthalf_cancel)
    ImageView discounthalfCancel;
    @BindView(R.id.discounthalf_knowBt)
    TextView discounthalfKnowBt;
    @BindView(R.id.discounthalf_listview)
    ListView discounthalf_listview;
    @BindView(R.id.cancellay)
    RelativeLayout cancellay;

    /**
     * Held as a field so the adapter and the click handler can use the activity directly.
     */
    Activity activityContext = this;
    ActivityDiscountAdapter discountAdapter;
    List<GiftDetailDiscountEntity> discountList;

    /**
     * Passed unchanged to the adapter; the adapter decides what it changes.
     */
    String sureOrder;


    @Override
    protected void initData() {
        // A static field, so this reads whatever GiftDetailActivity last set, and with it true
        // only the two close controls remain.
        if (GiftDetailActivity.discountSelected) {
            discounthalfKnowBt.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        // Unchecked cast of a serializable extra; when the key is absent getSerializableExtra
        // returns null and that null is what setDiscounts receives.
        discountList = (List<GiftDetailDiscountEntity>) intent.getSerializableExtra("giftDetailDiscountEntityList");
        sureOrder = intent.getStringExtra("sureorder");
        // The adapter is set on the list before its data, and setDiscounts then supplies the rows.
        discountAdapter = new ActivityDiscountAdapter(activityContext, sureOrder);
        discounthalf_listview.setAdapter(discountAdapter);
        discountAdapter.setDiscounts(discountList);
    }

    @Override
    protected void bindViewListeners() {
        super.bindViewListeners();
        discounthalfCancel.setOnClickListener(this);
        discounthalfKnowBt.setOnClickListener(this);
        cancellay.setOnClickListener(this);
    }


    /**
     * All three ids close the screen in the same way, and no result is set for the caller.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.cancellay://关闭
                activityContext.finish();
                break;
            case R.id.discounthalf_cancel://关闭
                activityContext.finish();
                break;
            case R.id.discounthalf_knowBt://知道了
                activityContext.finish();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_discounthalf;
    }

    @Override
    protected void initParams() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and ends after it, so the base class setup falls
        // inside the traced span.
        NBSTraceEngine.startTracing(DiscountHalfActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Each remaining lifecycle and key callback reports to the tracing agent and otherwise
        // defers to the base class.
        NBSActionInstrumentation.onKeyDownAction(keyCode, DiscountHalfActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(DiscountHalfActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(DiscountHalfActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(DiscountHalfActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(DiscountHalfActivity.class.getName());
        super.onStop();
    }
}
