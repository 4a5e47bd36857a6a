/*
 * Binds a ChoiceHouseActivity's search field and list to their views with ButterKnife and routes
 * return-button clicks, debounced and wrapped in tracing hooks, to onViewClicked. unbind clears
 * the fields and the listener.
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

public class ChoiceHouseActivity_ViewBinding implements Unbinder {
  private ChoiceHouseActivity target;

  private View returnView;

  @UiThread
  public ChoiceHouseActivity_ViewBinding(final ChoiceHouseActivity target, View source) {
    this.target = target;

    View view;
    target.houseSearch = Utils.findRequiredViewAsType(source, R.id.house_search, "field 'houseSearch'", ClearEditText.class);
    target.xrecyclerview = Utils.findRequiredViewAsType(source, R.id.xrecyclerview, "field 'xrecyclerview'", XRecyclerView.class);
    // findRequiredView throws if btn_return is missing, so the activity cannot run with a return
    // button that has no handler.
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
    ChoiceHouseActivity target = this.target;
    // A second unbind lands here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.houseSearch = null;
    target.xrecyclerview = null;

    // Dropping the listener keeps this button from holding on to the old activity through the
    // anonymous handler.
    returnView.setOnClickListener(null);
    returnView = null;
  }
}
