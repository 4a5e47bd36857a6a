package com.rallevel.homeplus.ui.activity.house;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallevel.homeplus.R;
import com.rallevel.homeplus.weiget.HomePlusRefreshLayout;

/**
 * Binds and releases the activity's two view fields through Butterknife. The constructor finds
 * each view by id in source and assigns it to the target, failing if a view is absent or has the
 * wrong type. unbind clears them.
 */
public class SpecialTopicDetailActivity_ViewBinding implements Unbinder {
  private SpecialTopicDetailActivity target;

  @UiThread
  public SpecialTopicDetailActivity_ViewBinding(SpecialTopicDetailActivity target, View source) {
    this.target = target;

    target.mSpecialTopicDetailRecyclerView = Utils.findRequiredViewAsType(source, R.id.special_topic_detail_recycler_view, "field 'mSpecialTopicDetailRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", HomePlusRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialTopicDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind call throws IllegalStateException
    // instead of clearing twice.
    this.target = null;

    target.mSpecialTopicDetailRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
