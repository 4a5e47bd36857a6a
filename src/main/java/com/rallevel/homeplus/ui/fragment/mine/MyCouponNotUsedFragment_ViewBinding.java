/*
 * Connects MyCouponNotUsedFragment's mXRecyclerView field to the layout view with that id. unbind
 * clears the field again, which is why the fragment's callbacks test it for null.
 */
package com.rallevel.homeplus.ui.fragment.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.rallevel.homeplus.R;

public class MyCouponNotUsedFragment_ViewBinding implements Unbinder {
  private MyCouponNotUsedFragment target;

  @UiThread
  public MyCouponNotUsedFragment_ViewBinding(MyCouponNotUsedFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout lacks this id or the view is not an
    // XRecyclerView.
    target.mXRecyclerView = Utils.findRequiredViewAsType(source, R.id.mXRecyclerView, "field 'mXRecyclerView'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCouponNotUsedFragment target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXRecyclerView = null;
  }
}
