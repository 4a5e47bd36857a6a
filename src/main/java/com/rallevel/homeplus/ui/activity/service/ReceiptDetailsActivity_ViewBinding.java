/*
 * Connects the receipt screen's image container to the activity's mLLContainer field and clears
 * the field on unbind. The lookup fails at once if the layout lacks a LinearLayout with that id.
 */
package com.rallevel.homeplus.ui.activity.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallevel.homeplus.R;

public class ReceiptDetailsActivity_ViewBinding implements Unbinder {
  private ReceiptDetailsActivity target;

  @UiThread
  public ReceiptDetailsActivity_ViewBinding(ReceiptDetailsActivity target, View source) {
    this.target = target;

    target.mLLContainer = Utils.findRequiredViewAsType(source, R.id.mLLContainer, "field 'mLLContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceiptDetailsActivity target = this.target;
    // A second unbind throws, since the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLLContainer = null;
  }
}
