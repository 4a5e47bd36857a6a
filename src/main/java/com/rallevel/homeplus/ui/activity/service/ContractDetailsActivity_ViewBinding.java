/*
 * Binds the contract details screen's views into fields of ContractDetailsActivity and routes taps
 * on four views to that activity's single onClick(View) method. The constructor looks each view up
 * by id in the given root and stores it on the target. The four clickable views are also kept here
 * so unbind() can detach their listeners. unbind() may run only once after the constructor: it
 * clears every field the constructor set, then removes the listeners, and a second call throws.
 */
package com.rallevel.homeplus.ui.activity.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.rallevel.homeplus.R;

/**
 * 租房合同 → ContractDetailsActivity_ViewBinding
 *
 */

public class ContractDetailsActivity_ViewBinding implements Unbinder {

    /**
     * Set by the constructor and cleared by unbind(); a null value here is how unbind() detects
     * that the binding was already released.
     */
    private ContractDetailsActivity target;
    /**
     * Kept only so unbind() can remove the listener. The send-email view is also stored on the
     * target as tvSendEmail, but the other three clickable views have no field on the target.
     */
    private View viewSendEmail;
    private View viewContractUpdate;
    private View viewContractRenewals;
    private View viewContractChanges;

    /**
     * Runs on the UI thread. Every lookup is required: if an id is missing from source, or the
     * view has another type, ButterKnife throws, and the quoted text names the field or method in
     * that error.
     */
    @UiThread
    public ContractDetailsActivity_ViewBinding(final ContractDetailsActivity target, View source) {
        this.target = target;

        // Scratch reference reused for each clickable view before it is copied into its own field.
        View view;
        target.mTVContractNumber = Utils.findRequiredViewAsType(source, R.id.tv_contract_detail_content_contract_number, "field 'mTVContractNumber'", TextView.class);
        target.mLLRentInformation = Utils.findRequiredViewAsType(source, R.id.ll_contract_detail_content_rent_information, "field 'mLLRentInformation'", LinearLayout.class);
        target.mTVTenantInformation = Utils.findRequiredViewAsType(source, R.id.tv_contract_detail_content_tenant_information, "field 'mTVTenantInformation'", TextView.class);
        target.mTVPropertyName = Utils.findRequiredViewAsType(source, R.id.tv_contract_detail_content_property_name, "field 'mTVPropertyName'", TextView.class);
        target.mLLGeographicalPosition = Utils.findRequiredViewAsType(source, R.id.ll_contract_detail_content_geographical_position, "field 'mLLGeographicalPosition'", LinearLayout.class);
        target.mTVGeographicalPosition = Utils.findRequiredViewAsType(source, R.id.tv_contract_detail_content_geographical_position, "field 'mTVGeographicalPosition'", TextView.class);
        target.mTVLeaseTerm = Utils.findRequiredViewAsType(source, R.id.tv_contract_detail_content_lease_term, "field 'mTVLeaseTerm'", TextView.class);
        target.mLlRoomRent = Utils.findRequiredViewAsType(source, R.id.ll_contract_detail_content_room_rent, "field 'mLlRoomRent'", LinearLayout.class);
        target.mTVRent = Utils.findRequiredViewAsType(source, R.id.tv_contract_detail_content_rent, "field 'mTVRent'", TextView.class);
        target.mLlRoomDeposit = Utils.findRequiredViewAsType(source, R.id.ll_contract_detail_content_room_deposit, "field 'mLlRoomDeposit'", LinearLayout.class);
        target.mTVDeposit = Utils.findRequiredViewAsType(source, R.id.tv_contract_detail_content_deposit, "field 'mTVDeposit'", TextView.class);
        target.mTVContractState = Utils.findRequiredViewAsType(source, R.id.tv_contract_detail_content_contract_state, "field 'mTVContractState'", TextView.class);
        // Looked up as a plain View, so no cast or type check is applied to it.
        target.mViewLineAnnex = Utils.findRequiredView(source, R.id.view_line_annex, "field 'mViewLineAnnex'");
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.llSendEmail = Utils.findRequiredViewAsType(source, R.id.ll_send_email, "field 'llSendEmail'", LinearLayout.class);
        // This view is both bound to a field and wired to onClick, so it is looked up once and
        // then cast, rather than looked up twice.
        view = Utils.findRequiredView(source, R.id.tv_send_email, "field 'tvSendEmail' and method 'onClick'");
        target.tvSendEmail = Utils.castView(view, R.id.tv_send_email, "field 'tvSendEmail'", TextView.class);
        viewSendEmail = view;
        // The debouncing listener drops a rapid repeat click. The enter and exit calls bracket the
        // target's handler for click tracing, so the exit is recorded only if onClick returns
        // normally.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // All four listeners call this same method, so it can tell the views apart only
                // through v, for example by its id.
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.mLLButtonsContainer = Utils.findRequiredViewAsType(source, R.id.ll_contract_detail_buttons_container, "field 'mLLButtonsContainer'", LinearLayout.class);
        target.mLLPoliceRecord = Utils.findRequiredViewAsType(source, R.id.ll_contract_detail_content_police_record, "field 'mLLPoliceRecord'", LinearLayout.class);
        target.mLLRent = Utils.findRequiredViewAsType(source, R.id.ll_contract_detail_content_rent, "field 'mLLRent'", LinearLayout.class);
        target.mTVRentDate = Utils.findRequiredViewAsType(source, R.id.tv_contract_detail_content_rent_date, "field 'mTVRentDate'", TextView.class);
        target.mTVRentReason = Utils.findRequiredViewAsType(source, R.id.tv_contract_detail_content_rent_reason, "field 'mTVRentReason'", TextView.class);
        target.mTVRentType = Utils.findRequiredViewAsType(source, R.id.tv_contract_detail_content_rent_type, "field 'mTVRentType'", TextView.class);
        // The three contract buttons are bound only for clicks, so the target gets no field for
        // them.
        view = Utils.findRequiredView(source, R.id.btn_contract_renewals, "method 'onClick'");
        viewContractRenewals = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_contract_update, "method 'onClick'");
        viewContractUpdate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_contract_changes, "method 'onClick'");
        viewContractChanges = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * target is read into a local and then nulled first, so the guard fails on any later call. The
     * activity's view fields are then cleared so it no longer holds the views.
     */
    @Override
    @CallSuper
    public void unbind() {
        ContractDetailsActivity mTarget = target;
        if (mTarget == null) throw new IllegalStateException("Bindings already cleared.");

        target = null;

        mTarget.mTVContractNumber = null;
        mTarget.mLLRentInformation = null;
        mTarget.mTVTenantInformation = null;
        mTarget.mTVPropertyName = null;
        mTarget.mLLGeographicalPosition = null;
        mTarget.mTVGeographicalPosition = null;
        mTarget.mTVLeaseTerm = null;
        mTarget.mLlRoomRent = null;
        mTarget.mTVRent = null;
        mTarget.mLlRoomDeposit = null;
        mTarget.mTVDeposit = null;
        mTarget.mTVContractState = null;
        mTarget.mViewLineAnnex = null;
        mTarget.mRecyclerView = null;
        mTarget.llSendEmail = null;
        mTarget.tvSendEmail = null;
        mTarget.mLLButtonsContainer = null;
        mTarget.mLLPoliceRecord = null;
        mTarget.mLLRent = null;
        mTarget.mTVRentDate = null;
        mTarget.mTVRentReason = null;
        mTarget.mTVRentType = null;

        // The listeners are removed as well, because each anonymous listener captures target and
        // would otherwise keep the activity reachable from its view.
        viewSendEmail.setOnClickListener(null);
        viewSendEmail = null;
        viewContractUpdate.setOnClickListener(null);
        viewContractUpdate = null;
        viewContractRenewals.setOnClickListener(null);
        viewContractRenewals = null;
        viewContractChanges.setOnClickListener(null);
        viewContractChanges = null;
    }
}
