/*
 * Binds PayErrorActivity's btn_look_credit click to its onClick(View) and undoes that on unbind.
 * The constructor finds the required button, keeps it, and sets a debouncing listener that passes
 * the clicked view to target.onClick between NBS click hooks. unbind clears the target so a second
 * call throws, then removes the listener.
 */
package com.rallevel.homeplus.ui.activity.gift;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.rallevel.homeplus.R;

public class PayErrorActivity_ViewBinding implements Unbinder {
  private PayErrorActivity target;

  /**
   * Kept so unbind can detach the listener from the same button.
   */
  private View view2131296508;

  @UiThread
  public PayErrorActivity_ViewBinding(final PayErrorActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_look_credit, "method 'onClick'");
    view2131296508 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        // The clicked view is passed on, so the handler can tell which view fired.
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    PayErrorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131296508.setOnClickListener(null);
    view2131296508 = null;
  }
}
