/*
 * Connects WaterDetailActivity's tab indicator and ViewPager fields to the inflated layout,
 * looking each up by id and casting it to its declared type. unbind sets both fields back to null
 * and may run only once.
 */
package com.rallevel.homeplus.ui.activity.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallevel.homeplus.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class WaterDetailActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private WaterDetailActivity target;

  @UiThread
  public WaterDetailActivity_ViewBinding(WaterDetailActivity target, View source) {
    this.target = target;

    // Throws if either id is missing from source or the view has another type.
    target.tabIndicator = Utils.findRequiredViewAsType(source, R.id.tabIndicator, "field 'tabIndicator'", MagicIndicator.class);
    target.tabViewpager = Utils.findRequiredViewAsType(source, R.id.tabViewpager, "field 'tabViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WaterDetailActivity target = this.target;
    // A second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabIndicator = null;
    target.tabViewpager = null;
  }
}
