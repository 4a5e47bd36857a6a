/*
 * Binds CheckInHalfActivity's two view fields and routes clicks on the back and confirm views to
 * onViewClicked. It keeps references to those two views so unbind can detach their listeners.
 * After the target reference is cleared, a second unbind throws.
 */
package com.rallevel.homeplus.ui.activity.gift;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.rallevel.homeplus.R;

public class CheckInHalfActivity_ViewBinding implements Unbinder {
    private CheckInHalfActivity target;

    /**
     * Kept only so unbind can remove the click listeners; the activity itself has no field for
     * these views.
     */
    private View backView;
    private View confirmView;

    @UiThread
    public CheckInHalfActivity_ViewBinding(final CheckInHalfActivity target, View source) {
        this.target = target;

        View view;
        target.detailMoney = Utils.findRequiredViewAsType(source, R.id.detailMoney, "field 'detailMoney'", TextView.class);
        target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
        // findRequiredView throws if the layout has no view with this ID, and the message names
        // the method that needed it.
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        backView = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap calls
        // onViewClicked, and therefore finish, only once. The tracing hooks surround that call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                NBSActionInstrumentation.onClickEventEnter(clicked,this);
                target.onViewClicked(clicked);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.confirm, "method 'onViewClicked'");
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                NBSActionInstrumentation.onClickEventEnter(clicked,this);
                target.onViewClicked(clicked);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CheckInHalfActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.detailMoney = null;
        target.listview = null;

        // Removing the listeners drops the anonymous classes' captured reference to the activity,
        // and the views are then released as well.
        backView.setOnClickListener(null);
        backView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
