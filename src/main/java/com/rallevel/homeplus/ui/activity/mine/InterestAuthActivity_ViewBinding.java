/*
 * Wires the views of an InterestAuthActivity layout into that activity's fields and sends clicks
 * on the confirm button to its onViewClicked(View). The constructor looks up each view by id in
 * the given source view, and ButterKnife's required lookups throw if an id is absent or the view
 * has the wrong type. The button's View is also kept here so unbind() can detach its listener
 * later.
 */
package com.rallevel.homeplus.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.rallevel.homeplus.R;

public class InterestAuthActivity_ViewBinding implements Unbinder {
  private InterestAuthActivity target;

  private View btnSureView;

  @UiThread
  public InterestAuthActivity_ViewBinding(final InterestAuthActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_interest, "field 'recyclerView'", RecyclerView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    // The button is found once and then cast, so the same View both fills target.btnSure and
    // receives the click listener.
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onViewClicked'");
    target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", Button.class);
    btnSureView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, and the NBS enter/exit calls bracket
    // the handler so the monitoring agent can time the click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InterestAuthActivity target = this.target;
    // Copying the target to a local before nulling the field lets this call still clear the views,
    // while any second unbind() call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvHint = null;
    target.btnSure = null;

    // Removing the listener drops the anonymous listener's reference to the activity, which it
    // holds through the button.
    btnSureView.setOnClickListener(null);
    btnSureView = null;
  }
}
