/*
 * Binds the screen's background image and tips text to their layout views through ButterKnife
 * helpers, and routes clicks on one button to the activity's onViewClicked. The constructor fills
 * the target's fields and attaches the listener, and unbind reverses both; unbind may run only
 * once per binding.
 */
package com.rallevel.homeplus.ui.activity.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.rallevel.homeplus.R;

public class InvalidFailSuccActivity_ViewBinding implements Unbinder {
    private InvalidFailSuccActivity target;
    /**
     * Kept only so that unbind can detach the click listener from the button view.
     */
    private View clickableView;

    @UiThread
    public InvalidFailSuccActivity_ViewBinding(final InvalidFailSuccActivity target, View source) {
        this.target = target;

        View view;
        target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBackground'", ImageView.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tvTips, "field 'tvTips'", TextView.class);
        view = Utils.findRequiredView(source, R.id.bt_back_installment, "method 'onViewClicked'");
        clickableView = view;
        // The debouncing listener drops a click that arrives while an earlier one is still being
        // handled, and the tracing agent's enter and exit calls bracket the forwarded click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onViewClicked(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        InvalidFailSuccActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivBackground = null;
        target.tvTips = null;

        clickableView.setOnClickListener(null);
        clickableView = null;
    }
}
