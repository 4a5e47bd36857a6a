/*
 * Connects a CancellationAccountActivity to its layout: the constructor stores the recycler view
 * in its field and routes clicks on the submit button to onViewClicked through a debouncing
 * listener wrapped in tracing calls. unbind nulls the field, detaches the listener and throws if
 * called a second time.
 */
package com.rallevel.homeplus.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.rallevel.homeplus.R;

public class CancellationAccountActivity_ViewBinding implements Unbinder {
    private CancellationAccountActivity target;

    private View submitView;

    @UiThread
    public CancellationAccountActivity_ViewBinding(CancellationAccountActivity target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", XRecyclerView.class);
        // The submit button has no field; only its click handler is bound, and the view is kept so
        // unbind can detach it.
        View view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
        submitView = view;
        // The debouncing listener drops a second tap that follows right after the first, so the
        // dialog does not open twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0, this);
                target.onViewClicked();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CancellationAccountActivity target = this.target;
        // A second unbind throws because target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;

        submitView.setOnClickListener(null);
        submitView = null;
    }
}
