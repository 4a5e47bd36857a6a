/*
 * Binds the five @BindView fields of GiftFragment to views found in the inflated layout and clears
 * them on unbind. Utils.findRequiredViewAsType throws if an id is missing or has the wrong view
 * type.
 */
package com.rallevel.homeplus.ui.fragment.gift;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallevel.homeplus.R;
import com.rallevel.homeplus.weiget.HomePlusRefreshLayout;

public class GiftFragment_ViewBinding implements Unbinder {
    private GiftFragment target;

    @UiThread
    public GiftFragment_ViewBinding(GiftFragment target, View source) {
        this.target = target;

        target.mXRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_gift, "field 'mXRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rl_gift_refresh, "field 'mRefreshLayout'", HomePlusRefreshLayout.class);
        target.mIvNoContent = Utils.findRequiredViewAsType(source, R.id.iv_no_content, "field 'mIvNoContent'", ImageView.class);
        target.mAreaName = Utils.findRequiredViewAsType(source, R.id.tv_area_name, "field 'mAreaName'", TextView.class);
        target.mAreaLayout = Utils.findRequiredViewAsType(source, R.id.ll_area_layout, "field 'mAreaLayout'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        GiftFragment target = this.target;
        // A second unbind throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once these are null, the fragment's response callbacks see mXRecyclerView as null and
        // return early.
        target.mXRecyclerView = null;
        target.mRefreshLayout = null;
        target.mIvNoContent = null;
        target.mAreaName = null;
        target.mAreaLayout = null;
    }
}
