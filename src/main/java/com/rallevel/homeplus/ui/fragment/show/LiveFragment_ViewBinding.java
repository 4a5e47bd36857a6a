/*
 * Binds LiveFragment's list view from the inflated layout and clears the field again on unbind.
 */
package com.rallevel.homeplus.ui.fragment.show;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.rallevel.homeplus.R;

public class LiveFragment_ViewBinding implements Unbinder {
  private LiveFragment target;

  @UiThread
  public LiveFragment_ViewBinding(LiveFragment target, View source) {
    this.target = target;

    // Fails at bind time if the layout lacks live_recyclerview or if that view is not an
    // XRecyclerView.
    target.liveRecyclerview = Utils.findRequiredViewAsType(source, R.id.live_recyclerview, "field 'liveRecyclerview'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveFragment target = this.target;
    // A second unbind throws, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.liveRecyclerview = null;
  }
}
