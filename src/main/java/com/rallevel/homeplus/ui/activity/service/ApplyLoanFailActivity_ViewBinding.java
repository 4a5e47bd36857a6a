/*
 * Binds the two buttons of an ApplyLoanFailActivity layout to the activity's onViewClicked, which
 * tells them apart by the clicked view, and sets none of the activity's fields. The constructor
 * keeps each button so that unbind can detach its listener, and unbind throws if it is called a
 * second time.
 */
package com.rallevel.homeplus.ui.activity.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.rallevel.homeplus.R;

public class ApplyLoanFailActivity_ViewBinding implements Unbinder {
  private ApplyLoanFailActivity target;

  private View viewModifyInformation;

  private View viewCancelApplication;

  @UiThread
  public ApplyLoanFailActivity_ViewBinding(final ApplyLoanFailActivity target, View source) {
    this.target = target;

    View view;
    // A missing button id throws at bind time, and the error message names the quoted method.
    view = Utils.findRequiredView(source, R.id.btn_modify_information, "method 'onViewClicked'");
    viewModifyInformation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.onViewClicked(clickedView);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // Both buttons share one handler, so the activity has to switch on the view id.
    view = Utils.findRequiredView(source, R.id.btn_cancel_application, "method 'onViewClicked'");
    viewCancelApplication = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.onViewClicked(clickedView);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyLoanFailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the listeners are detached is what makes a repeated call fail at the
    // check above.
    this.target = null;

    viewModifyInformation.setOnClickListener(null);
    viewModifyInformation = null;
    viewCancelApplication.setOnClickListener(null);
    viewCancelApplication = null;
  }
}
