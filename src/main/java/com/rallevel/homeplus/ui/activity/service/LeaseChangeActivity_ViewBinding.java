/*
 * Binds the activity's XRecyclerView field to its layout view and clears it on unbind. After
 * unbind the field is null, which the activity's request callbacks check before touching the list;
 * a second unbind throws.
 */
package com.rallevel.homeplus.ui.activity.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.rallevel.homeplus.R;

public class LeaseChangeActivity_ViewBinding implements Unbinder {
    private LeaseChangeActivity target;

    @UiThread
    public LeaseChangeActivity_ViewBinding(LeaseChangeActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field if no view has this id or
        // the view is of another type.
        target.xrecyclerview = Utils.findRequiredViewAsType(source, R.id.xrecyclerview, "field 'xrecyclerview'", XRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LeaseChangeActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.xrecyclerview = null;
    }
}
