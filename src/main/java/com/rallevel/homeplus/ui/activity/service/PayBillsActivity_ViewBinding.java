/*
 * Connects PayBillsActivity's title texts and list to their layout views, and sends clicks on the
 * right title and the back button to the activity's onClick. Each click goes through a debouncing
 * listener wrapped in instrumentation enter and exit calls. unbind nulls the activity fields and
 * removes both listeners, and it may run only once.
 */
package com.rallevel.homeplus.ui.activity.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.rallevel.homeplus.R;

public class PayBillsActivity_ViewBinding implements Unbinder {
    private PayBillsActivity target;

    private View viewTitleRight;
    private View viewBack;

    @UiThread
    public PayBillsActivity_ViewBinding(final PayBillsActivity target, View source) {
        this.target = target;

        View view;
        target.mTVTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'mTVTitleCenter'", TextView.class);
        // One lookup serves both the field and the click listener. A missing view fails at bind
        // time with the given description.
        view = Utils.findRequiredView(source, R.id.tv_title_right, "field 'mTVTitleRight' and method 'onClick'");
        target.mTVTitleRight = Utils.castView(view, R.id.tv_title_right, "field 'mTVTitleRight'", TextView.class);
        viewTitleRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.mXRecyclerView = Utils.findRequiredViewAsType(source, R.id.xrecyclerview, "field 'mXRecyclerView'", XRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.bt_back, "method 'onClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        PayBillsActivity target = this.target;
        // A second unbind throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields is what the activity's mXRecyclerView null checks detect once the
        // views are gone.
        target.mTVTitleCenter = null;
        target.mTVTitleRight = null;
        target.mXRecyclerView = null;

        viewTitleRight.setOnClickListener(null);
        viewTitleRight = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
