/*
 * Binds the R.id.xrecyclerview view from a source View into MyAmmeterActivity's xrecyclerview
 * field, and clears it again on unbind. The lookup fails if the view is missing or is not an
 * XRecyclerView.
 */
package com.rallevel.homeplus.ui.activity.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.rallevel.homeplus.R;

public class MyAmmeterActivity_ViewBinding implements Unbinder {
  private MyAmmeterActivity target;

  @UiThread
  public MyAmmeterActivity_ViewBinding(MyAmmeterActivity target, View source) {
    this.target = target;

    target.xrecyclerview = Utils.findRequiredViewAsType(source, R.id.xrecyclerview, "field 'xrecyclerview'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAmmeterActivity target = this.target;
    // A second unbind() throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's null checks on xrecyclerview stop late callbacks from using the
    // list.
    target.xrecyclerview = null;
  }
}
