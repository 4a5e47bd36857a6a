/*
 * Connects the activity's annotated fields and click handler to views in the inflated layout, and
 * disconnects them again in unbind. The constructor looks up each view by id and fails if a
 * required view is missing or of the wrong type. Clicks on both buttons go through debouncing
 * listeners to target.onClick. The two clickable views are kept in fields so unbind can remove
 * their listeners after it has nulled the activity's fields.
 */
package com.rallevel.homeplus.ui.activity.mine;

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

public class InviteVisitorsListActivity_ViewBinding implements Unbinder {
  private InviteVisitorsListActivity target;

  /**
   * Held only so unbind can detach the click listener; sureView serves the same purpose.
   */
  private View addVisitorView;

  private View sureView;

  @UiThread
  public InviteVisitorsListActivity_ViewBinding(final InviteVisitorsListActivity target,
      View source) {
    this.target = target;

    View view;
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.mRecycleView, "field 'mRecycleView'", XRecyclerView.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_add_visitor, "field 'tv_add_visitor' and method 'onClick'");
    target.tv_add_visitor = Utils.castView(view, R.id.tv_add_visitor, "field 'tv_add_visitor'", TextView.class);
    addVisitorView = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself on the main
    // thread, so a quick double tap normally starts AddVisitorsActivity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
      	NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
      	NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tv_sure' and method 'onClick'");
    target.tv_sure = Utils.castView(view, R.id.tv_sure, "field 'tv_sure'", TextView.class);
    sureView = view;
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
    InviteVisitorsListActivity target = this.target;
    // A second unbind call fails here because the first one cleared target; nulling it before the
    // fields keeps this check meaningful.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleView = null;
    target.ll_empty = null;
    target.tv_add_visitor = null;
    target.tv_sure = null;

    addVisitorView.setOnClickListener(null);
    addVisitorView = null;
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
