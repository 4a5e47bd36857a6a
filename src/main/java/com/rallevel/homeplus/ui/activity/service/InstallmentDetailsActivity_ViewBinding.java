/*
 * Connects InstallmentDetailsActivity's annotated view fields and click handler to an inflated
 * view tree. The constructor looks up each id as required, which throws if the view is missing or
 * of another type, and assigns the text views. It gives both buttons a debouncing click listener
 * that forwards to target.onClick between instrumentation enter and exit calls. unbind reverses
 * this, nulling the fields and removing the listeners, and may run only once.
 */
package com.rallevel.homeplus.ui.activity.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.rallevel.homeplus.R;

public class InstallmentDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind and used as the marker that bindings were already cleared.
     */
    private InstallmentDetailsActivity target;
    /**
     * The button views are kept separately so unbind can detach their listeners after the target's
     * fields are nulled.
     */
    private View btBillView;
    private View btCancelView;

    @UiThread
    public InstallmentDetailsActivity_ViewBinding(final InstallmentDetailsActivity target, View view) {
        this.target = target;
        target.mTVContractProperty = Utils.findRequiredViewAsType(view, R.id.tv_contract_property, "field 'mTVContractProperty'", TextView.class);
        target.tvApplyDate = Utils.findRequiredViewAsType(view, R.id.tv_apply_date, "field 'tvApplyDate'", TextView.class);
        target.tvNumber = Utils.findRequiredViewAsType(view, R.id.tv_number, "field 'tvNumber'", TextView.class);
        target.tvApplyState = Utils.findRequiredViewAsType(view, R.id.tv_apply_state, "field 'tvApplyState'", TextView.class);
        target.tvInstallmentMoney = Utils.findRequiredViewAsType(view, R.id.tv_installment_money, "field 'tvInstallmentMoney'", TextView.class);
        target.tvEveryPay = Utils.findRequiredViewAsType(view, R.id.tv_every_pay, "field 'tvEveryPay'", TextView.class);
        target.tvEveryRate = Utils.findRequiredViewAsType(view, R.id.tv_every_rate, "field 'tvEveryRate'", TextView.class);
        target.tvDposit = Utils.findRequiredViewAsType(view, R.id.tv_dposit, "field 'tvDposit'", TextView.class);
        target.tvServiceTip = Utils.findRequiredViewAsType(view, R.id.tv_service_tip, "field 'tvServiceTip'", TextView.class);
        // One required lookup serves both the btBill field and its click listener; the description
        // text appears in the error if the id is missing.
        View billButton = Utils.findRequiredView(view, R.id.bt_bill, "field 'btBill' and method 'onClick'");
        target.btBill = Utils.castView(billButton, R.id.bt_bill, "field 'btBill'", TextView.class);
        btBillView = billButton;
        // DebouncingOnClickListener ignores a click that comes right after another, so a fast
        // double tap runs onClick once; target.onClick has its own instrumentation calls, so these
        // hooks nest around it.
        billButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();

            }
        });
        View cancelButton = Utils.findRequiredView(view, R.id.bt_cancel, "field 'btCancel' and method 'onClick'");
        target.btCancel = Utils.castView(cancelButton, R.id.bt_cancel, "field 'btCancel'", TextView.class);
        btCancelView = cancelButton;
        // Same wiring as btBill; both buttons share target.onClick, which branches on view id.
        cancelButton.setOnClickListener(new DebouncingOnClickListener() {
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
        InstallmentDetailsActivity installmentDetailsActivity = this.target;
        // A second call finds target null and falls through to the exception.
        if (installmentDetailsActivity != null) {
            this.target = null;
            installmentDetailsActivity.mTVContractProperty = null;
            installmentDetailsActivity.tvApplyDate = null;
            installmentDetailsActivity.tvNumber = null;
            installmentDetailsActivity.tvApplyState = null;
            installmentDetailsActivity.tvInstallmentMoney = null;
            installmentDetailsActivity.tvEveryPay = null;
            installmentDetailsActivity.tvEveryRate = null;
            installmentDetailsActivity.tvDposit = null;
            installmentDetailsActivity.tvServiceTip = null;
            installmentDetailsActivity.btBill = null;
            installmentDetailsActivity.btCancel = null;
            // Listeners are cleared so the buttons no longer hold this binding and its target.
            this.btBillView.setOnClickListener(null);
            this.btBillView = null;
            this.btCancelView.setOnClickListener(null);
            this.btCancelView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
