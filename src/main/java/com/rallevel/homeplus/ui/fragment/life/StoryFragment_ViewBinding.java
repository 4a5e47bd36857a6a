/*
 * Assigns the story list and the refresh layout from the inflated view into a StoryFragment. It
 * throws if either view is missing or has the wrong type. unbind nulls both fields and drops the
 * target, so fragment code running afterward sees null views. A second unbind throws.
 */
package com.rallevel.homeplus.ui.fragment.life;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallevel.homeplus.R;
import com.rallevel.homeplus.weiget.HomePlusRefreshLayout;

public class StoryFragment_ViewBinding implements Unbinder {
  private StoryFragment target;

  @UiThread
  public StoryFragment_ViewBinding(StoryFragment target, View source) {
    this.target = target;

    target.storyRecyclerview = Utils.findRequiredViewAsType(source, R.id.story_recyclerview, "field 'storyRecyclerview'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", HomePlusRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.storyRecyclerview = null;
    target.mRefreshLayout = null;
  }
}
