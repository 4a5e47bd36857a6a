/*
 * Binds the views of MyInvitesActivity's layout to its fields and routes clicks on the type label
 * and the add button to onViewClicked. Each click is wrapped in instrumentation enter and exit
 * calls. The constructor does all lookups and listener setup, and unbind reverses them once,
 * clearing the fields and listeners and throwing if it is called again.
 */
package com.rallevel.homeplus.ui.activity.agent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.weiget.ClearEditText;

public class MyInvitesActivity_ViewBinding implements Unbinder {
  private MyInvitesActivity target;

  /**
   * These references are kept only so unbind can detach the click listeners.
   */
  private View invitesTypeView;
  private View addView;

  @UiThread
  public MyInvitesActivity_ViewBinding(final MyInvitesActivity target, View source) {
    this.target = target;

    View view;
    target.containerLl = Utils.findRequiredViewAsType(source, R.id.ll_content_container, "field 'containerLl'", LinearLayout.class);
    // The type label is both a field and a click target, so a single lookup serves both purposes.
    view = Utils.findRequiredView(source, R.id.invites_type, "field 'invitesType' and method 'onViewClicked'");
    target.invitesType = Utils.castView(view, R.id.invites_type, "field 'invitesType'", TextView.class);
    invitesTypeView = view;
    // The debouncing listener lets rapid repeated taps through only once, so the popup or the add
    // screen is not opened twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.onViewClicked(clickedView);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.invitesSearch = Utils.findRequiredViewAsType(source, R.id.invites_search, "field 'invitesSearch'", ClearEditText.class);
    target.xrecyclerview = Utils.findRequiredViewAsType(source, R.id.xrecyclerview, "field 'xrecyclerview'", XRecyclerView.class);
    // The add button is only a click target, so no activity field is assigned for it.
    view = Utils.findRequiredView(source, R.id.invites_add, "method 'onViewClicked'");
    addView = view;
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
    MyInvitesActivity target = this.target;
    // Nulling target first makes a second call throw instead of clearing things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.containerLl = null;
    target.invitesType = null;
    target.invitesSearch = null;
    target.xrecyclerview = null;

    invitesTypeView.setOnClickListener(null);
    invitesTypeView = null;
    addView.setOnClickListener(null);
    addView = null;
  }
}
