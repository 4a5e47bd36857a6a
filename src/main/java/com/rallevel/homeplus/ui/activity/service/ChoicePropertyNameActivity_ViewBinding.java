/*
 * Attaches the activity's RecyclerView field to the view with id recyclerview in the given root,
 * and detaches it again; unbind may run once only.
 */
package com.rallevel.homeplus.ui.activity.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallevel.homeplus.R;

public class ChoicePropertyNameActivity_ViewBinding implements Unbinder {
  private ChoicePropertyNameActivity target;

  @UiThread
  public ChoicePropertyNameActivity_ViewBinding(ChoicePropertyNameActivity target, View source) {
    this.target = target;

    // Throws if the layout lacks this id or the view is not a RecyclerView, so layout changes fail
    // here at binding time.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoicePropertyNameActivity target = this.target;
    // Checking for a cleared target makes a second unbind throw instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
