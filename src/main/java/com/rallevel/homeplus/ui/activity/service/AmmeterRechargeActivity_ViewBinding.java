/*
 * Binds AmmeterRechargeActivity's two input boxes and price label from the inflated layout, and
 * routes confirm-button clicks to onViewClicked. unbind reverses this exactly once.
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

public class AmmeterRechargeActivity_ViewBinding implements Unbinder {
    private AmmeterRechargeActivity target;

    /**
     * The button is kept here so unbind can detach its click listener.
     */
    private View confirmView;

    @UiThread
    public AmmeterRechargeActivity_ViewBinding(final AmmeterRechargeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with the given description if the view is absent or has
        // another type.
        target.ammeterCredit = Utils.findRequiredViewAsType(source, R.id.ammeter_credit, "field 'ammeterCredit'", EditText.class);
        target.ammeterFeeamount = Utils.findRequiredViewAsType(source, R.id.ammeter_feeamount, "field 'ammeterFeeamount'", EditText.class);
        target.ammeterUnitprice = Utils.findRequiredViewAsType(source, R.id.ammeter_unitprice, "field 'ammeterUnitprice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ammeter_confirm, "method 'onViewClicked'");
        confirmView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so double-tapping confirm does not
        // submit twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v,this);
                target.onViewClicked();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AmmeterRechargeActivity target = this.target;
        // A second unbind throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ammeterCredit = null;
        target.ammeterFeeamount = null;
        target.ammeterUnitprice = null;

        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
