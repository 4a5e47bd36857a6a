/*
 * Binds the community list view from the inflated layout onto CommunityFragment and clears that
 * field again on unbind, which throws if called a second time.
 */
package com.rallevel.homeplus.ui.fragment.show;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.rallevel.homeplus.R;

public class CommunityFragment_ViewBinding implements Unbinder {
  private CommunityFragment target;

  @UiThread
  public CommunityFragment_ViewBinding(CommunityFragment target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or if that view is not an XRecyclerView.
    target.communityRecyclerview = Utils.findRequiredViewAsType(source, R.id.community_recyclerview, "field 'communityRecyclerview'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.communityRecyclerview = null;
  }
}
