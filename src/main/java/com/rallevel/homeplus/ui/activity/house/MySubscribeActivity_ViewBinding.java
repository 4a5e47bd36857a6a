/*
 * Connects MySubscribeActivity's recycler view field to the view with id my_subscribe_recyclerview
 * under the source view, and unbind clears that field again.
 */
package com.rallevel.homeplus.ui.activity.house;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.rallevel.homeplus.R;

public class MySubscribeActivity_ViewBinding implements Unbinder {
    private MySubscribeActivity target;

    @UiThread
    public MySubscribeActivity_ViewBinding(MySubscribeActivity target, View source) {
        this.target = target;

        target.mySubscribeRecyclerview = Utils.findRequiredViewAsType(source, R.id.my_subscribe_recyclerview, "field 'mySubscribeRecyclerview'", XRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MySubscribeActivity target = this.target;
        // A second unbind throws instead of passing quietly, because the first one sets target to
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mySubscribeRecyclerview = null;
    }
}
