/*
 * Wires the fragment's mXRecyclerView field to the view with id x_recycler_view inside the given
 * source view, and sets the field back to null on unbind. The fragment's null checks rely on that
 * reset.
 */
package com.rallevel.homeplus.ui.fragment.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.rallevel.homeplus.R;

public class MyStoredCardUnableFragment_ViewBinding implements Unbinder {
  private MyStoredCardUnableFragment target;

  @UiThread
  public MyStoredCardUnableFragment_ViewBinding(MyStoredCardUnableFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the layout has no view with this id or the view is not an
    // XRecyclerView.
    target.mXRecyclerView = Utils.findRequiredViewAsType(source, R.id.x_recycler_view, "field 'mXRecyclerView'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyStoredCardUnableFragment target = this.target;
    // The first unbind clears target, so calling unbind again throws here instead of clearing the
    // field twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXRecyclerView = null;
  }
}
