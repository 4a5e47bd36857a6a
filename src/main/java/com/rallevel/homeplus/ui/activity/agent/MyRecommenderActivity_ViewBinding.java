/*
 * Binds MyRecommenderActivity's views into its fields and sends clicks on the type label and the
 * add button to its onViewClicked, then reverses all of it in unbind. The constructor must run on
 * the UI thread against the inflated layout, because every lookup is required; unbind may run only
 * once.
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

public class MyRecommenderActivity_ViewBinding implements Unbinder {
  private MyRecommenderActivity target;

  /**
   * Kept only so unbind can detach the click listeners attached in the constructor.
   */
  private View recommenTypeView;
  private View actionView;

  @UiThread
  public MyRecommenderActivity_ViewBinding(MyRecommenderActivity target, View source) {
    this.target = target;

    // A required lookup throws with the quoted description if the id is missing or the view has
    // another type, instead of leaving the field null.
    target.containerLl = Utils.findRequiredViewAsType(source, R.id.container_ll, "field 'containerLl'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.recommen_type, "field 'recommenType' and method 'onViewClicked'");
    target.recommenType = Utils.castView(view, R.id.recommen_type, "field 'recommenType'", TextView.class);
    recommenTypeView = view;
    // Butterknife's debouncing base drops repeated clicks that arrive before the first is handled,
    // and the NBS enter and exit calls bracket the activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onViewClicked(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.recommenSearch = Utils.findRequiredViewAsType(source, R.id.recommen_search, "field 'recommenSearch'", ClearEditText.class);
    target.xrecyclerview =
        Utils.findRequiredViewAsType(source, R.id.xrecyclerview, "field 'xrecyclerview'", XRecyclerView.class);
    // The add button is bound only for its click, so no activity field receives it.
    view = Utils.findRequiredView(source, R.id.recommen_add, "method 'onViewClicked'");
    actionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onViewClicked(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyRecommenderActivity target = this.target;
    // Clearing this.target first makes a second unbind throw here instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.containerLl = null;
    target.recommenType = null;
    target.recommenSearch = null;
    target.xrecyclerview = null;

    recommenTypeView.setOnClickListener(null);
    recommenTypeView = null;
    actionView.setOnClickListener(null);
    actionView = null;
  }
}
