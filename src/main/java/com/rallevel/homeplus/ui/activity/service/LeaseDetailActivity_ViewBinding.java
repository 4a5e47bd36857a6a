/*
 * Binds the ten text views of the lease detail screen to the activity fields that initViews and
 * fillData write, and clears them again in unbind. A lookup that finds no view with the id, or
 * finds a view of another type, throws an exception naming the field, so the layout must contain
 * all ten ids. unbind clears target first, so a second call throws instead of clearing twice.
 */
package com.rallevel.homeplus.ui.activity.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallevel.homeplus.R;

public class LeaseDetailActivity_ViewBinding implements Unbinder {
    private LeaseDetailActivity target;

    @UiThread
    public LeaseDetailActivity_ViewBinding(LeaseDetailActivity target, View source) {
        this.target = target;

        // Each lookup searches under source, the root view passed by the caller, and casts the
        // match to TextView.
        target.leaseContractCode = Utils.findRequiredViewAsType(source, R.id.lease_contract_code, "field 'leaseContractCode'", TextView.class);
        target.leaseHouseName = Utils.findRequiredViewAsType(source, R.id.lease_house_name, "field 'leaseHouseName'", TextView.class);
        target.leaseTerm = Utils.findRequiredViewAsType(source, R.id.lease_term, "field 'leaseTerm'", TextView.class);
        target.leaseKeyOne = Utils.findRequiredViewAsType(source, R.id.lease_key_one, "field 'leaseKeyOne'", TextView.class);
        target.leaseValueOne = Utils.findRequiredViewAsType(source, R.id.lease_value_one, "field 'leaseValueOne'", TextView.class);
        target.leaseKeyTwo = Utils.findRequiredViewAsType(source, R.id.lease_key_two, "field 'leaseKeyTwo'", TextView.class);
        target.leaseValueTwo = Utils.findRequiredViewAsType(source, R.id.lease_value_two, "field 'leaseValueTwo'", TextView.class);
        target.leaseDesc = Utils.findRequiredViewAsType(source, R.id.lease_desc, "field 'leaseDesc'", TextView.class);
        target.leaseStatus = Utils.findRequiredViewAsType(source, R.id.lease_status, "field 'leaseStatus'", TextView.class);
        target.leaseRemindTv = Utils.findRequiredViewAsType(source, R.id.lease_remind_tv, "field 'leaseRemindTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LeaseDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // All ten fields are reset, so the activity holds no reference to these views after
        // unbind.
        target.leaseContractCode = null;
        target.leaseHouseName = null;
        target.leaseTerm = null;
        target.leaseKeyOne = null;
        target.leaseValueOne = null;
        target.leaseKeyTwo = null;
        target.leaseValueTwo = null;
        target.leaseDesc = null;
        target.leaseStatus = null;
        target.leaseRemindTv = null;
    }
}
