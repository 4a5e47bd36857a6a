/*
 * Fills MyWalletActivity's list field from a source view by id, and fails if the view is missing
 * or not an XRecyclerView. unbind nulls the field and throws if it is called a second time.
 */
package com.rallevel.homeplus.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.rallevel.homeplus.R;

public class MyWalletActivity_ViewBinding implements Unbinder {
    private MyWalletActivity target;

    @UiThread
    public MyWalletActivity_ViewBinding(MyWalletActivity target, View source) {
        this.target = target;

        target.rv = Utils.findRequiredViewAsType(source, R.id.activity_my_wallet_rv, "field 'rv'", XRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyWalletActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rv = null;
    }
}
