/*
 * Finds xrv_installments in the root view and assigns it to the activity's mXRecyclerView; unbind
 * clears that field and throws if it is called a second time.
 */
package com.rallevel.homeplus.ui.activity.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.rallevel.homeplus.R;

public class InstallmentListActivity_ViewBinding implements Unbinder {
    private InstallmentListActivity target;

    @UiThread
    public InstallmentListActivity_ViewBinding(InstallmentListActivity target, View source) {
        this.target = target;

        target.mXRecyclerView = Utils.findRequiredViewAsType(source, R.id.xrv_installments, "field 'mXRecyclerView'", XRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InstallmentListActivity target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mXRecyclerView = null;
    }
}
