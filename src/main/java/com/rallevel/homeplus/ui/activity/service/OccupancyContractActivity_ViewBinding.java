/*
 * Binds the R.id.xrecyclerview view from a source View into OccupancyContractActivity's
 * mXRecyclerView field, and nulls it on unbind. The lookup fails if that view is missing or has a
 * different type.
 */
package com.rallevel.homeplus.ui.activity.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.rallevel.homeplus.R;

public class OccupancyContractActivity_ViewBinding implements Unbinder {
  private OccupancyContractActivity target;

  @UiThread
  public OccupancyContractActivity_ViewBinding(OccupancyContractActivity target, View source) {
    this.target = target;

    target.mXRecyclerView = Utils.findRequiredViewAsType(source, R.id.xrecyclerview, "field 'mXRecyclerView'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OccupancyContractActivity target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's null checks on mXRecyclerView in onError, showOccupancyContracts and the
    // delayed event handler depend on this reset.
    target.mXRecyclerView = null;
  }
}
