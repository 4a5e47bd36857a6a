/*
 * Wires a ChoiceCustomerActivity to its layout with ButterKnife: the constructor looks up the
 * search field and the list by id and gives the return button a debounced click handler that calls
 * onViewClicked between two tracing hooks, and unbind reverses all of it.
 */
package com.rallevel.homeplus.ui.activity.agent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.weiget.ClearEditText;

public class ChoiceCustomerActivity_ViewBinding implements Unbinder {
  private ChoiceCustomerActivity target;

  private View returnView;

  @UiThread
  public ChoiceCustomerActivity_ViewBinding(final ChoiceCustomerActivity target, View source) {
    this.target = target;

    View view;
    target.customerSearch = Utils.findRequiredViewAsType(source, R.id.customer_search, "field 'customerSearch'", ClearEditText.class);
    target.xrecyclerview = Utils.findRequiredViewAsType(source, R.id.xrecyclerview, "field 'xrecyclerview'", XRecyclerView.class);
    // Required lookups throw if the id is absent from source, so a layout missing one of these
    // views fails at bind time rather than on first use.
    view = Utils.findRequiredView(source, R.id.btn_return, "method 'onViewClicked'");
    returnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClicked();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoiceCustomerActivity target = this.target;
    // Hit by a second unbind, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customerSearch = null;
    target.xrecyclerview = null;

    returnView.setOnClickListener(null);
    returnView = null;
  }
}
