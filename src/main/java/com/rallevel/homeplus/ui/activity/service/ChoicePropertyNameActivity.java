/*
 * Shows a list of property names passed in by the caller and returns the index of the one tapped.
 * initViews reads the list and the current index from the intent and gives both to the adapter;
 * bindViewListeners then attaches the tap handler, which sets the result and finishes. Nothing is
 * loaded from a server, so initData and initParams are empty.
 */
package com.rallevel.homeplus.ui.activity.service;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.base.AnimationHelper;
import com.rallevel.homeplus.adapter.base.BaseRecyclerAdapter;
import com.rallevel.homeplus.adapter.service.StringChoiceAdapter;
import com.rallevel.homeplus.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class ChoicePropertyNameActivity extends BaseActivity {

    @BindView(R.id.recyclerview)
    protected RecyclerView mRecyclerView;

    private StringChoiceAdapter propertyAdapter;

    /**
     * Starts as an empty list and is replaced only when the caller supplies a non-null list extra.
     */
    private List<String> propertyNames = new ArrayList<>();

    /**
     * Stays -1 when the caller gives no current index; the value is passed unchanged to the
     * adapter.
     */
    private int currentIndex = -1;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_choice_property;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        // The list extra must be present and non-null; otherwise a toast is shown and finish is
        // requested.
        if (intent.hasExtra("extra_property_name_list")
                && intent.getStringArrayListExtra("extra_property_name_list") != null) {

            propertyNames = intent.getStringArrayListExtra("extra_property_name_list");
        } else {
            ToastUtils.showLong("物业名称列表为空！");
            finish();
        }

        if (intent.hasExtra("extra_current_property_index")) {
            currentIndex = intent.getIntExtra("extra_current_property_index", -1);
        }


        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));

        propertyAdapter = new StringChoiceAdapter(context, 0, currentIndex);
        mRecyclerView.setAdapter(AnimationHelper.addSlideInAnimation(mRecyclerView, propertyAdapter));

        // The items are supplied after the adapter has been attached to the view.
        propertyAdapter.replaceItems(propertyNames);

    }

    @Override
    protected void initParams() {
    }

    @Override
    protected void bindViewListeners() {
        super.bindViewListeners();

        // The returned position indexes the list given in the extra: with names A, B and C,
        // tapping B returns 1. Leaving without a tap never calls setResult, so the caller gets the
        // platform's default result.
        propertyAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder holder, Object data,
                          int position) {

                // 选中了某个物业名称
                Intent intent = new Intent();
                intent.putExtra("extra_choice_property_return_index", position);
                setResult(RESULT_OK, intent);

                finish();
            }
        });
    }

    /**
     * Instrumentation markers bracket the superclass call here and in the lifecycle overrides
     * below.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(ChoicePropertyNameActivity.class.getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, ChoicePropertyNameActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(ChoicePropertyNameActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(ChoicePropertyNameActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(ChoicePropertyNameActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(ChoicePropertyNameActivity.class.getName());
        super.onStop();
    }
}
