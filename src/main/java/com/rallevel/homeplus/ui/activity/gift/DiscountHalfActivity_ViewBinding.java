/*
 * Connects the four view fields of DiscountHalfActivity to the views of an inflated layout, and
 * unbind clears them again.
 */
package com.rallevel.homeplus.ui.activity.gift;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallevel.homeplus.R;

public class DiscountHalfActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which makes a repeated unbind throw.
   */
  private DiscountHalfActivity target;

  @UiThread
  public DiscountHalfActivity_ViewBinding(DiscountHalfActivity target, View source) {
    this.target = target;

    target.discounthalfCancel = Utils.findRequiredViewAsType(source, R.id.discounthalf_cancel, "field 'discounthalfCancel'", ImageView.class);
    target.discounthalfKnowBt = Utils.findRequiredViewAsType(source, R.id.discounthalf_knowBt, "field 'discounthalfKnowBt'", TextView.class);
    target.discounthalf_listview = Utils.findRequiredViewAsType(source, R.id.discounthalf_listview, "field 'discounthalf_listview'", ListView.class);
    target.cancellay = Utils.findRequiredViewAsType(source, R.id.cancellay, "field 'cancellay'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscountHalfActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.discounthalfCancel = null;
    target.discounthalfKnowBt = null;
    target.discounthalf_listview = null;
    target.cancellay = null;
  }
}
