/*
 * Binds the one XRecyclerView of a MyRegisterFragment layout to its regisetRecyclerview field and
 * clears it in unbind. The lookup throws if the id is missing or holds another type. A second
 * unbind finds target null and throws, so unbind must be called exactly once.
 */
package com.rallevel.homeplus.ui.fragment.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.rallevel.homeplus.R;

public class MyRegisterFragment_ViewBinding implements Unbinder {
  private MyRegisterFragment target;

  @UiThread
  public MyRegisterFragment_ViewBinding(MyRegisterFragment target, View source) {
    this.target = target;

    target.regisetRecyclerview = Utils.findRequiredViewAsType(source, R.id.regiset_recyclerview, "field 'regisetRecyclerview'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyRegisterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.regisetRecyclerview = null;
  }
}
