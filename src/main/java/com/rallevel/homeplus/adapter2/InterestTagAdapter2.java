/*
 * Shows each interest category as a row with its title and a nested, flow-laid list holding only
 * the tags whose chooseStatus is 1. Tapping the title, tapping any tag, or touching the nested
 * list (whose touches are forwarded to the title) opens InterestChoiceActivity for that category.
 * Each bind builds a fresh nested InterestTagAdapter and fresh listeners bound to the current
 * entity.
 */
package com.rallevel.homeplus.adapter2;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.base.BaseRecyclerAdapter;
import com.rallevel.homeplus.entity.mine.InterestEntity;
import com.rallevel.homeplus.ui.activity.mine.InterestChoiceActivity;
import com.rallevel.homeplus.weiget.FlowLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class InterestTagAdapter2 extends BaseRecyclerAdapter<InterestEntity> {

    public InterestTagAdapter2(@NonNull Context context) {
        super(context, 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_interest_main_2;
    }

    @Override
    public void convert(RecyclerHolder holder, final InterestEntity entity, int position) {
        ((TextView) holder.getView(R.id.tv_title)).setText(entity.fType);
        RecyclerView recyclerView = holder.getView(R.id.recycleView);
        // A new nested adapter and layout manager are created on every bind, so nothing carries
        // over from the recycled row.
        InterestTagAdapter adapter = new InterestTagAdapter(context, InterestTagAdapter.TYPE_NONE);
        recyclerView.setLayoutManager(new FlowLayoutManager(context, true));
        recyclerView.setAdapter(adapter);
        // Disabled so the inner list doesn't scroll on its own inside the outer list.
        recyclerView.setNestedScrollingEnabled(false);
        List<InterestEntity.Tags> list = entity.tags;
        List<InterestEntity.Tags> dis = new ArrayList<>();
        // entity.tags must not be null; the loop keeps tags with chooseStatus 1 and drops every
        // other status.
        for (InterestEntity.Tags tags : list) {
            if (tags.chooseStatus == 1) {
                dis.add(tags);
            }
        }
        adapter.setItems(dis);
        adapter.notifyDataSetChanged();
        final LinearLayout linearLayout = holder.getView(R.id.layout_title);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The adapter's context is cast to Activity, so the adapter must be constructed
                // with an Activity.
                InterestChoiceActivity.start((Activity) context, entity);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
                InterestChoiceActivity.start((Activity) context, entity);
            }
        });
        // Touches on the tag list are passed to the title row's own touch handling and its result
        // is returned, so a tap on the list area can trigger the title's click listener.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return linearLayout.onTouchEvent(event);
            }
        });
    }
}
