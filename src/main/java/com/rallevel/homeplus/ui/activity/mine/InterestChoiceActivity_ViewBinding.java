/*
 * Binds InterestChoiceActivity's two tag lists to its fields and sends clicks on the
 * custom-interest item to onViewClicked(), which takes no view argument. The item view is not
 * stored on the activity and is kept here only so its listener can be detached. unbind() clears
 * the fields and the listener, and throws if called a second time.
 */
package com.rallevel.homeplus.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.rallevel.homeplus.R;

public class InterestChoiceActivity_ViewBinding implements Unbinder {
  private InterestChoiceActivity target;

  private View customInterestView;

  @UiThread
  public InterestChoiceActivity_ViewBinding(final InterestChoiceActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerSelected = Utils.findRequiredViewAsType(source, R.id.recycler_selected, "field 'recyclerSelected'", RecyclerView.class);
    target.recyclerUnselected = Utils.findRequiredViewAsType(source, R.id.recycler_unselected, "field 'recyclerUnselected'", RecyclerView.class);
    // Only the click method uses this view, so the lookup's description names the method alone.
    view = Utils.findRequiredView(source, R.id.item_custom_interest, "method 'onViewClicked'");
    customInterestView = view;
    // Clicks are debounced, and the NBS calls bracket the handler so the agent can time it.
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
    InterestChoiceActivity target = this.target;
    // Nulling the stored target first makes any repeated unbind() fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerSelected = null;
    target.recyclerUnselected = null;

    // Detaching the listener releases the anonymous listener's hold on the activity.
    customInterestView.setOnClickListener(null);
    customInterestView = null;
  }
}
