/*
 * Connects the activity's two view fields to views inside a given root view and clears them again.
 * The constructor looks each one up by id and type, and unbind nulls them and rejects a second
 * call.
 */
package com.rallevel.homeplus.ui.activity.house;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallevel.homeplus.R;
import com.rallevel.homeplus.weiget.HomePlusRefreshLayout;

public class SpecialTopicListActivity_ViewBinding implements Unbinder {
  private SpecialTopicListActivity target;

  @UiThread
  public SpecialTopicListActivity_ViewBinding(SpecialTopicListActivity target, View source) {
    this.target = target;

    // The lookup fails with an error naming the field if the id is missing or the view has another
    // type.
    target.mSpecialTopicRecyclerView = Utils.findRequiredViewAsType(source, R.id.seller_special_topic_recycler_view, "field 'mSpecialTopicRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_stl, "field 'mRefreshLayout'", HomePlusRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialTopicListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the check above.
    this.target = null;

    target.mSpecialTopicRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
