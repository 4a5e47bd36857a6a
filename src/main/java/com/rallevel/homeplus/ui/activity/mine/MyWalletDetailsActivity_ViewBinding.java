/*
 * Fills MyWalletDetailsActivity's list field from a source view by id, and fails if the view is
 * missing or not an XRecyclerView. unbind nulls the field and may run only once, because a second
 * call finds no target and throws.
 */
package com.rallevel.homeplus.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.rallevel.homeplus.R;

public class MyWalletDetailsActivity_ViewBinding implements Unbinder {
    private MyWalletDetailsActivity target;

    @UiThread
    public MyWalletDetailsActivity_ViewBinding(MyWalletDetailsActivity target, View source) {
        this.target = target;

        target.mDetailsRecyclerView = Utils.findRequiredViewAsType(source, R.id.details_recyclerView, "field 'mDetailsRecyclerView'", XRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyWalletDetailsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mDetailsRecyclerView = null;
    }
}
