/*
 * Wires the stored-card chooser to its layout: the list field is looked up by id, and the bottom
 * action button gets a click listener that forwards to the activity's onClick, wrapped in
 * instrumentation enter and exit calls. unbind clears the field and the listener, and throws if it
 * is called twice.
 */
package com.rallevel.homeplus.ui.activity.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.rallevel.homeplus.R;

public class ChoiceStoredCardActivity_ViewBinding implements Unbinder {
  private ChoiceStoredCardActivity target;

  private View viewBottomAction;

  @UiThread
  public ChoiceStoredCardActivity_ViewBinding(final ChoiceStoredCardActivity target, View source) {
    this.target = target;

    View view;
    target.mXRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mXRecyclerView'", XRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_bottom_action, "method 'onClick'");
    viewBottomAction = view;
    // The debouncing listener drops rapid repeat taps, so one burst of clicks reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClick(v);NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoiceStoredCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXRecyclerView = null;

    // Removing the listener drops its captured reference to the activity.
    viewBottomAction.setOnClickListener(null);
    viewBottomAction = null;
  }
}
