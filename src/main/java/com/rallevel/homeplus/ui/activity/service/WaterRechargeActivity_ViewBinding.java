/*
 * Wires WaterRechargeActivity's views to its fields and its next-step button to onViewClicked, and
 * undoes that wiring on unbind. Each lookup requires its view to exist in source, so binding must
 * happen after the layout is inflated.
 */
package com.rallevel.homeplus.ui.activity.service;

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

public class WaterRechargeActivity_ViewBinding implements Unbinder {
    private WaterRechargeActivity target;

    /**
     * Kept so that unbind can detach the click listener.
     */
    private View nextStepView;

    @UiThread
    public WaterRechargeActivity_ViewBinding(final WaterRechargeActivity target, View source) {
        this.target = target;

        View view;
        target.ammeterCredit = Utils.findRequiredViewAsType(source, R.id.ammeter_credit, "field 'ammeterCredit'", EditText.class);
        target.ammeterFeeamount = Utils.findRequiredViewAsType(source, R.id.ammeter_feeamount, "field 'ammeterFeeamount'", EditText.class);
        target.ammeterUnitprice = Utils.findRequiredViewAsType(source, R.id.ammeter_unitprice, "field 'ammeterUnitprice'", TextView.class);
        target.tv_num_title = Utils.findRequiredViewAsType(source, R.id.tv_num_title, "field 'tv_num_title'", TextView.class);
        target.tv_price_title = Utils.findRequiredViewAsType(source, R.id.tv_price_title, "field 'tv_price_title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_next_step, "method 'onViewClicked'");
        nextStepView = view;
        // The debouncing listener drops rapid repeat taps, and each click is bracketed by
        // monitoring enter and exit calls.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onViewClicked();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WaterRechargeActivity target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ammeterCredit = null;
        target.ammeterFeeamount = null;
        target.ammeterUnitprice = null;
        target.tv_num_title = null;
        target.tv_price_title = null;

        nextStepView.setOnClickListener(null);
        nextStepView = null;
    }
}
