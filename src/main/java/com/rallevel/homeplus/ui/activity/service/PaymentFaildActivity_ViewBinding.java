/*
 * Connects the payment-failed screen's views to its activity. The constructor looks up the return
 * button and the second pay button in the source view and stores the return button in the
 * activity's btReturn field. Clicks from both buttons go to the activity's single onClick, through
 * debouncing listeners wrapped in click instrumentation. unbind detaches both listeners, clears
 * the field, and may run only once per binding.
 */
package com.rallevel.homeplus.ui.activity.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.rallevel.homeplus.R;

public class PaymentFaildActivity_ViewBinding implements Unbinder {
  private PaymentFaildActivity target;

  /**
   * Both buttons are kept here only so unbind can remove their click listeners later.
   */
  private View view2131296509;

  private View view2131296508;

  @UiThread
  public PaymentFaildActivity_ViewBinding(final PaymentFaildActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bt_return, "field 'btReturn' and method 'onClick'");
    target.btReturn = Utils.castView(view, R.id.bt_return, "field 'btReturn'", Button.class);
    view2131296509 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_pay_second, "method 'onClick'");
    view2131296508 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentFaildActivity target = this.target;
    // A null target means unbind already ran, so a second call fails instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btReturn = null;

    view2131296509.setOnClickListener(null);
    view2131296509 = null;
    view2131296508.setOnClickListener(null);
    view2131296508 = null;
  }
}
