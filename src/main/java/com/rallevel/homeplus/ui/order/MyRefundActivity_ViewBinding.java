/*
 * Connects MyRefundActivity's mRecycleView field to the XRecyclerView with id recycle_view inside
 * the given source view, and unbind() clears it again. unbind() may run once only: the second call
 * finds target null and throws IllegalStateException.
 */
package com.rallevel.homeplus.ui.order;

import com.rallevel.homeplus.R;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class MyRefundActivity_ViewBinding implements Unbinder {
  private MyRefundActivity target;

  @UiThread
  public MyRefundActivity_ViewBinding(MyRefundActivity target, View source) {
    this.target = target;

    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecycleView'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyRefundActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleView = null;
  }
}
