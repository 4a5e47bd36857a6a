/*
 * Looks up the records list view in the inflated layout and stores it in an
 * IntegralRecordFragment. It throws if the view is missing or has another type. unbind clears the
 * field and the target, and a second call throws.
 */
package com.rallevel.homeplus.ui.fragment.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.rallevel.homeplus.R;

public class IntegralRecordFragment_ViewBinding implements Unbinder {
  private IntegralRecordFragment target;

  @UiThread
  public IntegralRecordFragment_ViewBinding(IntegralRecordFragment target, View source) {
    this.target = target;

    target.recordRecyclerview = Utils.findRequiredViewAsType(source, R.id.record_recyclerview, "field 'recordRecyclerview'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralRecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recordRecyclerview = null;
  }
}
