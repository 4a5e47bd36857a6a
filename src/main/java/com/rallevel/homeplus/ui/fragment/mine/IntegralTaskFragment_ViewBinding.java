/*
 * Looks up the tasks list view in the inflated layout and stores it in an IntegralTaskFragment. It
 * throws if the view is missing or has another type. unbind clears the field and the target, and a
 * second call throws.
 */
package com.rallevel.homeplus.ui.fragment.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.rallevel.homeplus.R;

public class IntegralTaskFragment_ViewBinding implements Unbinder {
  private IntegralTaskFragment target;

  @UiThread
  public IntegralTaskFragment_ViewBinding(IntegralTaskFragment target, View source) {
    this.target = target;

    target.taskRecyclerview = Utils.findRequiredViewAsType(source, R.id.task_recyclerview, "field 'taskRecyclerview'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralTaskFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.taskRecyclerview = null;
  }
}
