/*
 * Binds BankcardActivity's recycler view and sends debounced clicks on the add button to
 * onViewClicked. The add button has no field, only a listener, so its view is kept in bankAddView
 * just so unbind can detach it. unbind clears the recycler field and throws if called twice.
 */
package com.rallevel.homeplus.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.rallevel.homeplus.R;

public class BankcardActivity_ViewBinding implements Unbinder {
  private BankcardActivity target;

  private View bankAddView;

  @UiThread
  public BankcardActivity_ViewBinding(final BankcardActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", XRecyclerView.class);
    // Only the method is named in the description because iv_bank_add is looked up for its click
    // binding and is assigned to no activity field.
    view = Utils.findRequiredView(source, R.id.iv_bank_add, "method 'onViewClicked'");
    bankAddView = view;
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
    BankcardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    bankAddView.setOnClickListener(null);
    bankAddView = null;
  }
}
