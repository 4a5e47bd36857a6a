/*
 * Binds the activity's list field to the view with id xrecyclerview and clears that field again on
 * unbind.
 */
package com.rallevel.homeplus.ui.activity.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.rallevel.homeplus.R;

public class MydoorLockActivity_ViewBinding implements Unbinder {
  private MydoorLockActivity target;

  @UiThread
  public MydoorLockActivity_ViewBinding(MydoorLockActivity target, View source) {
    this.target = target;

    // Throws if the layout has no such view or it is not an XRecyclerView, so a missing view fails
    // here rather than later.
    target.mXRecyclerView = Utils.findRequiredViewAsType(source, R.id.xrecyclerview, "field 'mXRecyclerView'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MydoorLockActivity target = this.target;
    // Unbinding twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXRecyclerView = null;
  }
}
