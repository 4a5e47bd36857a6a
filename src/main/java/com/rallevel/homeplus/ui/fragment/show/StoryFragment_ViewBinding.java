/*
 * Binds StoryFragment's view fields: the constructor looks up story_recyclerview in the given
 * source view and assigns it to the target, and unbind clears that field. Unbind may run only
 * once.
 */
package com.rallevel.homeplus.ui.fragment.show;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.rallevel.homeplus.R;

public class StoryFragment_ViewBinding implements Unbinder {
  private StoryFragment target;

  @UiThread
  public StoryFragment_ViewBinding(StoryFragment target, View source) {
    this.target = target;

    // Fails with an exception naming the field if the view is missing or of another type.
    target.storyRecyclerview = Utils.findRequiredViewAsType(source, R.id.story_recyclerview, "field 'storyRecyclerview'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoryFragment target = this.target;
    // A second unbind call throws, because the target reference was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.storyRecyclerview = null;
  }
}
