/*
 * Binds FeedBackActivity's input and counter fields and its submit button to views in the layout.
 * The button gets a debouncing listener that forwards to target.onClick, so taps arriving before
 * the first is handled reach onClick once. unbind nulls the fields, detaches the listener, and
 * throws if the binding was already cleared.
 */
package com.rallevel.homeplus.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.rallevel.homeplus.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
    private FeedBackActivity target;

    private View view2131296764;

    @UiThread
    public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
        this.target = target;

        View view;
        // Both lookups fail if the id is absent, so activity_feed_back must contain et_feedback
        // and tv_feedback_last.
        target.feedbackEdit = Utils.findRequiredViewAsType(source, R.id.et_feedback, "field 'feedbackEdit'", EditText.class);
        target.feedbackLastText = Utils.findRequiredViewAsType(source, R.id.tv_feedback_last, "field 'feedbackLastText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_feedback_submit, "method 'onClick'");
        view2131296764 = view;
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
        FeedBackActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.feedbackEdit = null;
        target.feedbackLastText = null;

        view2131296764.setOnClickListener(null);
        view2131296764 = null;
    }
}
