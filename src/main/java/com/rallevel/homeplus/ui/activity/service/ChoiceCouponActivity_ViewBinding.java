/*
 * Binds ChoiceCouponActivity's list field and routes clicks on the confirm view to its onClick;
 * unbind, allowed only once, reverses both. A missing view or a view of the wrong type fails at
 * bind time, naming the quoted field or method.
 */
package com.rallevel.homeplus.ui.activity.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.rallevel.homeplus.R;

public class ChoiceCouponActivity_ViewBinding implements Unbinder {
  
    private ChoiceCouponActivity target;

    /**
     * Kept only so unbind can remove its listener.
     */
    private View viewConfirm;

    @UiThread
    public ChoiceCouponActivity_ViewBinding(final ChoiceCouponActivity target, View source) {
        this.target = target;

        View view;
        target.mXRecyclerView = Utils.findRequiredViewAsType(source, R.id.xrv, "field 'mXRecyclerView'", XRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
        viewConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0, this);
                target.onClick(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChoiceCouponActivity target = this.target;
        // A second unbind throws, since target was cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mXRecyclerView = null;

        viewConfirm.setOnClickListener(null);
        viewConfirm = null;
    }
}
