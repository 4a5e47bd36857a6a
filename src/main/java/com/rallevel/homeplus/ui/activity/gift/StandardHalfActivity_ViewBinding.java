/*
 * Connects StandardHalfActivity's annotated fields to the views found in a given root view, and
 * sends clicks on the close and confirm views to its onClick(). unbind() reverses this, after
 * which the activity's view fields are null.
 */
package com.rallevel.homeplus.ui.activity.gift;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.weiget.GoodsNumView;

public class StandardHalfActivity_ViewBinding implements Unbinder {
    private StandardHalfActivity target;

    private View cancelIconView;
    private View confirmView;

    @UiThread
    public StandardHalfActivity_ViewBinding(StandardHalfActivity target, View source) {
        this.target = target;

        // findRequiredView throws if the layout lacks this id, so a missing view fails at bind
        // time rather than on first use.
        View cancelClickView = Utils.findRequiredView(source, R.id.cancel_iv, "field 'mCancelIv' and method 'onClick'");
        target.mCancelIv = Utils.castView(cancelClickView, R.id.cancel_iv, "field 'mCancelIv'", ImageView.class);
        this.cancelIconView = cancelClickView;
        // The debouncing listener drops rapid repeat clicks, so confirm cannot fire several orders
        // from one double tap.
        cancelClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                NBSActionInstrumentation.onClickEventEnter(clickView, this);
                target.onClick(clickView);
                NBSActionInstrumentation.onClickEventExit();

            }
        });
        View confirmClickView = Utils.findRequiredView(source, R.id.confirm_tv, "field 'mConfirmTv' and method 'onClick'");

        target.mConfirmTv = Utils.castView(confirmClickView, R.id.confirm_tv, "field 'mConfirmTv'", TextView.class);
        this.confirmView = confirmClickView;
        confirmClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                NBSActionInstrumentation.onClickEventEnter(clickView, this);
                target.onClick(clickView);
                NBSActionInstrumentation.onClickEventExit();

            }
        });

        // The remaining views have no click handlers and are only looked up and cast to the
        // declared types.
        target.mDescTv = Utils.findRequiredViewAsType(source, R.id.desc_tv, "field 'mDescTv'", TextView.class);
        target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", LinearLayout.class);
        target.mIconV = Utils.findRequiredViewAsType(source, R.id.icon_v, "field 'mIconV'", ImageView.class);
        target.mPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPrice'", TextView.class);
        target.mGoodCount = Utils.findRequiredViewAsType(source, R.id.goods_num, "field 'mGoodCount'", GoodsNumView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StandardHalfActivity target = this.target;
        if (target == null) {
            // A second unbind() throws, because target was cleared by the first one.
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.mCancelIv = null;
        target.mConfirmTv = null;
        target.mDescTv = null;
        target.mContainer = null;
        target.mIconV = null;
        target.mPrice = null;
        target.mGoodCount = null;


        // Removing the listeners stops the views from keeping the binding, and with it the
        // activity, reachable.
        cancelIconView.setOnClickListener(null);
        cancelIconView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;


    }
}
