/*
 * Assigns AmmeterDetailFragment's list field from the view with id xrecyclerview, failing if it is
 * absent or has the wrong type. unbind nulls it, which the fragment's callbacks check before
 * touching the list.
 */
package com.rallevel.homeplus.ui.activity.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.rallevel.homeplus.R;

public class AmmeterDetailFragment_ViewBinding implements Unbinder {
  private AmmeterDetailFragment target;

  @UiThread
  public AmmeterDetailFragment_ViewBinding(AmmeterDetailFragment target, View source) {
    this.target = target;

    target.xrecyclerview = Utils.findRequiredViewAsType(source, R.id.xrecyclerview, "field 'xrecyclerview'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AmmeterDetailFragment target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xrecyclerview = null;
  }
}
