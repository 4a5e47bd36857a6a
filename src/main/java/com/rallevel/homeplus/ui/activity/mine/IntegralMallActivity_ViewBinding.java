/*
 * Binds IntegralMallActivity's XRecyclerView field from the given root view, and
 * findRequiredViewAsType fails if that id is missing or the view has the wrong type. unbind nulls
 * the field and drops the target, so a second call throws IllegalStateException.
 */
package com.rallevel.homeplus.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.rallevel.homeplus.R;

public class IntegralMallActivity_ViewBinding implements Unbinder {
  private IntegralMallActivity target;

  @UiThread
  public IntegralMallActivity_ViewBinding(IntegralMallActivity target, View source) {
    this.target = target;

    target.xrecyclerview = Utils.findRequiredViewAsType(source, R.id.xrecyclerview, "field 'xrecyclerview'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralMallActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xrecyclerview = null;
  }
}
