/*
 * Connects ComplaintProposalActivity's annotated fields and its onClick handler to views found
 * under a layout root, and undoes this on unbind. The constructor looks up the title text, the
 * right title text and the recycler view. It sends clicks on the right title text and the back
 * image to target.onClick through debouncing listeners. It keeps those two views so that unbind
 * can remove their listeners. Because unbind sets the fields to null, later callbacks in the
 * activity see a null mXRecyclerView and return early.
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

public class ComplaintProposalActivity_ViewBinding implements Unbinder {
    private ComplaintProposalActivity target;

    /**
     * Kept only so unbind can detach the click listeners.
     */
    private View view2131298659;
    private View view2131297134;

    @UiThread
    public ComplaintProposalActivity_ViewBinding(final ComplaintProposalActivity target, View source) {
        this.target = target;

        View view;
        target.mTVTitleCenter = Utils.findRequiredViewAsType(source, R.id.back_text_view, "field 'mTVTitleCenter'", TextView.class);
        // A single lookup serves both the field and the click binding, so the description names
        // both for the error raised when the view is missing.
        view = Utils.findRequiredView(source, R.id.title_right_text_view, "field 'mTVTitleRight' and method 'onClick'");
        target.mTVTitleRight = Utils.castView(view, R.id.title_right_text_view, "field 'mTVTitleRight'", TextView.class);
        view2131298659 = view;
        // The debouncing listener drops a repeat click that arrives before the previous one is
        // released.
        view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
				target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
			}
		});
        target.mXRecyclerView = Utils.findRequiredViewAsType(source, R.id.xrecycler_view, "field 'mXRecyclerView'", XRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.back_image_view, "method 'onClick'");
        view2131297134 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
			}
		});
    }

    @Override
    @CallSuper
    public void unbind() {
        ComplaintProposalActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTVTitleCenter = null;
        target.mTVTitleRight = null;
        target.mXRecyclerView = null;

        view2131298659.setOnClickListener(null);
        view2131298659 = null;
        view2131297134.setOnClickListener(null);
        view2131297134 = null;
    }
}
